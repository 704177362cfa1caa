/*
 * Shows the login screen by placing a MivoLoginFragment as the whole content view.
 */
package mivo.tv.video.ui.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher. It holds the login gate, MivoLoginFragment.
 */
public class MivoLoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MivoLoginFragment())
                    .commit();
        }
    }
}
