/*
 * Settings screen contract: render one of three states and supply its model.
 */
package mivo.tv.video.ui.settings.mvp;

public interface MivoSettingsView {

    enum ViewState {IDLE, LOADING, TOAST}

    void showState(ViewState state);

    MivoSettingsModel doRetrieveModel();

}
