/*
 * Routes login states between the view and the interactor and receives API results as the
 * interactor's listener. CONFIG_APP and FORCE_UPDATE start a network call, each guarded by a
 * non-null value in the view's model. The other handled states are sent straight back to
 * view.showState. When a call finishes, a success is stored in the view's model and a failure is
 * logged, and a success or failure state is then presented for the view to turn into its next
 * step.
 */
package mivo.tv.video.ui.login.mvp;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import mivo.tv.video.util.api.MivoAPICallListener;
import mivo.tv.video.util.api.MivoAPICallManager;
import mivo.tv.video.util.api.MivoRootResponseModel;
import mivo.tv.video.util.api.config.MivoConfigResponseModel;
import mivo.tv.video.util.api.user.MivoForceUpdateResponseModel;

import retrofit.RetrofitError;

public class MivoLoginPresenterImpl implements MivoLoginPresenter, MivoAPICallListener {

    private static final String TAG = "MivoLoginPresenterImpl";
    private MivoLoginView view;
    private MivoLoginInteractor interactor;

    public MivoLoginPresenterImpl(MivoLoginView view) {
        this.view = view;

        // Passing this as the listener closes the loop: interactor results come back through
        // onAPICallSucceed and onAPICallFailed.
        interactor = new MivoLoginInteractorImpl(this);
    }

    @Override
    public void presentState(MivoLoginView.ViewState state) {

        switch (state) {
            case FORCE_UPDATE:
                // Only appVersion is checked; appName and device are passed as they are, even if
                // null.
                if (view.doRetrieveModel().getAppVersion() != null)
                    interactor.callAPIForceUpdate(view.doRetrieveModel().getAppName(), view.doRetrieveModel().getDevice(),
                            view.doRetrieveModel().getAppVersion());
                break;
            case HAS_LOGGED_IN:
                view.showState(MivoLoginView.ViewState.HAS_LOGGED_IN);
                break;
            case FORCE_UPDATE_SUCCESS:
                view.showState(MivoLoginView.ViewState.FORCE_UPDATE_SUCCESS);
                break;
            case FORCE_UPDATE_FAILURE:
                view.showState(MivoLoginView.ViewState.FORCE_UPDATE_FAILURE);
                break;
            case ALERT_DIALOG:
                view.showState(MivoLoginView.ViewState.ALERT_DIALOG);
                break;
            case CONFIG_APP:
                if (view.doRetrieveModel().getAppName() != null)
                    interactor.callAPIConfigApp(view.doRetrieveModel().getAppName());
                break;
            case SUCCESS_CONFIG_APP:
                view.showState(MivoLoginView.ViewState.SUCCESS_CONFIG_APP);
                break;
            case ERROR_CONFIG_APP:
                view.showState(MivoLoginView.ViewState.ERROR_CONFIG_APP);
                break;
        }

    }

    @Override
    public void onAPICallSucceed(MivoAPICallManager.APIRoute route, MivoRootResponseModel responseModel) {
        // The cast is chosen by route, so each route must carry its own type; the interactor pairs
        // FORCEUPDATE with MivoForceUpdateResponseModel and CONFIG_APP with
        // MivoConfigResponseModel.
        if (route == MivoAPICallManager.APIRoute.FORCEUPDATE) {
            view.doRetrieveModel().setDataForceUpdate((MivoForceUpdateResponseModel) responseModel);
            presentState(MivoLoginView.ViewState.FORCE_UPDATE_SUCCESS);
        } else if (route == MivoAPICallManager.APIRoute.CONFIG_APP) {
            view.doRetrieveModel().setConfigResponseModel((MivoConfigResponseModel) responseModel);
            presentState(MivoLoginView.ViewState.SUCCESS_CONFIG_APP);
        }
    }

    @Override
    public void onAPICallFailed(MivoAPICallManager.APIRoute route, RetrofitError retrofitError) {
        // The error is logged only when it has a message, but either route still moves to its
        // failure state, so the view can continue.
        if (route == MivoAPICallManager.APIRoute.FORCEUPDATE) {
            if (retrofitError.getMessage() != null)
                Crashlytics.log(Log.ERROR, TAG, retrofitError.getMessage());

            presentState(MivoLoginView.ViewState.FORCE_UPDATE_FAILURE);
        } else if (route == MivoAPICallManager.APIRoute.CONFIG_APP) {
            if (retrofitError.getMessage() != null)
                Crashlytics.log(Log.ERROR, TAG, retrofitError.getMessage());

            presentState(MivoLoginView.ViewState.ERROR_CONFIG_APP);
        }
    }
}
