/*
 * Defines the contract between the main presenter and its screen. In the presenter, LOAD_, GET_
 * and SEARCH_ states start requests and SHOW_ states follow successful responses. ScreenState
 * becomes SERVER_ERROR after failed main requests. doRetrieveModel supplies the shared model.
 */
package mivo.tv.video.ui.main.mvp;

public interface MivoMainView {

    public enum ViewState{
        IDLE,
        LOADING,
        TOAST,
        SHOW_SCREENSTATE,
        LOAD_LIST_VIDEO,
        LOAD_CATEGORY,
        SHOW_CATEGORY,
        LOAD_VIDEO_BY_CATEGORY_ONLINE,
        LOAD_VIDEO_BY_CATEGORY_OFFLINE,
        SHOW_VIDEO_BY_CATEGORY_ONLINE,
        SHOW_VIDEO_BY_CATEGORY_OFFLINE,
        RESUME_DOWNLOAD_ONLINE,
        RESUME_DOWNLOAD_OFFLINE,
        SHOW_VIDEO_DOWNLOAD,
        LOAD_VIDEO_DOWNLOAD,
        SEARCH_VIDEO_BY_ID,
        GET_VIDEO_BY_ID,
        GET_PAGINATION,
        SHOW_PAGINATION,
        GET_SEARCH_DATA,
        SHOW_SEARCH_DATA
    }

    public enum ScreenState{
        NORMAL,
        SERVER_ERROR
    }
    public void showState(ViewState viewState);
    public MivoMainModel doRetrieveModel();

}
