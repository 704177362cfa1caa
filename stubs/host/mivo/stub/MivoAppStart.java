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

import java.io.File;
import java.time.Duration;

import mivo.tv.video.ui.login.MivoLoginActivity;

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
 * Run: mvn -q test -Dtest=MivoAppStart [-Dmivo.api.url=http://127.0.0.1:8080]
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
            intent = null;
            // Waits three seconds at most for the app to ask for another screen.
            for (int i = 0; i < 150 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
                for (Intent started; intent == null && (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (started.getComponent() != null && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                        intent = started;
                    }
                }
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
        if (server != null) {
            server.stop();
        }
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
