/*
 * Forwards each interactor request to the MivoAPICallManager singleton with an anonymous Retrofit
 * callback. Each callback tags the outcome with a fixed APIRoute and passes either the response
 * model or the RetrofitError to the one listener given at construction. The route tag is the only
 * way the listener can tell the calls apart, because four of the six methods hit the same
 * getVideoByCategory call with the same response type. Each method returns as soon as the request
 * is handed off, and the result arrives later through the listener.
 */
package mivo.tv.video.ui.main.mvp;

import mivo.tv.video.util.api.MivoAPICallListener;
import mivo.tv.video.util.api.MivoAPICallManager;
import mivo.tv.video.util.api.main.MivoCategoryResponseModel;
import mivo.tv.video.util.api.main.MivoVideoByCategoryResponseModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implement main interactor interface
 */
public class MivoMainInteractorImpl implements MivoMainInteractor {

    /**
     * Receives every call's outcome; the callbacks dereference it without a check, so it must not
     * be null.
     */
    private MivoAPICallListener listener;

    public MivoMainInteractorImpl(MivoAPICallListener listener) {
        this.listener = listener;
    }

    @Override
    public void callAPIGetCategory(String token, String appName, String versionApp) {
        // Declared final so the anonymous callback can capture it; the same value labels both the
        // success and the failure path.
        final MivoAPICallManager.APIRoute route = MivoAPICallManager.APIRoute.GETCATEGORY;

        MivoAPICallManager.getInstance().getCategory(token, appName, versionApp,
            new Callback<MivoCategoryResponseModel>() {
                @Override
                public void success(MivoCategoryResponseModel responseModel, Response response) {
                    listener.onAPICallSucceed(route, responseModel);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Retrofit routes both network failures and non-success HTTP responses here,
                    // so the listener gets the raw RetrofitError with the route for either case.
                    listener.onAPICallFailed(route, error);
                }
            });
    }

    @Override
    public void callAPIGetVideoByCategory(String token, String appName, String category, String appVersion,
                                          int page, int perPage, String size) {
        final MivoAPICallManager.APIRoute route = MivoAPICallManager.APIRoute.GETVIDEOBYCATEGORY;

        MivoAPICallManager.getInstance().getVideoByCategory(token, appName, category, appVersion, page, perPage, size,
            new Callback<MivoVideoByCategoryResponseModel>() {
                @Override
                public void success(MivoVideoByCategoryResponseModel responseModel, Response response) {
                    listener.onAPICallSucceed(route, responseModel);
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onAPICallFailed(route, error);
                }
            });
    }

    @Override
    public void callAPIGetSearchData(String token, String appName, String category,
                                     String queryName, String appVersion, int page, int perPage, String size) {
        // This is the only method that uses getSearchData, which adds queryName to the category
        // and paging arguments.
        final MivoAPICallManager.APIRoute route = MivoAPICallManager.APIRoute.SEARCH_DATA;

        MivoAPICallManager.getInstance().getSearchData(token, appName, category, queryName, appVersion, page, perPage, size,
            new Callback<MivoVideoByCategoryResponseModel>() {
                @Override
                public void success(MivoVideoByCategoryResponseModel responseModel, Response response) {
                    listener.onAPICallSucceed(route, responseModel);
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onAPICallFailed(route, error);
                }
            });
    }

    @Override
    public void callAPIGetVideoDownload(String token, String appName, String category, String appVersion,
                                        int page, int perPage, String size) {
        // Same manager call and arguments as callAPIGetVideoByCategory; only the GETVIDEODOWNLOAD
        // tag differs, and that tag lets the listener send this response to download handling.
        final MivoAPICallManager.APIRoute route = MivoAPICallManager.APIRoute.GETVIDEODOWNLOAD;

        MivoAPICallManager.getInstance().getVideoByCategory(token, appName, category, appVersion, page, perPage, size,
            new Callback<MivoVideoByCategoryResponseModel>() {
                @Override
                public void success(MivoVideoByCategoryResponseModel responseModel, Response response) {
                    listener.onAPICallSucceed(route, responseModel);
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onAPICallFailed(route, error);
                }
            });
    }

    @Override
    public void callAPISearchVideoByCategory(String token, String appName, String category,
                                             String appVersion, int page, int perPage, String size) {
        // This also calls getVideoByCategory, not getSearchData, and is told apart only by the
        // SEARCH_PUSHNOTIF tag.
        final MivoAPICallManager.APIRoute route = MivoAPICallManager.APIRoute.SEARCH_PUSHNOTIF;

        MivoAPICallManager.getInstance().getVideoByCategory(token, appName, category, appVersion, page, perPage, size,
            new Callback<MivoVideoByCategoryResponseModel>() {
                @Override
                public void success(MivoVideoByCategoryResponseModel responseModel, Response response) {
                    listener.onAPICallSucceed(route, responseModel);
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onAPICallFailed(route, error);
                }
            });
    }

    @Override
    public void callAPIGetPagination(String token, String appName, String category, String appVersion,
                                     int page, int perPage, String size) {
        // The GET_PAGINATION tag lets the listener treat this response as an extra page rather
        // than as a replacement for the category's first results.
        final MivoAPICallManager.APIRoute route = MivoAPICallManager.APIRoute.GET_PAGINATION;

        MivoAPICallManager.getInstance().getVideoByCategory(token, appName, category, appVersion, page, perPage, size,
            new Callback<MivoVideoByCategoryResponseModel>() {
                @Override
                public void success(MivoVideoByCategoryResponseModel responseModel, Response response) {
                    listener.onAPICallSucceed(route,responseModel);
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onAPICallFailed(route, error);
                }
            });
    }
}
