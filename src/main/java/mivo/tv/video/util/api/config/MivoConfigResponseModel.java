/*
 * Holds the config call's answer: a list of Data entries, each carrying the premium, preroll and
 * push-notification flags. The code that handles the answer copies these flags into
 * MivoAPISetting.
 */
package mivo.tv.video.util.api.config;

import java.util.List;

import mivo.tv.video.util.api.MivoRootResponseModel;

/**
 * The app's config: the flags that MivoAPISetting takes.
 */
public class MivoConfigResponseModel extends MivoRootResponseModel {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private boolean premium;
        private boolean preroll;
        private boolean pushNotif;

        public boolean getPremium() {
            return premium;
        }

        public boolean getPreroll() {
            return preroll;
        }

        public boolean getPushNotif() {
            return pushNotif;
        }
    }
}
