/*
 * Contract the presenter uses to reach the fragment's shared model and hand it the next state to
 * show.
 */
package mivo.tv.video.ui.login.mvp;

public interface MivoLoginView {

    MivoLoginModel doRetrieveModel();

    void showState(ViewState state);

    enum ViewState {
        TOAST,
        HAS_LOGGED_IN,
        FORCE_UPDATE,
        FORCE_UPDATE_SUCCESS,
        FORCE_UPDATE_FAILURE,
        ALERT_DIALOG,
        CONFIG_APP,
        SUCCESS_CONFIG_APP,
        ERROR_CONFIG_APP
    }
}
