package mivo.tv.video.ui.splash.mvp;

import mivo.tv.video.util.api.MivoAPICallListener;
import mivo.tv.video.util.api.MivoAPICallManager;
import mivo.tv.video.util.api.config.MivoConfigResponseModel;
import mivo.tv.video.util.api.user.MivoUserResponseModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Forwards each API result to the listener, tagged with the route it came from.
 */
public class MivoSplashInteractorImpl implements MivoSplashInteractor {

    private MivoAPICallListener listener;

    public MivoSplashInteractorImpl(MivoAPICallListener listener) {
        this.listener = listener;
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

    @Override
    public void callAPIConfigApp(String appName) {
        final MivoAPICallManager.APIRoute route = MivoAPICallManager.APIRoute.CONFIG_APP;

        MivoAPICallManager.getInstance().configApp(appName, new Callback<MivoConfigResponseModel>() {
            @Override
            public void success(MivoConfigResponseModel configResponse, Response response) {
                listener.onAPICallSucceed(route, configResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onAPICallFailed(route, error);
            }
        });
    }
}
