/*
 * Runs the main screen as a loop with its presenter: each user action writes its inputs into the
 * shared MivoMainModel and calls presentState, and the presenter answers through showState, which
 * either updates views or asks for a further state. The model is the channel for data, since the
 * presenter reads it through doRetrieveModel. Categories must arrive first, because showCategories
 * builds the tab and drawer adapters that later lists are drawn into. Lists come from the network,
 * the offline folder, a search or page by page, and a tapped video is played in the VideoView or
 * downloaded into that folder.
 */
package mivo.tv.video.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mivo.tv.video.R;
import mivo.tv.video.ui.main.adapter.MivoNavDrawerAdapter;
import mivo.tv.video.ui.main.adapter.MivoTabsAdapter;
import mivo.tv.video.ui.main.mvp.MivoMainModel;
import mivo.tv.video.ui.main.mvp.MivoMainPresenter;
import mivo.tv.video.ui.main.mvp.MivoMainPresenterImpl;
import mivo.tv.video.ui.main.mvp.MivoMainView;
import mivo.tv.video.ui.mainInterface.OnLoadMoreListener;
import mivo.tv.video.ui.settings.MivoSettingsActivity;
import mivo.tv.video.ui.splash.MivoSplashActivity;
import mivo.tv.video.util.api.main.MivoCategoryResponseModel;
import mivo.tv.video.util.api.main.MivoVideoByCategoryResponseModel;
import mivo.tv.video.util.common.MivoConnectivity;
import mivo.tv.video.util.common.MivoConstant;
import mivo.tv.video.util.common.MivoPreferenceManager;

/**
 * Main screen: one tab per category, a drawer of the categories, search, a download switch and a
 * player. The presenter's states come back to showState.
 */
public class MivoMainActivity extends FragmentActivity implements MivoMainView, OnLoadMoreListener {

    /**
     * A push notification opens this screen with a category and the slug of a video to play.
     */
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_SLUG = "slug";

    private static final String TAG = "MivoMainActivity";

    /**
     * Created once in onCreate and returned by every doRetrieveModel call, so whatever is written
     * here is what the next presented state sees.
     */
    private MivoMainModel model;
    private MivoMainPresenter presenter;
    private MivoTabsAdapter tabsAdapter;
    /**
     * Category names by index, shared by the tabs and the drawer, so drawer position i selects
     * categoryNames[i]; null until showCategories runs.
     */
    private String[] categoryNames;
    /**
     * Refilled in place by loadOfflineVideos, so the same list object is reused on each refresh.
     */
    private final List<MivoVideoByCategoryResponseModel.Data> offlineVideos = new ArrayList<>();
    /**
     * Keeps onLoadMore to one page request at a time; a newly shown online or download list clears
     * it, and after a page it stays set only if that page was empty.
     */
    private boolean loadingMore;

    private DrawerLayout drawerLayout;
    private ListView listNav;
    private ViewPager viewPager;
    private View frameLoading;
    private VideoView videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listNav = (ListView) findViewById(R.id.list_nav);
        viewPager = (ViewPager) findViewById(R.id.viewpager_main);
        frameLoading = findViewById(R.id.frameLoading);
        videoPlayer = (VideoView) findViewById(R.id.video_player);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        model = new MivoMainModel();
        // Reads the token saved under the login key into the model for the presenter.
        model.setTokenUser(MivoPreferenceManager.getAsString(this, MivoConstant.MIVO_TOKEN_USER_LOGIN, false));
        model.setAppName("time");
        model.setAppVersion(getResources().getString(R.string.app_version));
        // For example, a 1080 by 1920 display gives "1080x1920".
        model.setScreenSize(metrics.widthPixels + "x" + metrics.heightPixels);
        // The offline folder under the app's external files directory; saveVideo writes into it
        // and loadOfflineVideos reads it back.
        model.setPathVideoOffline(new File(getExternalFilesDir(null), "offline").getAbsolutePath());
        // Lists start at page 1; each new list resets it, and onLoadMore counts up from it.
        model.setPaginationPage(1);

        presenter = new MivoMainPresenterImpl(this);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reloads only when the swiped-to tab's title differs from the current category,
                // so a tab already loaded, such as the first one after showCategories, is not
                // fetched again.
                String title = tabsAdapter.getItem(position).getTitle();
                if (!title.equals(model.getCurrentCategory())) {
                    loadCategory(title);
                }
            }
        });

        listNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlighted row is kept in a static field of the drawer adapter, and
                // notifyDataSetChanged redraws the rows with it.
                MivoNavDrawerAdapter.mSelectedItem = position;
                ((MivoNavDrawerAdapter) listNav.getAdapter()).notifyDataSetChanged();
                model.setTitleTab(categoryNames[position]);
                // selectedFragment gets the chosen title, then loadCategory records the category,
                // resets the page and starts the load.
                tabsAdapter.selectedFragment(model.getTitleTab());
                drawerLayout.closeDrawers();
                loadCategory(model.getTitleTab());
            }
        });

        ((Switch) findViewById(R.id.switch_download)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Either direction restarts at page 1, so the list is replaced rather than
                // extended.
                model.setSwitchDownload(isChecked);
                model.setPaginationPage(1);
                // Switching on lists the saved videos; switching off lists the current category
                // again, from the server or the folder depending on connectivity at that moment.
                if (isChecked) {
                    presenter.presentState(ViewState.LOAD_VIDEO_DOWNLOAD);
                } else if (MivoConnectivity.isConnected()) {
                    presenter.presentState(ViewState.RESUME_DOWNLOAD_ONLINE);
                } else {
                    presenter.presentState(ViewState.RESUME_DOWNLOAD_OFFLINE);
                }
            }
        });

        ((EditText) findViewById(R.id.edit_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false leaves other
                // actions to their default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                model.setQueryName(textView.getText().toString());
                presenter.presentState(ViewState.GET_SEARCH_DATA);
                return true;
            }
        });

        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MivoMainActivity.this, MivoSettingsActivity.class));
            }
        });

        // Categories are asked first; showCategories then builds the tabs and loads the first
        // category.
        presenter.presentState(ViewState.LOAD_CATEGORY);

        // When a slug came in the intent, the slug and its category are stored and
        // SEARCH_VIDEO_BY_ID looks it up; GET_VIDEO_BY_ID later plays the match.
        if (getIntent().getStringExtra(EXTRA_SLUG) != null) {
            model.setSlugSearch(getIntent().getStringExtra(EXTRA_SLUG));
            model.setCurrentCategory(getIntent().getStringExtra(EXTRA_CATEGORY));
            presenter.presentState(ViewState.SEARCH_VIDEO_BY_ID);
        }
    }

    @Override
    public MivoMainModel doRetrieveModel() {
        return model;
    }

    @Override
    public void showState(ViewState viewState) {
        // Some states draw views and others only forward to a further state, so one action can
        // pass through several cases, for example LOAD_LIST_VIDEO, then
        // LOAD_VIDEO_BY_CATEGORY_OFFLINE, then SHOW_VIDEO_BY_CATEGORY_OFFLINE.
        switch (viewState) {
            case IDLE:
                frameLoading.setVisibility(View.GONE);
                break;
            case LOADING:
                frameLoading.setVisibility(View.VISIBLE);
                break;
            case TOAST:
                Toast.makeText(this, model.getToastMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SHOW_SCREENSTATE:
                showScreenState();
                break;
            case LOAD_LIST_VIDEO:
                // Connectivity is checked at load time; without it the list comes from the offline
                // folder instead of the server.
                presenter.presentState(MivoConnectivity.isConnected()
                        ? ViewState.LOAD_VIDEO_BY_CATEGORY_ONLINE : ViewState.LOAD_VIDEO_BY_CATEGORY_OFFLINE);
                break;
            case SHOW_CATEGORY:
                showCategories();
                break;
            case SHOW_VIDEO_BY_CATEGORY_ONLINE:
            case SHOW_VIDEO_DOWNLOAD:
                presenter.presentState(ViewState.IDLE);
                // A newly shown online or download list ends any pending page request, and only
                // these lists get the activity as load-more listener, so only they page.
                loadingMore = false;
                currentFragment().showVideos(model.getVideoByCategoryResponseModel().getData(), this);
                break;
            case LOAD_VIDEO_BY_CATEGORY_OFFLINE:
                // The folder is read on this thread and the result is shown right after.
                loadOfflineVideos();
                presenter.presentState(ViewState.SHOW_VIDEO_BY_CATEGORY_OFFLINE);
                break;
            case SHOW_VIDEO_BY_CATEGORY_OFFLINE:
                presenter.presentState(ViewState.IDLE);
                // A null listener means the saved-file list never asks for more pages.
                currentFragment().showVideos(offlineVideos, null);
                break;
            case RESUME_DOWNLOAD_ONLINE:
                presenter.presentState(ViewState.LOAD_VIDEO_BY_CATEGORY_ONLINE);
                break;
            case RESUME_DOWNLOAD_OFFLINE:
                presenter.presentState(ViewState.LOAD_VIDEO_BY_CATEGORY_OFFLINE);
                break;
            case SHOW_PAGINATION:
                // An empty page is the last: the list then asks no more.
                loadingMore = model.getPaginationData().getData().isEmpty();
                currentFragment().addVideos(model.getPaginationData().getData());
                break;
            case GET_VIDEO_BY_ID:
                presenter.presentState(ViewState.IDLE);
                playVideoBySlug();
                break;
            case SHOW_SEARCH_DATA:
                // Search results also get a null listener, so they do not page.
                currentFragment().showVideos(model.getSearchVideoData().getData(), null);
                break;
        }
    }

    /**
     * Asks the next page of the current category, one page at a time.
     */
    @Override
    public void onLoadMore() {
        // Example: at page 1 the first end-of-list call sets page 2 and requests it, and further
        // calls are ignored until a shown list or a non-empty page clears the flag.
        if (!loadingMore) {
            loadingMore = true;
            model.setPaginationPage(model.getPaginationPage() + 1);
            presenter.presentState(ViewState.GET_PAGINATION);
        }
    }

    /**
     * In download mode a tapped video is saved; otherwise it plays.
     */
    public void onClickVideo(int position, MivoVideoByCategoryResponseModel.Data video) {
        // The download switch decides; the position is only recorded when the video is played.
        if (model.isSwitchDownload()) {
            saveVideo(video);
        } else {
            playVideo(position, video.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        // When the tabs adapter holds a single tab while there is more than one category, back
        // clears the title tab, passes the empty title to selectedFragment and reloads the tab now
        // current instead of leaving the screen.
        if (tabsAdapter != null && tabsAdapter.getCount() == 1 && categoryNames.length > 1) {
            model.setTitleTab("");
            tabsAdapter.selectedFragment(model.getTitleTab());
            loadCategory(tabsAdapter.getItem(viewPager.getCurrentItem()).getTitle());
        } else {
            super.onBackPressed();
        }
    }

    private MivoMainFragment currentFragment() {
        // Null until showCategories has set the tabs adapter.
        return tabsAdapter == null ? null : tabsAdapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * Every category change goes through here: it records the category, resets to page 1 and lets
     * LOAD_LIST_VIDEO choose the online or offline source.
     */
    private void loadCategory(String category) {
        model.setCurrentCategory(category);
        model.setPaginationPage(1);
        presenter.presentState(ViewState.LOAD_LIST_VIDEO);
    }

    private void showCategories() {
        List<MivoCategoryResponseModel.Data> categories = model.getCategoryResponseModel().getData();
        // Names and icons are parallel arrays indexed like the categories and handed together to
        // the drawer adapter.
        categoryNames = new String[categories.size()];
        String[] icons = new String[categories.size()];
        // Each call builds a new tabs adapter, with one fragment per category titled by its name.
        tabsAdapter = new MivoTabsAdapter(getSupportFragmentManager());
        for (int i = 0; i < categories.size(); i++) {
            categoryNames[i] = categories.get(i).getName();
            icons[i] = categories.get(i).getIcon();
            tabsAdapter.addFragment(MivoMainFragment.newInstance(categoryNames[i]), categoryNames[i]);
        }
        viewPager.setAdapter(tabsAdapter);
        listNav.setAdapter(new MivoNavDrawerAdapter(this, categoryNames, icons));
        presenter.presentState(ViewState.IDLE);
        // With an empty category list nothing is loaded, and the tabs and drawer stay empty.
        if (categoryNames.length > 0) {
            loadCategory(categoryNames[0]);
        }
    }

    private void showScreenState() {
        presenter.presentState(ViewState.IDLE);
        // Only a server error carries a message; any other screen state passes null, which shows
        // the list rather than the not-found layout.
        String message = model.getmScreenState() == ScreenState.SERVER_ERROR
                ? getResources().getString(R.string.something_wrong_internal_server_error) : null;
        if (currentFragment() != null) {
            currentFragment().showNotFound(message);
        } else if (message != null) {
            // Before the categories there is no tab to show it in.
            model.setToastMessage(message);
            presenter.presentState(ViewState.TOAST);
        }
    }

    /**
     * The offline list: the videos saved in the offline folder.
     */
    private void loadOfflineVideos() {
        offlineVideos.clear();
        // listFiles gives null when the folder does not exist or cannot be read, which leaves the
        // list empty.
        File[] files = new File(model.getPathVideoOffline()).listFiles();
        if (files != null) {
            for (File file : files) {
                // Each file becomes a video titled by its name without a trailing .mp4, for
                // example "News.mp4" gives "News", with the file's absolute path as the second
                // argument.
                offlineVideos.add(new MivoVideoByCategoryResponseModel.Data(
                        file.getName().replaceFirst("\\.mp4$", ""), file.getAbsolutePath()));
            }
        }
        model.setCountVideoDownload(offlineVideos.size());
    }

    private void playVideo(int position, String url) {
        // The position is the row's index in its list, or the index within the search results for
        // a video found by slug.
        model.setPositionPlaying(position);
        videoPlayer.setVideoPath(url);
        videoPlayer.start();
    }

    private void playVideoBySlug() {
        // Search results are scanned in order, and the first one whose slug equals the stored slug
        // is played.
        List<MivoVideoByCategoryResponseModel.Data> videos = model.getSearchVideoModel().getData();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getSlug().equals(model.getSlugSearch())) {
                playVideo(i, videos.get(i).getUrl());
                return;
            }
        }
        // No match shows a not-found toast instead of playing.
        model.setToastMessage(getResources().getString(R.string.video_not_found));
        presenter.presentState(ViewState.TOAST);
    }

    /**
     * Saves the video's file into the offline folder, once the storage permission is granted.
     */
    private void saveVideo(final MivoVideoByCategoryResponseModel.Data video) {
        // Without the storage permission this tap only asks for it and saves nothing, so the video
        // has to be tapped again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MivoSplashActivity.REQUEST_EXTERNAL_STORAGE);
            return;
        }
        final File folder = new File(model.getPathVideoOffline());
        // The download runs on its own thread because Android does not allow network reads on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                folder.mkdirs();
                // The file is named after the video title, so a second video with the same title
                // overwrites the first.
                File file = new File(folder, video.getTitle() + ".mp4");
                try (InputStream in = new URL(video.getUrl()).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies up to 8192 bytes at a time until read returns -1 at the end of the
                    // stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    Crashlytics.log(Log.ERROR, TAG, e.getMessage());
                    // A failed copy deletes the partial file so the offline list will not show it,
                    // and no toast is shown.
                    file.delete();
                    return;
                }
                // The toast and the presenter call go back to the UI thread, since views may only
                // be touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        model.setToastMessage(getResources().getString(R.string.video_saved));
                        presenter.presentState(ViewState.TOAST);
                    }
                });
            }
        }).start();
    }
}
