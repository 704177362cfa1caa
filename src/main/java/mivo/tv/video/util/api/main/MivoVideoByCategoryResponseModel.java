/*
 * Holds one page of the video or search answer. Each Data entry gives a video's title, slug,
 * thumbnail and file address; the same type serves both of those calls.
 */
package mivo.tv.video.util.api.main;

import java.util.List;

import mivo.tv.video.util.api.MivoRootResponseModel;

/**
 * A page of videos: what a list shows (title, thumbnail), plays and saves (the file's address).
 */
public class MivoVideoByCategoryResponseModel extends MivoRootResponseModel {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String slug;
        private String thumbnail;
        private String url;

        /**
         * Sets only the title and the address, and leaves slug and thumbnail null, so code using
         * an entry built this way must not rely on those two.
         */
        public Data(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getSlug() {
            return slug;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUrl() {
            return url;
        }
    }
}
