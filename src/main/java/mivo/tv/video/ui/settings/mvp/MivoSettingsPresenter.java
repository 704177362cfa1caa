/*
 * Contract through which callers ask the presenter to display one view state.
 */
package mivo.tv.video.ui.settings.mvp;

public interface MivoSettingsPresenter {

    void presentState(MivoSettingsView.ViewState state);
}
