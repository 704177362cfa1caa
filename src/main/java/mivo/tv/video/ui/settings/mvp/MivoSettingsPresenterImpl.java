/*
 * Presents settings states by forwarding each requested state unchanged to the view, and acts as
 * the API-call listener, though both callbacks have empty bodies.
 */
package mivo.tv.video.ui.settings.mvp;

import mivo.tv.video.util.api.MivoAPICallListener;
import mivo.tv.video.util.api.MivoAPICallManager;
import mivo.tv.video.util.api.MivoRootResponseModel;

import retrofit.RetrofitError;

public class MivoSettingsPresenterImpl implements MivoSettingsPresenter, MivoAPICallListener {

    private static String TAG = MivoSettingsPresenterImpl.class.getSimpleName();
    public MivoSettingsView view;
    public MivoSettingsInteractor interactor;

    public MivoSettingsPresenterImpl(MivoSettingsView view) {
        this.view = view;
        // Hands this presenter to the interactor as its API-call listener.
        this.interactor = new MivoSettingsInteractorImpl(this);
    }

    @Override
    public void onAPICallSucceed(MivoAPICallManager.APIRoute route, MivoRootResponseModel model) {
    }

    @Override
    public void onAPICallFailed(final MivoAPICallManager.APIRoute route, final RetrofitError error) {
    }

    @Override
    public void presentState(MivoSettingsView.ViewState state) {
        // Each of the three enum constants maps to the same state on the view; a null state throws
        // a NullPointerException before any case runs.
        switch (state) {

            case IDLE:
                this.view.showState(MivoSettingsView.ViewState.IDLE);
                break;
            case LOADING:
                this.view.showState(MivoSettingsView.ViewState.LOADING);
                break;
            case TOAST:
                view.showState(MivoSettingsView.ViewState.TOAST);
                break;

        }
    }

}
