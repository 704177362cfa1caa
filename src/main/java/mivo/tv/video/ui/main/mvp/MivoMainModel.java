/*
 * Mutable state shared by the main-screen MVP classes. It holds request parameters (token, app
 * name and version, screen size, category, query, page), the latest API responses, and UI state
 * such as the screen state, toast text, tab title and playing position. Most fields are public and
 * also have accessors, while the response models are package-private, so code outside this package
 * reaches them only through getters and setters. Setters overwrite without validation or
 * synchronization.
 */
package mivo.tv.video.ui.main.mvp;

import java.util.Calendar;

import mivo.tv.video.util.api.main.MivoCategoryResponseModel;
import mivo.tv.video.util.api.main.MivoVideoByCategoryResponseModel;
import mivo.tv.video.util.api.premium.MivoPremiumResponseModel;

/**
 * Main model use in mvp
 */
public class MivoMainModel {

    public int positionPlaying;
    public String screenSize;
    public String appVersion;
    public String appName;
    public String pathVideoOffline;
    public boolean verifyDownload;
    public String currentCategory;
    /**
     * Starts at -1, unlike countVideo which starts at 0, so the unset value differs from any real
     * count including zero.
     */
    public int countVideoDownload = -1;
    public boolean isSwitchDownload;
    public boolean mIsSubscribe = false;
    public String tokenUser;
    /**
     * Package-private response holders; code in this package may assign them directly, and code
     * elsewhere must use the setters.
     */
    MivoPremiumResponseModel premiumResponseModel;
    MivoCategoryResponseModel categoryResponseModel;
    MivoVideoByCategoryResponseModel videoByCategoryResponseModel;
    /**
     * Kept apart from videoByCategoryResponseModel, so storing a later page here leaves the first
     * page's response untouched.
     */
    MivoVideoByCategoryResponseModel paginationData;
    public String titleTab;
    /**
     * Null until a screen state is set; readers must allow for that before the first update.
     */
    public MivoMainView.ScreenState mScreenState;
    public String toastMessage;
    public String typeSearch;
    public String slugSearch;
    /**
     * searchVideoModel and searchVideoData are two independent slots of the same response type,
     * and setting one never changes the other.
     */
    MivoVideoByCategoryResponseModel searchVideoModel;
    MivoVideoByCategoryResponseModel searchVideoData;
    public String queryName;
    public int countVideo = 0;
    /**
     * Defaults to 0; nothing in this class advances it, so callers set the page before a
     * pagination request.
     */
    public int paginationPage;

    public MivoVideoByCategoryResponseModel getSearchVideoData() {
        return searchVideoData;
    }

    public void setSearchVideoData(MivoVideoByCategoryResponseModel searchVideoData) {
        this.searchVideoData = searchVideoData;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public MivoVideoByCategoryResponseModel getPaginationData() {
        return paginationData;
    }

    public void setPaginationData(MivoVideoByCategoryResponseModel paginationData) {
        this.paginationData = paginationData;
    }

    public int getPaginationPage() {
        return paginationPage;
    }

    public void setPaginationPage(int paginationPage) {
        this.paginationPage = paginationPage;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public MivoVideoByCategoryResponseModel getSearchVideoModel() {
        return searchVideoModel;
    }

    public void setSearchVideoModel(MivoVideoByCategoryResponseModel searchVideoModel) {
        this.searchVideoModel = searchVideoModel;
    }

    public String getSlugSearch() {
        return slugSearch;
    }

    public void setSlugSearch(String slugSearch) {
        this.slugSearch = slugSearch;
    }

    public String getTypeSearch() {
        return typeSearch;
    }

    public void setTypeSearch(String typeSearch) {
        this.typeSearch = typeSearch;
    }

    public int getCountVideo() {
        return countVideo;
    }

    public void setCountVideo(int countVideo) {
        this.countVideo = countVideo;
    }

    public int getCountVideoDownload() {
        return countVideoDownload;
    }

    public void setCountVideoDownload(int countVideoDownload) {
        this.countVideoDownload = countVideoDownload;
    }

    public boolean isSwitchDownload() {
        return isSwitchDownload;
    }

    public void setSwitchDownload(boolean switchDownload) {
        isSwitchDownload = switchDownload;
    }

    /**
     * The accessor names keep the field's m prefix, so bean tools that expect isSubscribe or
     * setSubscribe will not find them.
     */
    public boolean ismIsSubscribe() {
        return mIsSubscribe;
    }

    public void setmIsSubscribe(boolean mIsSubscribe) {
        this.mIsSubscribe = mIsSubscribe;
    }

    public String getTitleTab() {
        return titleTab;
    }

    public void setTitleTab(String titleTab) {
        this.titleTab = titleTab;
    }

    public boolean isVerifyDownload() {
        return verifyDownload;
    }

    public void setVerifyDownload(boolean verifyDownload) {
        this.verifyDownload = verifyDownload;
    }

    /**
     * Leaves the field defaults: countVideoDownload -1, the other numbers 0, booleans false, and
     * strings, models and screen state null.
     */
    public MivoMainModel() {
        super();
    }

    /**
     * Reads the current time in epoch milliseconds from a new Calendar on each call and returns it
     * as a decimal string, so 1234 ms becomes "1234". The value depends only on the clock, not on
     * the default time zone.
     */
    public String getTimeStamp() {
        Calendar current = Calendar.getInstance();
        long timeStamp = current.getTimeInMillis();
        return timeStamp + "";
    }

    /**
     * Position of the item currently playing; it defaults to 0, the same as the first item.
     */
    public int getPositionPlaying() {
        return positionPlaying;
    }

    public void setPositionPlaying(int positionPlaying) {
        this.positionPlaying = positionPlaying;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPathVideoOffline() {
        return pathVideoOffline;
    }

    public void setPathVideoOffline(String pathVideoOffline) {
        this.pathVideoOffline = pathVideoOffline;
    }

    public String getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(String currentCategory) {
        this.currentCategory = currentCategory;
    }

    public String getTokenUser() {
        return tokenUser;
    }

    public void setTokenUser(String tokenUser) {
        this.tokenUser = tokenUser;
    }

    public MivoCategoryResponseModel getCategoryResponseModel() {
        return categoryResponseModel;
    }

    public void setCategoryResponseModel(MivoCategoryResponseModel categoryResponseModel) {
        this.categoryResponseModel = categoryResponseModel;
    }

    public MivoVideoByCategoryResponseModel getVideoByCategoryResponseModel() {
        return videoByCategoryResponseModel;
    }

    public void setVideoByCategoryResponseModel(MivoVideoByCategoryResponseModel videoByCategoryResponseModel) {
        this.videoByCategoryResponseModel = videoByCategoryResponseModel;
    }

    public MivoPremiumResponseModel getPremiumResponseModel() {
        return premiumResponseModel;
    }

    public void setPremiumResponseModel(MivoPremiumResponseModel premiumResponseModel) {
        this.premiumResponseModel = premiumResponseModel;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    public MivoMainView.ScreenState getmScreenState() {
        return mScreenState;
    }

    public void setmScreenState(MivoMainView.ScreenState mScreenState) {
        this.mScreenState = mScreenState;
    }
}
