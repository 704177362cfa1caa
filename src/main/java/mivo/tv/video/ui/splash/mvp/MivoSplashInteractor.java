package mivo.tv.video.ui.splash.mvp;

/**
 * Starts the splash screen's API calls. Results return through a MivoAPICallListener.
 */
public interface MivoSplashInteractor {

    void callAPILogin(String tokenLogin, String appName, String device, String appVersion);
    void callAPIConfigApp(String appName);
}
