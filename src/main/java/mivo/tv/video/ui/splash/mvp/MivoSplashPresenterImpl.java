/*
 * Moves the splash screen through its states: request states such as LOGGING_IN and CONFIG_APP
 * start calls on the interactor, and the results come back to onAPICallSucceed or onAPICallFailed.
 * Those store the data in the view's model and present a result state, which is passed on to
 * showState. The model is reached only through view.doRetrieveModel, so its request fields must be
 * filled before a request state is presented. Results are told apart by route alone.
 */
package mivo.tv.video.ui.splash.mvp;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import mivo.tv.video.util.api.MivoAPICallListener;
import mivo.tv.video.util.api.MivoAPICallManager;
import mivo.tv.video.util.api.MivoRootResponseModel;
import mivo.tv.video.util.api.config.MivoConfigResponseModel;
import mivo.tv.video.util.api.user.MivoUserResponseModel;

import retrofit.RetrofitError;

/**
 * Turns request states into API calls and echoes result states back to the view. It also receives
 * the interactor's results as the listener.
 */
public class MivoSplashPresenterImpl implements MivoSplashPresenter, MivoAPICallListener {

    private static final String TAG = "MivoSplashPresenterImpl";
    private MivoSplashView view;
    private MivoSplashInteractor interactor;

    public MivoSplashPresenterImpl(MivoSplashView view) {
        this.view = view;

        // The interactor is built with this presenter as its listener, so every result comes back
        // to this object.
        interactor = new MivoSplashInteractorImpl(this);
    }

    @Override
    public void presentState(MivoSplashView.ViewState state) {

        // Overlay and toast states are passed through unchanged.
        switch (state) {
            case IDLE:
                view.showState(MivoSplashView.ViewState.IDLE);
                break;
            case LOADING:
                view.showState(MivoSplashView.ViewState.LOADING);
                break;
            case TOAST:
                view.showState(MivoSplashView.ViewState.TOAST);
                break;
            case LOGGING_IN:
                // The overlay stays until the activity leaves, or until a failure hides it.
                view.showState(MivoSplashView.ViewState.LOADING);
                interactor.callAPILogin(view.doRetrieveModel().getTokenLogin(), view.doRetrieveModel().getAppName(),
                        view.doRetrieveModel().getDevice(), view.doRetrieveModel().getAppVersion());
                break;
            case LOGIN_SUCCESS:
                view.showState(MivoSplashView.ViewState.LOGIN_SUCCESS);
                break;
            case LOGIN_FAILURE:
                // The overlay shown for LOGGING_IN is hidden before the failure is reported.
                view.showState(MivoSplashView.ViewState.IDLE);
                view.showState(MivoSplashView.ViewState.LOGIN_FAILURE);
                break;
            case CONFIG_APP:
                // The config call shows no overlay; its result arrives as SUCCESS_CONFIG_APP or
                // ERROR_CONFIG_APP.
                interactor.callAPIConfigApp(view.doRetrieveModel().getAppName());
                break;
            case SUCCESS_CONFIG_APP:
                view.showState(MivoSplashView.ViewState.SUCCESS_CONFIG_APP);
                break;
            case ERROR_CONFIG_APP:
                view.showState(MivoSplashView.ViewState.ERROR_CONFIG_APP);
                break;
        }
    }

    @Override
    public void onAPICallSucceed(MivoAPICallManager.APIRoute route, MivoRootResponseModel responseModel) {
        // Routes other than LOGIN and CONFIG_APP are ignored.
        if (route == MivoAPICallManager.APIRoute.LOGIN) {
            // The cast follows the route, and the data is stored before the success state so the
            // view can read it there.
            view.doRetrieveModel().setDataUser((MivoUserResponseModel) responseModel);
            presentState(MivoSplashView.ViewState.LOGIN_SUCCESS);
        } else if (route == MivoAPICallManager.APIRoute.CONFIG_APP) {
            view.doRetrieveModel().setConfigResponseModel((MivoConfigResponseModel) responseModel);
            presentState(MivoSplashView.ViewState.SUCCESS_CONFIG_APP);
        }
    }

    @Override
    public void onAPICallFailed(MivoAPICallManager.APIRoute route, RetrofitError retrofitError) {
        if (route == MivoAPICallManager.APIRoute.LOGIN) {
            // The server's own message when it answered, else what went wrong on the way.
            MivoRootResponseModel body = (MivoRootResponseModel) retrofitError.getBodyAs(MivoRootResponseModel.class);
            view.doRetrieveModel().setErrorMessage(body != null ? body.getMessage() : retrofitError.getMessage());
            presentState(MivoSplashView.ViewState.LOGIN_FAILURE);
        } else if (route == MivoAPICallManager.APIRoute.CONFIG_APP) {
            // Only a non-null message is logged, and the error state is reported either way, with
            // nothing stored in the model.
            if (retrofitError.getMessage() != null)
                Crashlytics.log(Log.ERROR, TAG, retrofitError.getMessage());

            presentState(MivoSplashView.ViewState.ERROR_CONFIG_APP);
        }
    }
}
