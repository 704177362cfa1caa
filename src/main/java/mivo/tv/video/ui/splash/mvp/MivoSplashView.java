package mivo.tv.video.ui.splash.mvp;

public interface MivoSplashView {

    MivoSplashModel doRetrieveModel();

    void showState(ViewState state);

    /**
     * LOGGING_IN and CONFIG_APP only request API calls. The other states are shown by the view.
     */
    enum ViewState {
        IDLE,
        LOADING,
        TOAST,
        LOGGING_IN,
        LOGIN_SUCCESS,
        LOGIN_FAILURE,
        CONFIG_APP,
        SUCCESS_CONFIG_APP,
        ERROR_CONFIG_APP
    }
}
