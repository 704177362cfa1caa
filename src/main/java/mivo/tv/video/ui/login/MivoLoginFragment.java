/*
 * Runs the start-up check behind the login screen. When a login status is stored, it loads the app
 * configuration, asks the server whether this version is current, and then routes to the main or
 * splash screen; without a stored status it goes to the splash screen after 300 ms. The fragment
 * is the view in a view–presenter–interactor loop. It writes request values into the shared
 * MivoLoginModel and calls presenter.presentState. Once an API call returns, the presenter stores
 * the response in that same model and calls back showState, whose private handlers pick the next
 * state. onCreateView must run before any presenter call, since it creates both the model and the
 * presenter.
 */
package mivo.tv.video.ui.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import mivo.tv.video.R;
import mivo.tv.video.ui.login.mvp.MivoLoginModel;
import mivo.tv.video.ui.login.mvp.MivoLoginPresenter;
import mivo.tv.video.ui.login.mvp.MivoLoginPresenterImpl;
import mivo.tv.video.ui.login.mvp.MivoLoginView;
import mivo.tv.video.ui.main.MivoMainActivity;
import mivo.tv.video.ui.splash.MivoSplashActivity;
import mivo.tv.video.util.api.MivoAPISetting;
import mivo.tv.video.util.common.MivoAnswerKit;
import mivo.tv.video.util.common.MivoConstant;
import mivo.tv.video.util.common.MivoPreferenceManager;

public class MivoLoginFragment extends Fragment implements MivoLoginView {
    private static final String TAG = "MivoLoginFragment";
    /**
     * Host activity captured in onAttach; used as the Context for preferences, resources, dialogs
     * and navigation.
     */
    private MivoLoginActivity mivoLoginActivity;
    private MivoLoginPresenter presenter;
    private MaterialDialog dialogAlert;
    /**
     * Shared with the presenter through doRetrieveModel; null until onCreateView assigns it.
     */
    private MivoLoginModel model;
    private MivoAnswerKit mivoAnswerKit;
    private View view;

    public MivoLoginFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a MivoLoginActivity; any other host fails here with a
        // ClassCastException.
        this.mivoLoginActivity = (MivoLoginActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        FacebookSdk.sdkInitialize(mivoLoginActivity);

        // The presenter builds its own interactor, so this one call wires the whole chain back to
        // this fragment.
        presenter = new MivoLoginPresenterImpl(this);
        model = new MivoLoginModel();
        mivoAnswerKit = new MivoAnswerKit();

        // A stored login status starts the config request; the app name must be set first because
        // the presenter skips CONFIG_APP when it is null.
        if (MivoPreferenceManager.getAsString(mivoLoginActivity, MivoConstant.MIVO_LOGIN_STATUS, false) != null) {
            doRetrieveModel().setAppName("time");
            presenter.presentState(ViewState.CONFIG_APP);
        } else {
            // No stored status: after 300 ms on a Handler created on this thread, restart from the
            // splash screen with NEW_TASK and CLEAR_TASK and finish this activity, so Back cannot
            // return to login.
            final Intent mainIntent = new Intent(mivoLoginActivity, MivoSplashActivity.class);

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    mivoLoginActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    mivoLoginActivity.finish();

                    handler.removeCallbacks(this);
                }
            }, 300);

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Throws a NullPointerException with a message when called before onCreateView has built the
     * model, instead of returning null to the presenter.
     */
    @Override
    public MivoLoginModel doRetrieveModel() {

        if (model == null) {
            throw new NullPointerException("model is null");
        }

        return model;
    }

    @Override
    public void showState(ViewState state) {
        // Handles the states the presenter forwards back; FORCE_UPDATE and CONFIG_APP have no case
        // because the presenter acts on them itself by calling the API.
        switch (state) {
            case TOAST:
                showToast();
                break;
            case HAS_LOGGED_IN:
                hasLoggedIn();
                break;
            case FORCE_UPDATE_SUCCESS:
                forceUpdateSuccess();
                break;
            case FORCE_UPDATE_FAILURE:
                forceUpdateFailure();
                break;
            case ALERT_DIALOG:
                alertDialog();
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
     * On a failed config call the MivoAPISetting flags are left as they are, and the flow still
     * goes on to the version check with the same request values.
     */
    private void errorConfigApp() {
        doRetrieveModel().setAppName("time");
        doRetrieveModel().setDevice("android");
        doRetrieveModel().setAppVersion(mivoLoginActivity.getResources().getString(R.string.app_version));
        presenter.presentState(ViewState.FORCE_UPDATE);
    }

    private void successConfigApp() {
        // Only the first element of the data list is read; its premium, preroll and
        // push-notification values are copied into static fields of MivoAPISetting.
        if (doRetrieveModel().getConfigResponseModel() != null) {
            if (doRetrieveModel().getConfigResponseModel().getData() != null) {
                MivoAPISetting.PREMIUM = doRetrieveModel().getConfigResponseModel().getData().get(0).getPremium();
                MivoAPISetting.PREROLL = doRetrieveModel().getConfigResponseModel().getData().get(0).getPreroll();
                MivoAPISetting.PUSH_NOTIF = doRetrieveModel().getConfigResponseModel().getData().get(0).getPushNotif();
            }
        }

        // appVersion comes from the app_version string resource; the presenter skips the
        // force-update call when it is null.
        doRetrieveModel().setAppName("time");
        doRetrieveModel().setDevice("android");
        doRetrieveModel().setAppVersion(mivoLoginActivity.getResources().getString(R.string.app_version));
        presenter.presentState(ViewState.FORCE_UPDATE);
    }

    private void alertDialog() {
        // The dialog is not cancelable, so it can be left only through the update button.
        dialogAlert = new MaterialDialog.Builder(mivoLoginActivity)
                .content(mivoLoginActivity.getResources().getString(R.string.title_force_update))
                .positiveText(mivoLoginActivity.getResources().getString(R.string.update))
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        final String appPackageName = mivoLoginActivity.getPackageName(); // getPackageName() from Context or Activity object
                        // The market scheme opens the store app; if no activity handles it, the
                        // ActivityNotFoundException falls back to the store's web page.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            mivoLoginActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            mivoLoginActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        }

                        dialog.hide();
                        dialog.dismiss();
                    }
                })
                .build();
        dialogAlert.show();
    }

    private void forceUpdateSuccess() {
        // Reads the first element of the force-update response. An up-to-date version proceeds as
        // logged in; otherwise the Facebook session is ended and the blocking update dialog is
        // shown.
        if (doRetrieveModel().getDataForceUpdate().getData().get(0).getIsUpToDate()) {
            presenter.presentState(ViewState.HAS_LOGGED_IN);
        } else {
            LoginManager.getInstance().logOut();
            presenter.presentState(ViewState.ALERT_DIALOG);
        }

    }

    /**
     * A failed version check does not block the user: the flow goes on as if the version were
     * current.
     */
    private void forceUpdateFailure() {
        presenter.presentState(ViewState.HAS_LOGGED_IN);
    }

    /**
     * Records the login event, ends the Facebook SDK session, then picks the next screen by
     * whether a user token is stored. With no token it opens the splash screen, with a token the
     * main screen, each after 300 ms with the task cleared.
     */
    public void hasLoggedIn() {
        try {
            // If reading the resource throws, the reported version falls back to the package
            // versionName from getVersion.
            mivoAnswerKit.trackLogin("Facebook", true, mivoLoginActivity.getResources().getString(R.string.app_version));
        } catch (Exception e) {
            mivoAnswerKit.trackLogin("Facebook", true, getVersion());
        }

        try {

            LoginManager.getInstance().logOut();

            if (MivoPreferenceManager.getAsString(mivoLoginActivity,
                    MivoConstant.MIVO_TOKEN_USER_LOGIN, false) == null) {

                // API callbacks can arrive after the fragment is detached, and the user can leave
                // during the delay. Starting an activity from a detached fragment throws, so
                // navigation is skipped then.
                if (isAdded()) {
                    final Intent mainIntent = new Intent(mivoLoginActivity, MivoSplashActivity.class);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainIntent);
                            mivoLoginActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            mivoLoginActivity.finish();

                            handler.removeCallbacks(this);
                        }
                    }, 300);

                }

            } else {

                if (isAdded()) {
                    final Intent mainIntent = new Intent(mivoLoginActivity, MivoMainActivity.class);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainIntent);
                            mivoLoginActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            mivoLoginActivity.finish();

                            handler.removeCallbacks(this);
                        }
                    }, 300);

                }
            }
        } catch (Exception e) {

            // Any exception during navigation is logged to Crashlytics and swallowed, so the user
            // stays on this screen.
            Crashlytics.log(Log.ERROR, TAG, e.getMessage());

        }
    }

    /**
     * Returns the installed package's versionName, or an empty string when the lookup throws.
     */
    public String getVersion() {
        PackageInfo pInfo;
        String appversion = "";
        try {
            pInfo = mivoLoginActivity.getPackageManager().getPackageInfo(mivoLoginActivity.getPackageName(), 0);
            appversion = pInfo.versionName;
        } catch (Exception e) {

            Crashlytics.log(Log.ERROR, TAG, "Error app version: " + e.getMessage());
        }
        return appversion;
    }

    private void showToast() {
        // A null or empty message, compared ignoring case, shows nothing.
        if (doRetrieveModel().getToastMessage() == null || doRetrieveModel().getToastMessage().equalsIgnoreCase("")) {
        } else {
            Toast.makeText(mivoLoginActivity, doRetrieveModel().getToastMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
