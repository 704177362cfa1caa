package mivo.tv.video.ui.splash.mvp;

import mivo.tv.video.ui.login.mvp.MivoLoginInteractorImpl;
import mivo.tv.video.util.api.MivoAPICallListener;
import mivo.tv.video.util.api.MivoAPICallManager;
import mivo.tv.video.util.api.user.MivoUserResponseModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The login screen's calls, of which the splash uses the config, and the sign-in. Each result goes
 * to the listener, tagged with the route it came from.
 */
public class MivoSplashInteractorImpl extends MivoLoginInteractorImpl implements MivoSplashInteractor {

    public MivoSplashInteractorImpl(MivoAPICallListener listener) {
        super(listener);
    }

    @Override
    public void callAPILogin(String tokenLogin, String appName, String device, String appVersion) {
        final MivoAPICallManager.APIRoute route = MivoAPICallManager.APIRoute.LOGIN;

        MivoAPICallManager.getInstance().login(tokenLogin, appName, device, appVersion, new Callback<MivoUserResponseModel>() {
            @Override
            public void success(MivoUserResponseModel userResponse, Response response) {
                listener.onAPICallSucceed(route, userResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onAPICallFailed(route, error);
            }
        });
    }
}
