/*
 * Mutable holder for settings-screen data; each field has a plain getter and setter that read or
 * overwrite it without any checks.
 */
package mivo.tv.video.ui.settings.mvp;

import mivo.tv.video.util.api.premium.MivoPremiumResponseModel;

public class MivoSettingsModel {

    /**
     * Starts false, so the user counts as unsubscribed until the setter changes it.
     */
    public boolean mIsSubscribe = false;
    public String tokenUser;
    /**
     * Package-private, so classes in this package can reach it directly as well as through the
     * accessors.
     */
    MivoPremiumResponseModel premiumResponseModel;
    /**
     * Stays null until set; nothing in this class clears it after it is shown.
     */
    public String toastMessage;

    public boolean ismIsSubscribe() {
        return mIsSubscribe;
    }

    public void setmIsSubscribe(boolean mIsSubscribe) {
        this.mIsSubscribe = mIsSubscribe;
    }

    public String getTokenUser() {
        return tokenUser;
    }

    public void setTokenUser(String tokenUser) {
        this.tokenUser = tokenUser;
    }

    public MivoPremiumResponseModel getPremiumResponseModel() {
        return premiumResponseModel;
    }

    public void setPremiumResponseModel(MivoPremiumResponseModel premiumResponseModel) {
        this.premiumResponseModel = premiumResponseModel;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }
}
