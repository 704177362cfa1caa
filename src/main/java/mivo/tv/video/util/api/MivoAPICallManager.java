/*
 * Declares the app's REST calls as a Retrofit interface and builds one shared implementation of
 * it. getInstance returns Holder.INSTANCE, which RestAdapter builds from the annotated methods
 * below. Each call maps its parameters onto form fields, query parameters or an Authorization
 * header, and hands the parsed answer to the Callback it was given. APIRoute gives each call a
 * name, so one MivoAPICallListener can tell the answers apart.
 */
package mivo.tv.video.util.api;

import mivo.tv.video.util.api.config.MivoConfigResponseModel;
import mivo.tv.video.util.api.main.MivoCategoryResponseModel;
import mivo.tv.video.util.api.main.MivoVideoByCategoryResponseModel;
import mivo.tv.video.util.api.user.MivoForceUpdateResponseModel;
import mivo.tv.video.util.api.user.MivoUserResponseModel;

import retrofit.Callback;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The API's calls, made by Retrofit. Each call is asynchronous and answers through the Callback it
 * is given. The category, video and search calls send the user token that sign-in returned.
 */
public interface MivoAPICallManager {

    /**
     * Route names that tag each answer passed to MivoAPICallListener, so that one listener can
     * handle several calls.
     */
    enum APIRoute {
        LOGIN,
        FORCEUPDATE,
        CONFIG_APP,
        GETCATEGORY,
        GETVIDEOBYCATEGORY,
        GETVIDEODOWNLOAD,
        SEARCH_PUSHNOTIF,
        GET_PAGINATION,
        SEARCH_DATA
    }

    /**
     * Java initializes Holder only when it is first touched, and does so once, so the adapter is
     * built lazily and never twice.
     */
    static MivoAPICallManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A class nested in an interface is implicitly public and static, so it needs no instance of
     * the interface.
     */
    class Holder {
        // The endpoint reads MivoAPISetting.URL on every call, so a new address takes effect at once.
        static final MivoAPICallManager INSTANCE = new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    // Retrofit asks for the address again for each request, so a change to
                    // MivoAPISetting.URL during a run is picked up.
                    @Override
                    public String getUrl() {
                        return MivoAPISetting.URL;
                    }

                    // A fixed label for the endpoint; only getUrl decides where requests go.
                    @Override
                    public String getName() {
                        return "mivo";
                    }
                })
                .build()
                .create(MivoAPICallManager.class);
    }

    /**
     * FormUrlEncoded sends the Field values as a form body of the POST; Retrofit requires at least
     * one Field on such a method.
     */
    @FormUrlEncoded
    @POST("/user/login")
    void login(@Field("access_token") String accessToken, @Field("app_name") String appName,
               @Field("device") String device, @Field("app_version") String appVersion,
               Callback<MivoUserResponseModel> callback);

    /**
     * All three values go into the query string; the answer says whether this version is the
     * newest.
     */
    @GET("/app/force_update")
    void forceUpdate(@Query("app_name") String appName, @Query("device") String device,
                     @Query("app_version") String appVersion, Callback<MivoForceUpdateResponseModel> callback);

    /**
     * The only call that needs no token; it sends just the app name.
     */
    @GET("/app/config")
    void configApp(@Query("app_name") String appName, Callback<MivoConfigResponseModel> callback);

    /**
     * The token goes into the Authorization header exactly as given; this interface adds no prefix
     * to it.
     */
    @GET("/category")
    void getCategory(@Header("Authorization") String token, @Query("app_name") String appName,
                     @Query("app_version") String appVersion, Callback<MivoCategoryResponseModel> callback);

    /**
     * page and perPage are ints, sent as decimal text; for example page 2 with perPage 20 asks for
     * the second block of twenty.
     */
    @GET("/video")
    void getVideoByCategory(@Header("Authorization") String token, @Query("app_name") String appName,
                            @Query("category") String category, @Query("app_version") String appVersion,
                            @Query("page") int page, @Query("per_page") int perPage, @Query("size") String size,
                            Callback<MivoVideoByCategoryResponseModel> callback);

    /**
     * Takes the same parameters as getVideoByCategory, plus the search text q, and answers with
     * the same model.
     */
    @GET("/video/search")
    void getSearchData(@Header("Authorization") String token, @Query("app_name") String appName,
                       @Query("category") String category, @Query("q") String queryName,
                       @Query("app_version") String appVersion, @Query("page") int page,
                       @Query("per_page") int perPage, @Query("size") String size,
                       Callback<MivoVideoByCategoryResponseModel> callback);
}
