package mivo.tv.video;

import android.app.Application;

import mivo.tv.video.util.common.MivoConnectivity;

/**
 * Hands the app's context to what needs one without being given it.
 */
public class MivoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MivoConnectivity.init(this);
    }
}
