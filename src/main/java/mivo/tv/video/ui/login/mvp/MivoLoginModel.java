/*
 * Mutable holder shared by the login fragment and presenter. The fragment writes the request
 * values (app name, device, app version) before asking for a call; the presenter stores each API
 * response here, and the fragment then reads it back. Fields start null and nothing is validated.
 */
package mivo.tv.video.ui.login.mvp;

import mivo.tv.video.util.api.config.MivoConfigResponseModel;
import mivo.tv.video.util.api.user.MivoForceUpdateResponseModel;
import mivo.tv.video.util.api.user.MivoUserResponseModel;

public class MivoLoginModel {

    /**
     * Read by the fragment's toast handler, which ignores null or empty text.
     */
    private String toastMessage;
    private String device;
    private String appVersion;
    private String appName;
    private String usernameEmail;
    private String passwordEmail;
    private String tokenLogin;
    private MivoUserResponseModel dataUser;
    /**
     * Set by the presenter on a successful force-update call; forceUpdateSuccess reads it right
     * after.
     */
    private MivoForceUpdateResponseModel dataForceUpdate;
    /**
     * Set by the presenter on a successful config call; stays null when that call fails.
     */
    private MivoConfigResponseModel configResponseModel;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    public MivoConfigResponseModel getConfigResponseModel() {
        return configResponseModel;
    }

    public void setConfigResponseModel(MivoConfigResponseModel configResponseModel) {
        this.configResponseModel = configResponseModel;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getPasswordEmail() {
        return passwordEmail;
    }

    public void setPasswordEmail(String passwordEmail) {
        this.passwordEmail = passwordEmail;
    }

    public String getUsernameEmail() {
        return usernameEmail;
    }

    public void setUsernameEmail(String usernameEmail) {
        this.usernameEmail = usernameEmail;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public String getToastMessage() {
        return toastMessage;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    public String getTokenLogin() {
        return tokenLogin;
    }

    public void setTokenLogin(String tokenLogin) {
        this.tokenLogin = tokenLogin;
    }

    public MivoForceUpdateResponseModel getDataForceUpdate() {
        return dataForceUpdate;
    }

    public void setDataForceUpdate(MivoForceUpdateResponseModel dataForceUpdate) {
        this.dataForceUpdate = dataForceUpdate;
    }

    public MivoUserResponseModel getDataUser() {
        return dataUser;
    }

    public void setDataUser(MivoUserResponseModel dataUser) {
        this.dataUser = dataUser;
    }
}
