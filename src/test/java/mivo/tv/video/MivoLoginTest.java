/*
 * Robolectric tests for MivoLoginActivity's launch path. Depending on the saved login status and
 * token, the activity leads to the splash screen or the main screen. On the way it takes the
 * config that sets MivoAPISetting's flags, and if the version check finds an outdated app, it
 * shows an update dialog that cannot be dismissed. The tests use signIn, next, waitFor and the
 * local server from MivoTestBase.
 */
package mivo.tv.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import mivo.tv.video.ui.login.MivoLoginActivity;
import mivo.tv.video.ui.main.MivoMainActivity;
import mivo.tv.video.ui.splash.MivoSplashActivity;
import mivo.tv.video.util.api.MivoAPISetting;
import mivo.tv.video.util.common.MivoConstant;
import mivo.tv.video.util.common.MivoPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MivoLoginTest extends MivoTestBase {

    /**
     * setup drives the activity through create, start and resume, so its launch work has begun
     * once this returns.
     */
    private MivoLoginActivity launch() {
        return Robolectric.buildActivity(MivoLoginActivity.class).setup().get();
    }

    @Test
    public void withoutLoginStatusOpensSplash() throws Exception {
        // With no login saved, the activity goes straight to the splash screen.
        next(launch(), MivoSplashActivity.class);
    }

    @Test
    public void signedInUpToDateAppTakesConfigThenOpensMain() throws Exception {
        // For a signed-in user, the expected flags come from the test server's config answer:
        // preroll and push notifications on, premium off.
        signIn("fb-budi");
        next(launch(), MivoMainActivity.class);
        assertTrue(MivoAPISetting.PREROLL);
        assertTrue(MivoAPISetting.PUSH_NOTIF);
        assertFalse(MivoAPISetting.PREMIUM);
    }

    @Test
    public void loginStatusWithoutTokenOpensSplash() throws Exception {
        signIn("fb-budi");
        // The login status stays saved, but a null token is enough to send the user back to the
        // splash screen.
        MivoPreferenceManager.saveAsString(RuntimeEnvironment.getApplication(), MivoConstant.MIVO_TOKEN_USER_LOGIN, null);
        next(launch(), MivoSplashActivity.class);
    }

    @Test
    public void outdatedAppShowsUpdateDialogEvenWhenConfigFails() throws Exception {
        // Edits the test server's data before sign-in: it reports a newer version and drops one
        // field of the apps entry. The dialog is still expected to show.
        server.data.addProperty("newestVersion", "1.1");
        server.data.getAsJsonObject("apps").remove("time");
        signIn("fb-budi");
        MivoLoginActivity activity = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dialog that cannot be cancelled keeps the user from going past it with the back key.
        assertFalse(shadowOf(dialog).isCancelable());

        // No app takes the market link, so the store's web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric starts only intents that some activity resolves.
        // Registering a fake browser for the web address alone makes that the only link that can
        // open.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mivo.tv.video"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity is started after the click has been handled, so the test waits for it
        // before reading it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void failedVersionCheckStillLetsUserIn() throws Exception {
        signIn("fb-budi");
        // With the server down the version check fails, yet the user still reaches the main
        // screen.
        server.stop();
        next(launch(), MivoMainActivity.class);
    }
}
