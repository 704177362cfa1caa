/*
 * A plain holder with no checks, so each getter returns whatever was last set, or null before
 * that. Token, app name, device and version feed the login call, and the app name alone feeds the
 * config call.
 */
package mivo.tv.video.ui.splash.mvp;

import mivo.tv.video.util.api.config.MivoConfigResponseModel;
import mivo.tv.video.util.api.user.MivoUserResponseModel;

/**
 * Mutable state shared between the activity and the presenter. The activity fills the request
 * fields; the presenter stores the answers here before reporting them.
 */
public class MivoSplashModel {

    /**
     * Read by the activity when the TOAST state is shown.
     */
    private String toastMessage;
    private String appName;
    private String device;
    private String appVersion;
    /**
     * Must be set before LOGGING_IN, which reads it together with the app name, device and
     * version.
     */
    private String tokenLogin;
    /**
     * Set on a failed login, from the server's message when there is one or else the error's own
     * message.
     */
    private String errorMessage;
    /**
     * Set on a successful login, just before LOGIN_SUCCESS is shown.
     */
    private MivoUserResponseModel dataUser;
    /**
     * Set on a successful config call, just before SUCCESS_CONFIG_APP is shown.
     */
    private MivoConfigResponseModel configResponseModel;

    public String getToastMessage() {
        return toastMessage;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getTokenLogin() {
        return tokenLogin;
    }

    public void setTokenLogin(String tokenLogin) {
        this.tokenLogin = tokenLogin;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public MivoUserResponseModel getDataUser() {
        return dataUser;
    }

    public void setDataUser(MivoUserResponseModel dataUser) {
        this.dataUser = dataUser;
    }

    public MivoConfigResponseModel getConfigResponseModel() {
        return configResponseModel;
    }

    public void setConfigResponseModel(MivoConfigResponseModel configResponseModel) {
        this.configResponseModel = configResponseModel;
    }
}
