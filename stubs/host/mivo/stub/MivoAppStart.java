package mivo.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import mivo.tv.video.R;
import mivo.tv.video.ui.login.MivoLoginActivity;
import mivo.tv.video.ui.splash.MivoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for the phone: under Robolectric it launches MivoLoginActivity as a launcher would, with
 * the API stand-in running, starts each activity that the app asks for and prints each screen that
 * the app shows. It passes the API address as the app's setting, mivo.api.url: the one given, or
 * that of a stand-in it starts itself.
 * It is also the Facebook stand-in: given a Facebook access token (mivo.facebook.token), it signs in
 * on the splash screen with that token's account, as Facebook's sign-in service would.
 * Run: mvn -q test -Dtest=MivoAppStart [-Dmivo.api.url=http://127.0.0.1:8080] [-Dmivo.facebook.token=fb-budi]
 */
@RunWith(RobolectricTestRunner.class)
public class MivoAppStart {

    @Test
    public void start() throws Exception {
        MivoApiServer server = null;
        if (System.getProperty("mivo.api.url") == null) {
            server = new MivoApiServer(new File("stubs/api"), 0);
            System.setProperty("mivo.api.url", server.url());
        }
        // The sandbox has no Google Play services for the Facebook SDK to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MivoLoginActivity.class);
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = next(activity);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
            String token = System.getProperty("mivo.facebook.token");
            if (intent == null && token != null && activity instanceof MivoSplashActivity) {
                // Taps the sign-in button as a user would; standing in for Facebook's sign-in
                // service, drops the SDK's FacebookActivity and hands the screen the token's LoginResult.
                activity.findViewById(R.id.loginBtn).performClick();
                shadowOf(activity).clearNextStartedActivities();
                AccessToken accessToken = new AccessToken(token, "100000000000000", "1",
                        Arrays.asList("public_profile"), null, null, null, null);
                AccessToken.setCurrentAccessToken(accessToken);
                ((MivoSplashActivity) activity).onSuccess(new LoginResult(accessToken, Collections.singleton("public_profile"), null));
                intent = next(activity);
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Waits three seconds at most for the app to ask for another of its screens.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                    return started;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
