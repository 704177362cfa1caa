/*
 * Sends the config and force-update requests through the MivoAPICallManager singleton and reports
 * each result to a single MivoAPICallListener. Each result is tagged with its APIRoute so the
 * listener can tell the two calls apart. Results arrive later through Retrofit callbacks, after
 * the call method has already returned.
 */
package mivo.tv.video.ui.login.mvp;

import mivo.tv.video.util.api.MivoAPICallListener;
import mivo.tv.video.util.api.MivoAPICallManager;
import mivo.tv.video.util.api.config.MivoConfigResponseModel;
import mivo.tv.video.util.api.user.MivoForceUpdateResponseModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MivoLoginInteractorImpl implements MivoLoginInteractor {

    /**
     * Receives the success and failure of both calls; set once in the constructor.
     */
    public MivoAPICallListener listener;

    public MivoLoginInteractorImpl(MivoAPICallListener loginListener) {
        listener = loginListener;
    }

    @Override
    public void callAPIForceUpdate(String appName, String device, String appVersion) {

        // Final so the anonymous callback can pass it on, marking the result as a force-update
        // response.
        final MivoAPICallManager.APIRoute route = MivoAPICallManager.APIRoute.FORCEUPDATE;

        MivoAPICallManager.getInstance().forceUpdate(appName, device, appVersion, new Callback<MivoForceUpdateResponseModel>() {
            @Override
            public void success(MivoForceUpdateResponseModel forceUpdateResponse, Response response) {


                listener.onAPICallSucceed(route, forceUpdateResponse);

            }

            @Override
            public void failure(RetrofitError error) {

                listener.onAPICallFailed(route, error);

            }
        });

    }

    @Override
    public void callAPIConfigApp(String appName) {

        // Tags both outcomes of this call as CONFIG_APP, which the presenter uses to pick the
        // response cast and the next state.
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
