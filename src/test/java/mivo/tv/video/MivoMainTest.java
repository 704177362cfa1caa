/*
 * Robolectric tests for MivoMainActivity, run against the test server's categories and videos. The
 * helpers find the fragment and list of the current tab; they return null while the pager,
 * fragment or view is not built, so waitFor can poll them safely. The tests cover tabs and drawer,
 * paging, search, playback, notification extras, the download and offline modes, errors from
 * refused calls, and opening settings. The user is signed in first, because every list call sends
 * the saved token.
 */
package mivo.tv.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import mivo.tv.video.ui.main.MivoMainActivity;
import mivo.tv.video.ui.main.MivoMainFragment;
import mivo.tv.video.ui.main.adapter.MivoNavDrawerAdapter;
import mivo.tv.video.ui.main.adapter.MivoTabsAdapter;
import mivo.tv.video.ui.settings.MivoSettingsActivity;
import mivo.tv.video.ui.settings.mvp.MivoSettingsView;
import mivo.tv.video.util.common.MivoConstant;
import mivo.tv.video.util.common.MivoPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MivoMainTest extends MivoTestBase {

    /**
     * The application context, used for string resources, preferences and the connectivity
     * service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The main screen of a signed-in user, once its first tab lists its videos.
     */
    private MivoMainActivity open(Intent intent) throws Exception {
        // Signs the user in before the activity is built, so the activity reads a saved token when
        // it starts.
        signIn("fb-budi");
        MivoMainActivity activity = Robolectric.buildActivity(MivoMainActivity.class, intent).setup().get();
        // The first tab's list fills after an asynchronous call, so the helper waits until it has
        // at least one item.
        waitFor(() -> list(activity) != null && list(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static ViewPager pager(MivoMainActivity activity) {
        return (ViewPager) activity.findViewById(R.id.viewpager_main);
    }

    /**
     * Returns null until the pager has an adapter; otherwise it returns the fragment at the
     * pager's current position.
     */
    private static MivoMainFragment shown(MivoMainActivity activity) {
        MivoTabsAdapter tabs = (MivoTabsAdapter) pager(activity).getAdapter();
        return tabs == null ? null : tabs.getItem(pager(activity).getCurrentItem());
    }

    /**
     * Returns null until the shown fragment has created its view, which happens after the pager
     * attaches it.
     */
    private static RecyclerView list(MivoMainActivity activity) {
        MivoMainFragment fragment = shown(activity);
        return fragment == null || fragment.getView() == null ? null : (RecyclerView) fragment.getView().findViewById(R.id.list_top_video);
    }

    private static int listed(MivoMainActivity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    /**
     * Returns null while the not-found layout is hidden, and its message text while it is visible,
     * so one helper serves both the not-found and the server-error cases.
     */
    private static String notFound(MivoMainActivity activity) {
        View layout = shown(activity).getView().findViewById(R.id.layout_notfound);
        return layout.getVisibility() != View.VISIBLE ? null
                : ((TextView) layout.findViewById(R.id.txt_notfound)).getText().toString();
    }

    /**
     * RecyclerView binds a row only after layout, so the helper waits for the holder at that
     * position before clicking its item view.
     */
    private static void tap(MivoMainActivity activity, int position) throws InterruptedException {
        waitFor(() -> list(activity).findViewHolderForAdapterPosition(position) != null);
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A null active network makes MivoConnectivity.isConnected return false, which is how the app
     * decides it is offline.
     */
    private void disconnect() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * The server has three categories; the second is Olahraga as a tab title, and the third is
     * Berita in the drawer.
     */
    @Test
    public void categoriesShowAsTabsAndDrawerAndTheListLoadsMoreAtItsEnd() throws Exception {
        MivoMainActivity activity = open(null);
        assertEquals(3, pager(activity).getAdapter().getCount());
        assertEquals("Olahraga", pager(activity).getAdapter().getPageTitle(1));
        assertEquals("Berita", ((ListView) activity.findViewById(R.id.list_nav)).getAdapter().getItem(2));
        // The first page holds 20 videos. Scrolling to the last of them, position 19, loads more:
        // the list grows to 22 and the page becomes 2, so page two has two items.
        assertEquals(20, listed(activity));

        list(activity).scrollToPosition(19);
        waitFor(() -> listed(activity) == 22);
        assertEquals(2, activity.doRetrieveModel().getPaginationPage());
    }

    /**
     * The third category has no videos, so its tab shows the not-found text rather than an empty
     * list.
     */
    @Test
    public void emptyCategoryShowsNotFoundAndRefusedCallShowsServerError() throws Exception {
        MivoMainActivity activity = open(null);
        pager(activity).setCurrentItem(2, false);
        waitFor(() -> app.getString(R.string.video_not_found).equals(notFound(activity)));

        // Sets a token the server refuses, then toggles the download switch, which reloads the
        // list. The refusal shows the server-error text and hides the loading frame.
        activity.doRetrieveModel().setTokenUser("expired");
        ((Switch) activity.findViewById(R.id.switch_download)).setChecked(true);
        waitFor(() -> app.getString(R.string.something_wrong_internal_server_error).equals(notFound(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.frameLoading).getVisibility());

        // The bad token stays in the model, so moving to another tab gives the same error.
        pager(activity).setCurrentItem(1, false);
        waitFor(() -> app.getString(R.string.something_wrong_internal_server_error).equals(notFound(activity)));
    }

    /**
     * Clicking drawer item 1 while on the third tab keeps only that category as the single tab and
     * records 1 as the selected item. Its list then has three videos.
     */
    @Test
    public void drawerKeepsOneTabAndBackBringsAllBack() throws Exception {
        MivoMainActivity activity = open(null);
        pager(activity).setCurrentItem(2, false);
        ((ListView) activity.findViewById(R.id.list_nav)).performItemClick(null, 1, 1);
        assertEquals(1, MivoNavDrawerAdapter.mSelectedItem);
        assertEquals(1, pager(activity).getAdapter().getCount());
        assertEquals("Olahraga", pager(activity).getAdapter().getPageTitle(0));
        waitFor(() -> list(activity) != null && listed(activity) == 3);

        // Back brings all three tabs back instead of leaving the screen.
        activity.onBackPressed();
        assertEquals(3, pager(activity).getAdapter().getCount());
    }

    /**
     * Search runs on the keyboard's search action and looks only in the current category. pilihan
     * 07 matches one video; sepak matches none there, so the not-found text shows.
     */
    @Test
    public void searchListsMatchesOfTheCurrentCategory() throws Exception {
        MivoMainActivity activity = open(null);
        EditText search = (EditText) activity.findViewById(R.id.edit_search);
        search.setText("pilihan 07");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> listed(activity) == 1);

        search.setText("sepak");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> app.getString(R.string.video_not_found).equals(notFound(activity)));
    }

    /**
     * Tapping the second row plays that video's file from the server and records 1 as the playing
     * position.
     */
    @Test
    public void tappedVideoPlays() throws Exception {
        MivoMainActivity activity = open(null);
        tap(activity, 1);
        VideoView player = (VideoView) activity.findViewById(R.id.video_player);
        assertEquals(server.url() + "/files/musik.mp4", shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());
        assertEquals(1, activity.doRetrieveModel().getPositionPlaying());
    }

    /**
     * The category and slug extras make the screen find that video and play it on its own. Here it
     * is at position 1 of Olahraga.
     */
    @Test
    public void notificationPlaysTheVideoOfItsSlug() throws Exception {
        Intent intent = new Intent(app, MivoMainActivity.class)
                .putExtra(MivoMainActivity.EXTRA_CATEGORY, "Olahraga")
                .putExtra(MivoMainActivity.EXTRA_SLUG, "sorotan-bulu-tangkis");
        MivoMainActivity activity = open(intent);
        VideoView player = (VideoView) activity.findViewById(R.id.video_player);
        waitFor(() -> player.isPlaying());
        assertEquals(server.url() + "/files/olahraga.mp4", shadowOf(player).getVideoPath());
        assertEquals(1, activity.doRetrieveModel().getPositionPlaying());

        // Reuses the same intent with a slug that no video has; the screen then toasts the
        // not-found text instead of playing.
        open(intent.putExtra(MivoMainActivity.EXTRA_SLUG, "tidak-ada"));
        waitFor(() -> app.getString(R.string.video_not_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * With download mode on, the first tap asks for storage permission. Once that is granted, a
     * second tap saves the video under its title, toasts on success and leaves a file that is not
     * empty.
     */
    @Test
    public void downloadModeSavesVideoThatTheOfflineListShowsAndPlays() throws Exception {
        MivoMainActivity activity = open(null);
        ((Switch) activity.findViewById(R.id.switch_download)).setChecked(true);
        waitFor(() -> activity.findViewById(R.id.frameLoading).getVisibility() == View.GONE);

        tap(activity, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity, 0);
        File saved = new File(activity.doRetrieveModel().getPathVideoOffline(), "Lagu Pilihan 01.mp4");
        waitFor(() -> app.getString(R.string.video_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);

        // Offline, with download mode off, the list shows only the saved videos, here exactly one.
        // Tapping it plays the local file's path instead of a server address.
        disconnect();
        ((Switch) activity.findViewById(R.id.switch_download)).setChecked(false);
        waitFor(() -> listed(activity) == 1);
        assertEquals(1, activity.doRetrieveModel().getCountVideoDownload());
        tap(activity, 0);
        assertEquals(saved.getAbsolutePath(), shadowOf((VideoView) activity.findViewById(R.id.video_player)).getVideoPath());
    }

    /**
     * Offline, with nothing saved, the tab shows the not-found text and the model counts zero
     * downloads.
     */
    @Test
    public void offlineWithoutSavedVideosShowsNotFound() throws Exception {
        MivoMainActivity activity = open(null);
        disconnect();
        pager(activity).setCurrentItem(1, false);
        waitFor(() -> app.getString(R.string.video_not_found).equals(notFound(activity)));
        assertEquals(0, activity.doRetrieveModel().getCountVideoDownload());
    }

    /**
     * The settings screen reads the name, email and token from preferences, so values saved before
     * the click show there.
     */
    @Test
    public void settingsOpenFromMainAndShowTheStoredUser() throws Exception {
        MivoMainActivity main = open(null);
        MivoPreferenceManager.saveAsString(app, MivoConstant.MIVO_USERNAME_USER_LOGIN, "Budi Santoso");
        MivoPreferenceManager.saveAsString(app, MivoConstant.MIVO_EMAIL_USER_LOGIN, "budi@example.com");
        main.findViewById(R.id.btn_settings).performClick();
        MivoSettingsActivity settings = next(main, MivoSettingsActivity.class);
        assertEquals("Budi Santoso", ((TextView) settings.findViewById(R.id.txt_settings_name)).getText().toString());
        assertEquals("budi@example.com", ((TextView) settings.findViewById(R.id.txt_settings_email)).getText().toString());
        assertEquals(MivoPreferenceManager.getAsString(app, MivoConstant.MIVO_TOKEN_USER_LOGIN, false),
                settings.doRetrieveModel().getTokenUser());

        // Drives the settings presenter by hand: LOADING shows the loading frame, IDLE hides it,
        // and TOAST shows the model's toast message.
        settings.presenter.presentState(MivoSettingsView.ViewState.LOADING);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.frameLoading).getVisibility());
        settings.presenter.presentState(MivoSettingsView.ViewState.IDLE);
        assertEquals(View.GONE, settings.findViewById(R.id.frameLoading).getVisibility());
        settings.doRetrieveModel().setToastMessage("Tersimpan");
        settings.presenter.presentState(MivoSettingsView.ViewState.TOAST);
        assertEquals("Tersimpan", ShadowToast.getTextOfLatestToast());
    }
}
