/*
 * Defines a single method through which the splash screen's presenter receives each view state.
 */
package mivo.tv.video.ui.splash.mvp;

public interface MivoSplashPresenter {
    void presentState(MivoSplashView.ViewState state);
}
