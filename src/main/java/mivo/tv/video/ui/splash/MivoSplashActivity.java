/*
 * Runs the first screen: a pager of pages with an indicator, a Facebook login button triggered
 * from a separate login view, and the handling of every login outcome. Facebook callbacks fill the
 * shared splash model and hand a view state to the presenter. States that reach showState toggle
 * the loading overlay, show the model's toast text, request app configuration, or store the
 * returned user data and open the main activity after a short delay. onCreate must bind the views
 * and create the model, presenter and callback manager before any tap or callback arrives, because
 * the handlers use them directly. It also asks for storage write access and adds a launcher
 * shortcut while a saved flag is absent.
 */
package mivo.tv.video.ui.splash;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.viewpagerindicator.CirclePageIndicator;

import mivo.tv.video.R;
import mivo.tv.video.ui.login.MivoLoginActivity;
import mivo.tv.video.ui.main.MivoMainActivity;
import mivo.tv.video.ui.splash.adapter.MivoSectionsPagerAdapter;
import mivo.tv.video.ui.splash.mvp.MivoSplashModel;
import mivo.tv.video.ui.splash.mvp.MivoSplashPresenter;
import mivo.tv.video.ui.splash.mvp.MivoSplashPresenterImpl;
import mivo.tv.video.ui.splash.mvp.MivoSplashView;
import mivo.tv.video.util.api.MivoAPISetting;
import mivo.tv.video.util.common.MivoAnswerKit;
import mivo.tv.video.util.common.MivoConnectivity;
import mivo.tv.video.util.common.MivoPreferenceManager;

import static mivo.tv.video.util.common.MivoConstant.MIVO_APP_ICON_CREATED;
import static mivo.tv.video.util.common.MivoConstant.MIVO_AVATAR_USER_LOGIN;
import static mivo.tv.video.util.common.MivoConstant.MIVO_EMAIL_USER_LOGIN;
import static mivo.tv.video.util.common.MivoConstant.MIVO_ID_USER_LOGIN;
import static mivo.tv.video.util.common.MivoConstant.MIVO_LOGIN_STATUS;
import static mivo.tv.video.util.common.MivoConstant.MIVO_TAB_CURRENT_SELECTED_NAME;
import static mivo.tv.video.util.common.MivoConstant.MIVO_TOKEN_USER_LOGIN;
import static mivo.tv.video.util.common.MivoConstant.MIVO_USERNAME_USER_LOGIN;

public class MivoSplashActivity extends FragmentActivity implements MivoSplashView, FacebookCallback<LoginResult> {

    /**
     * Started from code through performClick, both in onClickLogin and in the email permission
     * dialog. Its read permissions and callback are set in onCreate.
     */
    @Bind(R.id.loginFacebook)
    LoginButton fbLoginBtn;

    /**
     * Loading overlay. Its visibility also serves as a busy flag, because onClickLogin ignores
     * taps unless it is GONE.
     */
    @Bind(R.id.frameLoading)
    FrameLayout frameLoading;

    @Bind(R.id.linearlayout_splash)
    LinearLayout linearLayoutWelcome;

    @Bind(R.id.viewpager_splash)
    ViewPager viewPager;

    @Bind(R.id.indicator_splash)
    CirclePageIndicator mIndicator;

    private ContentResolver contentResolver;
    /**
     * Receives results in onActivityResult and passes them on to the login button's callback,
     * which is this activity.
     */
    private CallbackManager callbackManager;
    private MivoAnswerKit mivoAnswerKit;

    private MivoSectionsPagerAdapter mMivoSectionsPagerAdapter;

    /**
     * State shared with the presenter: login inputs, toast text, error message, user data and
     * config response. All of it is read and written through doRetrieveModel.
     */
    private MivoSplashModel model;
    public MivoSplashPresenter presenter;

    private String TAG = "MivoSplashActivity";

    @OnClick(R.id.loginBtn)
    public void onClickLogin() {

        // Taps are ignored while the overlay is VISIBLE or INVISIBLE, so a second login cannot
        // start while one is already running.
        if (frameLoading.getVisibility() == View.GONE) {
            if (MivoConnectivity.isConnected()) {
                fbLoginBtn.performClick();
            } else {
                // The message is put on the model first, because showToast reads it from there
                // when the TOAST state arrives.
                doRetrieveModel().setToastMessage(getResources().getString(R.string.tidak_ada_koneksi_internet));
                presenter.presentState(ViewState.TOAST);
            }


        }

    }

    /**
     * Request code checked in onRequestPermissionsResult. Any other code is passed to the
     * superclass.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookSdk.sdkInitialize(this);

        setContentView(R.layout.activity_splash);

        // Binding has to come after setContentView so the @Bind views exist, and before the steps
        // below that use fbLoginBtn.
        bindLayout();

        // Created before the presenter and before any callback can run, because doRetrieveModel
        // throws while model is null.
        model = new MivoSplashModel();

        contentResolver = getContentResolver();

        presenter = new MivoSplashPresenterImpl(this);

        FacebookSdk.sdkInitialize(this);
        // Must exist before registerCallback below and before onActivityResult, which forwards to
        // it.
        callbackManager = CallbackManager.Factory.create();

        mivoAnswerKit = new MivoAnswerKit();

        fbLoginBtn.setReadPermissions("public_profile");
        fbLoginBtn.setReadPermissions("email");
        // This activity receives onSuccess, onCancel and onError for the login button.
        fbLoginBtn.registerCallback(callbackManager, this);

        // The returned flag is not used here. When a request is made, the answer arrives later in
        // onRequestPermissionsResult.
        checkPermission();

        // The shortcut is added only while the stored flag reads as null. Saving "true" right
        // after it stops later launches from adding it again.
        if (MivoPreferenceManager.getAsString(getApplicationContext(), MIVO_APP_ICON_CREATED, false) == null) {
            addShortcut();
            MivoPreferenceManager.saveAsString(getApplicationContext(), MIVO_APP_ICON_CREATED, "true");
        }

    }

    /**
     * Sends the launcher's install-shortcut broadcast. The shortcut opens MivoLoginActivity with
     * the MAIN action and carries the app name and the launcher icon.
     */
    private void addShortcut() {
        Intent shortcutIntent = new Intent(MivoSplashActivity.this, MivoLoginActivity.class);

        shortcutIntent.setAction("android.intent.action.MAIN");
        Intent addIntent = new Intent();
        addIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
        addIntent.putExtra("android.intent.extra.shortcut.NAME", getResources().getString(R.string.app_name));
        addIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(MivoSplashActivity.this, R.mipmap.ic_launcher));
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(addIntent);
    }

    /**
     * Returns true only when write access is already granted. Otherwise it shows the explanation
     * dialog (if the system says a rationale should be shown) or asks for the permission directly,
     * and returns false in both cases.
     */
    public boolean checkPermission() {

        boolean permissionAllowed = false;

        if (ContextCompat.checkSelfPermission(MivoSplashActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(MivoSplashActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                downloadPermissions();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(MivoSplashActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_EXTERNAL_STORAGE);
            }
        } else {
            permissionAllowed = true;
        }

        return permissionAllowed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logging out of Facebook here means a Facebook session does not outlast this screen.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // A denial shows the rationale through checkPermission. A denial with "never ask again",
        // which has no rationale to show, and a cancelled request, whose arrays are empty, are
        // left alone.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(MivoSplashActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkPermission();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Forwards the login screen's result to the Facebook callback manager, which then
            // calls onSuccess, onCancel or onError. Any exception it throws is only logged.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            Crashlytics.log(Log.ERROR, TAG, ex.getMessage());
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * Sets up the pager: an adapter on the support fragment manager, children allowed to draw
     * outside the padding, and zero fading-edge length and page margin. The indicator is attached
     * last, once the pager has its adapter.
     */
    private void bindLayout() {
        ButterKnife.bind(this);
        mMivoSectionsPagerAdapter = new MivoSectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mMivoSectionsPagerAdapter);
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        viewPager.setHorizontalFadingEdgeEnabled(true);
        viewPager.setFadingEdgeLength(0);
        viewPager.setPageMargin(0);

        mIndicator.setViewPager(viewPager);
    }

    /**
     * Every model access goes through here. A handler called before onCreate has set model
     * therefore fails at once with a NullPointerException instead of acting on a missing model.
     */
    @Override
    public MivoSplashModel doRetrieveModel() {
        if (model == null) {
            throw new NullPointerException("model is null");
        } else {
            return model;
        }
    }

    /**
     * LOGGING_IN and CONFIG_APP have no case here, so receiving them changes nothing on screen.
     */
    @Override
    public void showState(ViewState state) {
        switch (state) {
            case IDLE:
                showProgressBar(false);
                break;
            case LOADING:
                showProgressBar(true);
                break;
            case TOAST:
                showToast();
                break;
            case LOGIN_SUCCESS:
                loginSuccess();
                break;
            case LOGIN_FAILURE:
                // Passes the current Facebook token rather than anything from the model, so
                // loginFailure can check which permissions were declined.
                loginFailure(AccessToken.getCurrentAccessToken());
                break;
            case SUCCESS_CONFIG_APP:
                successConfigApp();
                break;
            case ERROR_CONFIG_APP:
                errorConfigApp();
                break;
        }
    }

    /**
     * Even though config loading failed, a returned user record is stored and the main activity is
     * opened, just as in successConfigApp. The difference is that MivoAPISetting is left
     * unchanged.
     */
    private void errorConfigApp() {
        try {
            if (doRetrieveModel().getDataUser() != null) {
                if (doRetrieveModel().getDataUser().getData() != null) {
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_LOGIN_STATUS, "true");
                    // Only the first user entry is used. An empty list throws at this get(0),
                    // after the login status above has already been saved, and the catch below
                    // logs it without opening the main activity.
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_TOKEN_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getToken());
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_ID_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getId() + "");
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_USERNAME_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getName());
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_EMAIL_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getEmail());
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_AVATAR_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getAvatarUrl());
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_TAB_CURRENT_SELECTED_NAME, "login");
                    // The token comes from onSuccess. Because of the string concatenation, a null
                    // token is saved as the text "null".
                    MivoPreferenceManager.saveAuthToken(MivoSplashActivity.this, doRetrieveModel().getTokenLogin() + "");

                    final Intent mainIntent = new Intent(MivoSplashActivity.this, MivoMainActivity.class);
                    final Handler handler = new Handler();
                    final Activity activity = MivoSplashActivity.this;
                    // After 300 ms the main activity starts with NEW_TASK|CLEAR_TASK, which clears
                    // the current task. The overlay is then reset, both directly and through the
                    // presenter, and this screen is finished.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MivoSplashActivity.this.startActivity(mainIntent);
                            MivoSplashActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            MivoSplashActivity.this.showState(ViewState.IDLE);
                            activity.finish();

                            presenter.presentState(MivoSplashView.ViewState.IDLE);

                            handler.removeCallbacks(this);
                        }
                    }, 300);

                }
            }



        } catch (Exception ex) {
            Crashlytics.log(Log.ERROR, TAG, ex.getMessage());
        }
    }

    /**
     * Copies the first config entry's premium, preroll and push values into static MivoAPISetting
     * fields. It then stores the user data and opens the main activity the same way errorConfigApp
     * does.
     */
    private void successConfigApp() {
        try {
            if (doRetrieveModel().getConfigResponseModel() != null) {
                if (doRetrieveModel().getConfigResponseModel().getData() != null) {
                    // These are static fields, so the values apply across the app from here on. An
                    // empty data list throws at get(0), and the catch then skips the user step
                    // too.
                    MivoAPISetting.PREMIUM = doRetrieveModel().getConfigResponseModel().getData().get(0).getPremium();
                    MivoAPISetting.PREROLL = doRetrieveModel().getConfigResponseModel().getData().get(0).getPreroll();
                    MivoAPISetting.PUSH_NOTIF = doRetrieveModel().getConfigResponseModel().getData().get(0).getPushNotif();
                }
            }

            if (doRetrieveModel().getDataUser() != null) {
                if (doRetrieveModel().getDataUser().getData() != null) {
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_LOGIN_STATUS, "true");
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_TOKEN_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getToken());
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_ID_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getId() + "");
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_USERNAME_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getName());
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_EMAIL_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getEmail());
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_AVATAR_USER_LOGIN, doRetrieveModel().getDataUser().getData().get(0).getAvatarUrl());
                    MivoPreferenceManager.saveAsString(MivoSplashActivity.this, MIVO_TAB_CURRENT_SELECTED_NAME, "login");
                    MivoPreferenceManager.saveAuthToken(MivoSplashActivity.this, doRetrieveModel().getTokenLogin() + "");

                    final Intent mainIntent = new Intent(MivoSplashActivity.this, MivoMainActivity.class);
                    final Handler handler = new Handler();
                    final Activity activity = MivoSplashActivity.this;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MivoSplashActivity.this.startActivity(mainIntent);
                            MivoSplashActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            MivoSplashActivity.this.showState(ViewState.IDLE);
                            activity.finish();
                            presenter.presentState(MivoSplashView.ViewState.IDLE);

                            handler.removeCallbacks(this);
                        }
                    }, 300);


                }
            }

        } catch (Exception ex) {
            Crashlytics.log(Log.ERROR, TAG, ex.getMessage());
        }
    }

    /**
     * Shown after the user declined the email permission. The dialog cannot be cancelled, and its
     * only button restarts Facebook login and shows the loading overlay.
     */
    private void emailPermissions() {
        dialogAlert = new MaterialDialog.Builder(MivoSplashActivity.this)
                .content(getResources().getString(R.string.title_email_permissions))
                .positiveText(getResources().getString(R.string.email_permissions_positive))
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        fbLoginBtn.performClick();

                        dialog.hide();
                        dialog.dismiss();

                        presenter.presentState(MivoSplashView.ViewState.LOADING);
                    }
                }).build();

        dialogAlert.show();
    }

    /**
     * Holds whichever dialog was built last, email or download, because each builder overwrites
     * it.
     */
    public MaterialDialog dialogAlert;

    /**
     * Explains the need for storage write access. Confirming asks for it again with
     * REQUEST_EXTERNAL_STORAGE, so the answer comes back to onRequestPermissionsResult.
     */
    private void downloadPermissions() {
        dialogAlert = new MaterialDialog.Builder(MivoSplashActivity.this)
                .content(getResources().getString(R.string.title_download_permissions))
                .positiveText(getResources().getString(R.string.download_permissions_positive))
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        ActivityCompat.requestPermissions(MivoSplashActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_EXTERNAL_STORAGE);
                    }
                }).build();

        dialogAlert.show();
    }

    /**
     * Takes one of two paths. If the token's declined permissions include email, it deletes
     * /me/permissions, logs out locally and shows the email dialog so the user can grant it again.
     * Any other failure shows a server error toast and reports the model's error message.
     */
    private void loginFailure(AccessToken accessToken) {
        if (accessToken != null && accessToken.getDeclinedPermissions() != null
                && accessToken.getDeclinedPermissions().contains("email")) {
            new GraphRequest(
                    accessToken,
                    "/me/permissions",
                    null,
                    HttpMethod.DELETE,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            LoginManager.getInstance().logOut();
                            emailPermissions();
                        }
                    }
            ).executeAsync();
        } else {
            try{
                doRetrieveModel().setToastMessage(getResources().getString(R.string.something_wrong_internal_server_error));
                presenter.presentState(ViewState.TOAST);
            } catch (Exception ex){

                // Fallback text used when reading the string resource throws.
                doRetrieveModel().setToastMessage("Hmm.. Terjadi gangguan server, silahkan coba lagi nanti");
                presenter.presentState(ViewState.TOAST);

                Crashlytics.log(Log.ERROR, TAG, ex.getMessage());
            }
            // Runs on every non-email failure, whichever toast was shown above.
            mivoAnswerKit.trackLoginError("Error Server: " + doRetrieveModel().getErrorMessage());
            Crashlytics.log(Log.ERROR, "Error Login", "From server: " + doRetrieveModel().getErrorMessage());
        }
    }

    /**
     * Called once login is accepted. It sets the app name on the model and asks for CONFIG_APP;
     * showState handles the SUCCESS_CONFIG_APP and ERROR_CONFIG_APP states.
     */
    private void loginSuccess() {

        doRetrieveModel().setAppName("time");

        presenter.presentState(ViewState.CONFIG_APP);

    }

    /**
     * Returns the installed versionName, or an empty string if the lookup throws.
     */
    public String getVersion() {
        String appversion = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appversion = pInfo.versionName;
        } catch (Exception e) {
            Crashlytics.log(Log.ERROR, TAG, "Error app version: " + e.getMessage());
        }
        return appversion;
    }

    private void showToast() {
        // A null or empty message shows nothing, so a TOAST state with no message set is silent.
        if (doRetrieveModel().getToastMessage() != null && !doRetrieveModel().getToastMessage().equalsIgnoreCase("")) {
            Toast.makeText(this, doRetrieveModel().getToastMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgressBar(boolean flagLoading) {
        // The null check covers calls made before binding or after unbind.
        if (frameLoading != null) {
            if (flagLoading) {
                frameLoading.setVisibility(View.VISIBLE);

            } else {
                frameLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the model with the login request (app name, device, version from resources and the
     * Facebook token) before LOGGING_IN is sent, so the data is complete when the presenter reads
     * the model.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {

        mivoAnswerKit.trackSignUp("Facebook", true, getResources().getString(R.string.app_version));

        doRetrieveModel().setAppName("time");
        doRetrieveModel().setDevice("android");
        doRetrieveModel().setAppVersion(getResources().getString(R.string.app_version));
        doRetrieveModel().setTokenLogin(String.valueOf(loginResult.getAccessToken().getToken()));

        presenter.presentState(ViewState.LOGGING_IN);

    }

    @Override
    public void onCancel() {
        // A cancel is logged and hides the loading overlay, so the login button works again. No
        // toast is shown.
        Crashlytics.log(Log.ERROR, TAG, "User cancel login");
        presenter.presentState(ViewState.IDLE);
    }

    /**
     * Logs and tracks the failure and clears the Facebook session. It then sets the message before
     * sending TOAST, because showToast reads the text from the model.
     */
    @Override
    public void onError(FacebookException exception) {

        Crashlytics.log(Log.ERROR, "Error Login", "From facebook: " + exception.getMessage());

        mivoAnswerKit.trackLoginError("Error Facebook: " + exception.getMessage());
        mivoAnswerKit.trackSignUp("Facebook", false, getResources().getString(R.string.app_version));

        LoginManager.getInstance().logOut();

        doRetrieveModel().setToastMessage(getResources().getString(R.string.something_went_wrong));
        presenter.presentState(ViewState.TOAST);
        // IDLE hides the overlay, so the login view accepts taps again.
        presenter.presentState(ViewState.IDLE);
    }

}
