/*
 * Declares the two server calls the login presenter can start.
 */
package mivo.tv.video.ui.login.mvp;

public interface MivoLoginInteractor {

    void callAPIForceUpdate(String appName, String device, String appVersion);
    void callAPIConfigApp(String appName);
}
