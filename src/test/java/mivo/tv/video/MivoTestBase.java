package mivo.tv.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mivo.stub.MivoApiServer;
import mivo.tv.video.util.api.MivoAPISetting;
import mivo.tv.video.util.common.MivoConstant;
import mivo.tv.video.util.common.MivoPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the API stand-in on a free port and points the app's API setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MivoTestBase {

    protected MivoApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new MivoApiServer(new File("stubs/api"), 0);
        MivoAPISetting.URL = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /**
     * Answers being written finish and calls still on their way fail; both reach this test, not the next.
     */
    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, advancing its clock, until the condition holds (ten seconds at most).
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /**
     * Waits for the activity to start the class named, passing over what else it started.
     */
    protected static Intent started(Activity from, Class<?> expected) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Waits for the activity to start another, then starts that one as Android would.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    protected void signIn(String facebookToken) {
        MivoPreferenceManager.saveAsString(RuntimeEnvironment.getApplication(), MivoConstant.MIVO_LOGIN_STATUS, "true");
        MivoPreferenceManager.saveAsString(RuntimeEnvironment.getApplication(), MivoConstant.MIVO_TOKEN_USER_LOGIN, server.login(facebookToken));
    }
}
