package mivo.tv.video.util.api;

import retrofit.RetrofitError;

/**
 * Hears the answer of each API call, tagged with the route that made it.
 */
public interface MivoAPICallListener {

    void onAPICallSucceed(MivoAPICallManager.APIRoute route, MivoRootResponseModel responseModel);

    void onAPICallFailed(MivoAPICallManager.APIRoute route, RetrofitError retrofitError);
}
