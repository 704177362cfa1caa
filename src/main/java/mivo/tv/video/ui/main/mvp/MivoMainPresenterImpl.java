/*
 * Runs the main screen by turning requested view states into screen updates or network calls.
 * presentState passes display states straight to view.showState. For load states it reads the
 * token, app name, version, category, page and screen size from the model that
 * view.doRetrieveModel() returns, and starts an interactor request. The interactor reports back
 * through onAPICallSucceed or onAPICallFailed. These store the typed response, or SERVER_ERROR, in
 * that same model and then call presentState again with the matching SHOW_ state. The model must
 * hold a token, and for most loads a current category, before a load state is requested; otherwise
 * that state does nothing.
 */
package mivo.tv.video.ui.main.mvp;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import mivo.tv.video.ui.main.mvp.MivoMainView.ViewState;
import mivo.tv.video.util.api.MivoAPICallListener;
import mivo.tv.video.util.api.MivoAPICallManager;
import mivo.tv.video.util.api.MivoRootResponseModel;
import mivo.tv.video.util.api.main.MivoCategoryResponseModel;
import mivo.tv.video.util.api.main.MivoVideoByCategoryResponseModel;

import retrofit.RetrofitError;

public class MivoMainPresenterImpl implements MivoMainPresenter , MivoAPICallListener {

    /**
     * Used as the tag for every Crashlytics error line written by onAPICallFailed.
     */
    private static String TAG = "MivoMainPresenterImpl";
    public MivoMainView view;
    /**
     * Created in the constructor with this presenter as its listener, so request results come back
     * to this class's callbacks.
     */
    public MivoMainInteractorImpl interactor;

    /**
     * The view must be non-null, because every branch of presentState reaches it through
     * view.showState or view.doRetrieveModel().
     */
    public MivoMainPresenterImpl(MivoMainView view) {
        this.view = view;
        this.interactor = new MivoMainInteractorImpl(this);
    }

    @Override
    public void presentState(MivoMainView.ViewState state) {
        // Every ViewState value has a case here. A null state throws NullPointerException, because
        // Java switches on enums reject null. States with no request behind them are forwarded to
        // the view unchanged.
        switch (state){
            case IDLE:
                view.showState(ViewState.IDLE);
                break;
            case LOADING:
                view.showState(ViewState.LOADING);
                break;
            case TOAST:
                view.showState(ViewState.TOAST);
                break;
            case SHOW_SCREENSTATE:
                view.showState(ViewState.SHOW_SCREENSTATE);
                break;
            case LOAD_LIST_VIDEO:
                view.showState(ViewState.LOAD_LIST_VIDEO);
                break;
            case LOAD_CATEGORY:
                // LOADING is shown only when the request is actually sent.
                if(view.doRetrieveModel().getTokenUser()!=null) {
                    this.presentState(ViewState.LOADING);
                    interactor.callAPIGetCategory(view.doRetrieveModel().getTokenUser(), view.doRetrieveModel().getAppName(), view.doRetrieveModel().getAppVersion());
                }
                break;
            case SHOW_CATEGORY:
                view.showState(ViewState.SHOW_CATEGORY);
                break;
            case LOAD_VIDEO_BY_CATEGORY_ONLINE:
                // The category null check also guards the toLowerCase call below, which would
                // throw on null. The page comes from the model and the page size is fixed at 20.
                if (view.doRetrieveModel().getTokenUser() != null && view.doRetrieveModel().getCurrentCategory() != null) {
                    this.presentState(ViewState.LOADING);
                    interactor.callAPIGetVideoByCategory(view.doRetrieveModel().getTokenUser(), view.doRetrieveModel().getAppName(), view.doRetrieveModel().getCurrentCategory().toLowerCase(), view.doRetrieveModel().getAppVersion(),view.doRetrieveModel().getPaginationPage(),20,view.doRetrieveModel().getScreenSize());
                }
                break;

            case LOAD_VIDEO_DOWNLOAD:
                // Uses the same arguments and guards as the category-video load. Its response
                // arrives on the GETVIDEODOWNLOAD route and leads to SHOW_VIDEO_DOWNLOAD.
                if (view.doRetrieveModel().getTokenUser() != null && view.doRetrieveModel().getCurrentCategory() != null) {
                    this.presentState(ViewState.LOADING);
                    interactor.callAPIGetVideoDownload(view.doRetrieveModel().getTokenUser(), view.doRetrieveModel().getAppName(), view.doRetrieveModel().getCurrentCategory().toLowerCase(), view.doRetrieveModel().getAppVersion(),view.doRetrieveModel().getPaginationPage(),20,view.doRetrieveModel().getScreenSize());
                }
                break;

            case GET_PAGINATION:
                // Unlike the other online loads, this one does not show LOADING, so the current
                // list stays visible while the next page is fetched. A success leads to
                // SHOW_PAGINATION and a failure is only logged.
                if (view.doRetrieveModel().getTokenUser() != null && view.doRetrieveModel().getCurrentCategory() != null) {
                    interactor.callAPIGetPagination(view.doRetrieveModel().getTokenUser(), view.doRetrieveModel().getAppName(), view.doRetrieveModel().getCurrentCategory().toLowerCase(), view.doRetrieveModel().getAppVersion(),view.doRetrieveModel().getPaginationPage(),20,view.doRetrieveModel().getScreenSize());
                }
                break;
            case SHOW_PAGINATION:
                view.showState(ViewState.SHOW_PAGINATION);
                break;

            case SHOW_VIDEO_DOWNLOAD:
                view.showState(ViewState.SHOW_VIDEO_DOWNLOAD);
                break;

            case LOAD_VIDEO_BY_CATEGORY_OFFLINE:
                // No interactor call is made here. After LOADING, the view receives this state and
                // handles the load itself.
                presentState(ViewState.LOADING);
                view.showState(ViewState.LOAD_VIDEO_BY_CATEGORY_OFFLINE);
                break;
            case SHOW_VIDEO_BY_CATEGORY_ONLINE:
                view.showState(ViewState.SHOW_VIDEO_BY_CATEGORY_ONLINE);
                break;
            case SHOW_VIDEO_BY_CATEGORY_OFFLINE:
                view.showState(ViewState.SHOW_VIDEO_BY_CATEGORY_OFFLINE);
                break;
            case RESUME_DOWNLOAD_OFFLINE:
                view.showState(ViewState.RESUME_DOWNLOAD_OFFLINE);
                break;
            case RESUME_DOWNLOAD_ONLINE:
                view.showState(ViewState.RESUME_DOWNLOAD_ONLINE);
                break;
            case GET_VIDEO_BY_ID:
                view.showState(ViewState.GET_VIDEO_BY_ID);
                break;

            case SEARCH_VIDEO_BY_ID:
                // Takes the same guarded arguments as the category-video load: token, app name,
                // lowercased category, version, model page, size 20 and screen size.
                if (view.doRetrieveModel().getTokenUser() != null && view.doRetrieveModel().getCurrentCategory() != null) {
                    this.presentState(ViewState.LOADING);
                    interactor.callAPISearchVideoByCategory(view.doRetrieveModel().getTokenUser(), view.doRetrieveModel().getAppName(), view.doRetrieveModel().getCurrentCategory().toLowerCase(), view.doRetrieveModel().getAppVersion(),view.doRetrieveModel().getPaginationPage(),20,view.doRetrieveModel().getScreenSize());
                }
                break;

            case GET_SEARCH_DATA:
                // Ignores the model's pagination page and always requests page 1 with up to 100
                // items, adding the model's query name after the category. LOADING is not shown.
                if (view.doRetrieveModel().getTokenUser() != null && view.doRetrieveModel().getCurrentCategory() != null) {
                    interactor.callAPIGetSearchData(view.doRetrieveModel().getTokenUser(), view.doRetrieveModel().getAppName(), view.doRetrieveModel().getCurrentCategory().toLowerCase(),view.doRetrieveModel().getQueryName(), view.doRetrieveModel().getAppVersion(),1,100,view.doRetrieveModel().getScreenSize());
                }
                break;

            case SHOW_SEARCH_DATA:
                view.showState(ViewState.SHOW_SEARCH_DATA);
                break;
        }
    }


    //listeners
    @Override
    public void onAPICallSucceed(MivoAPICallManager.APIRoute endPoint, MivoRootResponseModel responseModel) {
        // Each route's response is cast to the concrete model type it is expected to carry; a
        // mismatched type throws ClassCastException. Routes not listed here are ignored.
        if(endPoint == MivoAPICallManager.APIRoute.GETCATEGORY) {
            view.doRetrieveModel().setCategoryResponseModel((MivoCategoryResponseModel) responseModel);
            this.presentState(ViewState.SHOW_CATEGORY);
        } else if(endPoint == MivoAPICallManager.APIRoute.GETVIDEOBYCATEGORY) {
            view.doRetrieveModel().setVideoByCategoryResponseModel((MivoVideoByCategoryResponseModel) responseModel);
            this.presentState(ViewState.SHOW_VIDEO_BY_CATEGORY_ONLINE);
        } else if(endPoint == MivoAPICallManager.APIRoute.GETVIDEODOWNLOAD) {
            // This writes the same model field as the GETVIDEOBYCATEGORY branch, so whichever of
            // the two responses arrives last replaces the other.
            view.doRetrieveModel().setVideoByCategoryResponseModel((MivoVideoByCategoryResponseModel) responseModel);
            this.presentState(ViewState.SHOW_VIDEO_DOWNLOAD);
        } else if(endPoint == MivoAPICallManager.APIRoute.SEARCH_PUSHNOTIF) {
            // A push-notification search result is stored as the search video model and then shown
            // through GET_VIDEO_BY_ID.
            view.doRetrieveModel().setSearchVideoModel((MivoVideoByCategoryResponseModel) responseModel);
            this.presentState(ViewState.GET_VIDEO_BY_ID);
        } else if(endPoint == MivoAPICallManager.APIRoute.GET_PAGINATION) {
            // Stored separately from the main video list, so SHOW_PAGINATION can add to the list
            // instead of replacing it.
            view.doRetrieveModel().setPaginationData((MivoVideoByCategoryResponseModel) responseModel);
            this.presentState(ViewState.SHOW_PAGINATION);
        } else if(endPoint == MivoAPICallManager.APIRoute.SEARCH_DATA) {
            view.doRetrieveModel().setSearchVideoData((MivoVideoByCategoryResponseModel) responseModel);
            this.presentState(ViewState.SHOW_SEARCH_DATA);
        }
    }

    @Override
    public void onAPICallFailed(MivoAPICallManager.APIRoute endPoint, RetrofitError retrofitError) {
        // Category, category-video, video-download and SEARCH_PUSHNOTIF failures switch the screen
        // to SERVER_ERROR. The other routes are only logged. An error with a null message is
        // ignored entirely.
        if(endPoint == MivoAPICallManager.APIRoute.GETCATEGORY) {
            if(retrofitError.getMessage()!=null) {
                // The screen state is written before SHOW_SCREENSTATE so that the view reads
                // SERVER_ERROR when it handles that state.
                view.doRetrieveModel().setmScreenState(MivoMainView.ScreenState.SERVER_ERROR);
                this.presentState(ViewState.SHOW_SCREENSTATE);
                Crashlytics.log(Log.ERROR, TAG, retrofitError.getMessage());
            }
        } else if(endPoint == MivoAPICallManager.APIRoute.GETVIDEOBYCATEGORY) {
            if(retrofitError.getMessage()!=null) {
                view.doRetrieveModel().setmScreenState(MivoMainView.ScreenState.SERVER_ERROR);
                this.presentState(ViewState.SHOW_SCREENSTATE);
                Crashlytics.log(Log.ERROR, TAG, retrofitError.getMessage());
            }
        } else if(endPoint == MivoAPICallManager.APIRoute.GETVIDEODOWNLOAD) {
            if(retrofitError.getMessage()!=null) {
                view.doRetrieveModel().setmScreenState(MivoMainView.ScreenState.SERVER_ERROR);
                this.presentState(ViewState.SHOW_SCREENSTATE);
                Crashlytics.log(Log.ERROR, TAG, retrofitError.getMessage());
            }
        } else if(endPoint == MivoAPICallManager.APIRoute.SEARCH_PUSHNOTIF) {
            if(retrofitError.getMessage()!=null) {
                view.doRetrieveModel().setmScreenState(MivoMainView.ScreenState.SERVER_ERROR);
                this.presentState(ViewState.SHOW_SCREENSTATE);
                Crashlytics.log(Log.ERROR, TAG, retrofitError.getMessage());
            }
        }  else if(endPoint == MivoAPICallManager.APIRoute.GET_PAGINATION) {
            // Pagination failures leave the screen and its list as they were.
            if(retrofitError.getMessage()!=null) {
                Crashlytics.log(Log.ERROR, TAG, retrofitError.getMessage());
            }
        }  else if(endPoint == MivoAPICallManager.APIRoute.SEARCH_DATA) {
            if(retrofitError.getMessage()!=null) {
                Crashlytics.log(Log.ERROR, TAG, retrofitError.getMessage());
            }
        }
    }
}
