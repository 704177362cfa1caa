/*
 * Sends sign-in events to Fabric Answers as custom events. Login and sign-up both go through
 * track, which attaches the method, the outcome and the app version; a login error carries only
 * its message.
 */
package mivo.tv.video.util.common;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Reports sign-in events to Fabric Answers.
 */
public class MivoAnswerKit {

    public void trackLogin(String method, boolean success, String version) {
        track("Login", method, success, version);
    }

    public void trackSignUp(String method, boolean success, String version) {
        track("Sign Up", method, success, version);
    }

    public void trackLoginError(String message) {
        Answers.getInstance().logCustom(new CustomEvent("Login Error").putCustomAttribute("message", message));
    }

    /**
     * The event name tells the two kinds apart; success is sent as the text "true" or "false",
     * because every attribute here is a string.
     */
    private void track(String eventName, String method, boolean success, String version) {
        Answers.getInstance().logCustom(new CustomEvent(eventName)
                .putCustomAttribute("method", method)
                .putCustomAttribute("success", String.valueOf(success))
                .putCustomAttribute("version", version));
    }
}
