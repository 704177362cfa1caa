/*
 * Robolectric tests for MivoSplashActivity: the welcome pages, the Facebook sign-in button and its
 * callbacks, the API sign-in that follows, the storage permission request, and the home-screen
 * shortcut. Sign-in results are handed straight to the activity's onSuccess, onCancel and onError,
 * instead of through Facebook's own screen. The token text decides how the test server answers:
 * fb-budi is accepted and fb-unknown is refused.
 */
package mivo.tv.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;
import java.util.Collections;

import mivo.tv.video.ui.main.MivoMainActivity;
import mivo.tv.video.ui.splash.MivoSplashActivity;
import mivo.tv.video.util.common.MivoConstant;
import mivo.tv.video.util.common.MivoPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MivoSplashTest extends MivoTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup runs the activity's launch work, including the permission request and the shortcut
     * broadcast that later tests check.
     */
    private MivoSplashActivity launch() {
        return Robolectric.buildActivity(MivoSplashActivity.class).setup().get();
    }

    /**
     * Hands the activity what the Facebook SDK hands it after a sign-in.
     */
    private static void facebookSignIn(MivoSplashActivity activity, String token, String... declined) {
        // The declined list becomes the token's declined permissions; the email test relies on
        // this to simulate a refusal.
        AccessToken accessToken = new AccessToken(token, "100000000000000", "1", Arrays.asList("public_profile"),
                Arrays.asList(declined), null, null, null);
        // Making the token current lets the tests see a logout, which clears it back to null.
        AccessToken.setCurrentAccessToken(accessToken);
        activity.onSuccess(new LoginResult(accessToken, Collections.singleton("public_profile"), null));
    }

    /**
     * Reads the message view of an AlertDialog, so the tests can tell which dialog is showing.
     */
    private static String text(DialogInterface dialog) {
        return ((TextView) ((AlertDialog) dialog).findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The welcome pager has three pages. The indicator keeps its page in a private field, read
     * here by reflection, and that field follows the pager.
     */
    @Test
    public void welcomePagesSwipeAndIndicatorFollows() {
        MivoSplashActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_splash);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        CirclePageIndicator indicator = (CirclePageIndicator) activity.findViewById(R.id.indicator_splash);
        assertEquals(2, (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));
    }

    /**
     * While connected, the button starts Facebook's login activity. Once the network is gone, the
     * same click only toasts the no-connection message.
     */
    @Test
    public void loginButtonRunsFacebookLoginOnlyWhenConnected() throws Exception {
        MivoSplashActivity activity = launch();
        activity.findViewById(R.id.loginBtn).performClick();
        started(activity, FacebookActivity.class);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Runs any pending main-thread work before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.loginBtn).performClick();
        assertEquals(app.getString(R.string.tidak_ada_koneksi_internet), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The loading frame shows as soon as Facebook returns. After the API sign-in, the main screen
     * opens and the status, id, name, email, avatar and token are all saved as text.
     */
    @Test
    public void facebookSignInSignsInToApiSavesUserAndOpensMain() throws Exception {
        MivoSplashActivity activity = launch();
        facebookSignIn(activity, "fb-budi");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLoading).getVisibility());
        next(activity, MivoMainActivity.class);
        assertEquals("true", MivoPreferenceManager.getAsString(app, MivoConstant.MIVO_LOGIN_STATUS, false));
        assertEquals("7", MivoPreferenceManager.getAsString(app, MivoConstant.MIVO_ID_USER_LOGIN, false));
        assertEquals("Budi Santoso", MivoPreferenceManager.getAsString(app, MivoConstant.MIVO_USERNAME_USER_LOGIN, false));
        assertEquals("budi@example.com", MivoPreferenceManager.getAsString(app, MivoConstant.MIVO_EMAIL_USER_LOGIN, false));
        assertTrue(MivoPreferenceManager.getAsString(app, MivoConstant.MIVO_AVATAR_USER_LOGIN, false).startsWith(server.url()));
        assertTrue(MivoPreferenceManager.getAsString(app, MivoConstant.MIVO_TOKEN_USER_LOGIN, false).length() > 0);
    }

    /**
     * The server's refusal text stays in the model, while the user sees the generic server-error
     * toast. The loading frame is hidden, so the button can be used again.
     */
    @Test
    public void refusedApiSignInToastsServerErrorAndFreesTheButton() throws Exception {
        MivoSplashActivity activity = launch();
        facebookSignIn(activity, "fb-unknown");
        String expected = app.getString(R.string.something_wrong_internal_server_error);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Akun Facebook tidak dikenal", activity.doRetrieveModel().getErrorMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.frameLoading).getVisibility());
    }

    /**
     * A declined email permission logs the user out and opens a dialog that asks again. Its
     * positive button restarts Facebook's login with the loading frame shown.
     */
    @Test
    public void declinedEmailLogsOutAndAsksAgain() throws Exception {
        MivoSplashActivity activity = launch();
        facebookSignIn(activity, "fb-unknown", "email");
        String expected = app.getString(R.string.title_email_permissions);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && expected.equals(text(ShadowDialog.getLatestDialog())));
        assertNull(AccessToken.getCurrentAccessToken());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(activity, FacebookActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLoading).getVisibility());

        // After a cancel, the login button starts Facebook's login again.
        activity.onCancel();
        activity.findViewById(R.id.loginBtn).performClick();
        started(activity, FacebookActivity.class);
    }

    /**
     * A Facebook error logs the user out, clearing the current token, and shows the generic error
     * toast.
     */
    @Test
    public void facebookErrorLogsOutAndToasts() {
        MivoSplashActivity activity = launch();
        AccessToken.setCurrentAccessToken(new AccessToken("fb-budi", "100000000000000", "1", null, null, null, null, null));
        activity.onError(new FacebookException("network"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The storage permission is requested at launch.
     */
    @Test
    public void storagePermissionIsAskedThenExplainedAfterDenial() throws Exception {
        MivoSplashActivity activity = launch();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(storage[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Denied with "never ask again": no rationale, and no new request.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        // With no rationale allowed, a denial leads to no new request: the last request is still
        // the same object.
        activity.onRequestPermissionsResult(MivoSplashActivity.REQUEST_EXTERNAL_STORAGE, storage,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // Once the rationale is allowed, a denial shows the dialog that explains the download
        // permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        activity.onRequestPermissionsResult(MivoSplashActivity.REQUEST_EXTERNAL_STORAGE, storage,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.title_download_permissions), text(ShadowDialog.getLatestDialog()));
    }

    /**
     * Two launches send a single install-shortcut broadcast, so the second launch must not add the
     * icon again.
     */
    @Test
    public void homeScreenShortcutIsAddedOncePerInstall() {
        launch();
        launch();
        long shortcuts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())).count();
        assertEquals(1, shortcuts);
    }
}
