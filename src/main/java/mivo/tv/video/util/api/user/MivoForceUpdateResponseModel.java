/*
 * Holds the version check's answer: a list of Data entries whose isUpToDate flag says whether the
 * app's version is current.
 */
package mivo.tv.video.util.api.user;

import java.util.List;

import mivo.tv.video.util.api.MivoRootResponseModel;

/**
 * Whether the app's version is the newest.
 */
public class MivoForceUpdateResponseModel extends MivoRootResponseModel {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private boolean isUpToDate;

        public boolean getIsUpToDate() {
            return isUpToDate;
        }
    }
}
