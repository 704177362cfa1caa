/*
 * Holds the category call's answer: a list of Data entries, each giving one category's name and
 * the address of its icon.
 */
package mivo.tv.video.util.api.main;

import java.util.List;

import mivo.tv.video.util.api.MivoRootResponseModel;

/**
 * The video categories, each with its name and icon address.
 */
public class MivoCategoryResponseModel extends MivoRootResponseModel {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
