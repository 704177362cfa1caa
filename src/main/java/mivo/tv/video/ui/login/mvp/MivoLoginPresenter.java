/*
 * Entry point the view uses to request the next login step.
 */
package mivo.tv.video.ui.login.mvp;

public interface MivoLoginPresenter {
    void presentState(MivoLoginView.ViewState state);
}
