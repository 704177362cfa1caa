package mivo.tv.video.ui.main.mvp;

/**
 * This presenter interface use in mvp
 */
public interface MivoMainPresenter {

    /**
     * The view passes a state identifier, and the presenter responds to it.
     */
    void presentState(MivoMainView.ViewState stateId);
}
