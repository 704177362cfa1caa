/*
 * Declares the network requests of the main screen: categories, videos by category, search,
 * downloads, a push-notification search and pagination. Every method returns void, so results have
 * to reach the caller some other way.
 */
package mivo.tv.video.ui.main.mvp;

/**
 * Main interactor interface
 */
public interface MivoMainInteractor {

    void callAPIGetCategory(String token, String appName, String versionApp);

    void callAPIGetVideoByCategory(String token, String appName,
                                   String category, String appVersion, int page, int perPage, String size);

    /**
     * Only search takes queryName; the other paged calls share the same page, perPage and size
     * parameters.
     */
    void callAPIGetSearchData(String token, String appName,
                              String category, String queryName, String appVersion, int page, int perPage, String size);

    void callAPIGetVideoDownload(String token, String appName,
                                 String category, String appVersion, int page, int perPage, String size);

    void callAPISearchVideoByCategory(String token, String appName,
                                      String category, String appVersion, int page, int perPage, String size);

    void callAPIGetPagination(String token, String appName,
                              String category, String appVersion, int page, int perPage, String size);

}
