/*
 * Shows the stored name and email of the logged-in user and wires up a presenter that reports back
 * through showState. The model carries the login token and any toast message between the two.
 */
package mivo.tv.video.ui.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import mivo.tv.video.R;
import mivo.tv.video.ui.settings.mvp.MivoSettingsModel;
import mivo.tv.video.ui.settings.mvp.MivoSettingsPresenter;
import mivo.tv.video.ui.settings.mvp.MivoSettingsPresenterImpl;
import mivo.tv.video.ui.settings.mvp.MivoSettingsView;
import mivo.tv.video.util.common.MivoConstant;
import mivo.tv.video.util.common.MivoPreferenceManager;

/**
 * Settings screen: the signed-in user that sign-in saved.
 */
public class MivoSettingsActivity extends FragmentActivity implements MivoSettingsView {

    /**
     * Returned to the presenter by doRetrieveModel; it holds the token read in onCreate.
     */
    private MivoSettingsModel model;
    public MivoSettingsPresenter presenter;
    private View frameLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        frameLoading = findViewById(R.id.frameLoading);

        model = new MivoSettingsModel();
        // The token is set before the presenter is created, so the presenter finds it on its first
        // read.
        model.setTokenUser(MivoPreferenceManager.getAsString(this, MivoConstant.MIVO_TOKEN_USER_LOGIN, false));
        presenter = new MivoSettingsPresenterImpl(this);

        ((TextView) findViewById(R.id.txt_settings_name)).setText(
                MivoPreferenceManager.getAsString(this, MivoConstant.MIVO_USERNAME_USER_LOGIN, false));
        ((TextView) findViewById(R.id.txt_settings_email)).setText(
                MivoPreferenceManager.getAsString(this, MivoConstant.MIVO_EMAIL_USER_LOGIN, false));
    }

    @Override
    public void showState(ViewState state) {
        // Only the overlay and toast states are handled; any other state is ignored here.
        switch (state) {
            case IDLE:
                frameLoading.setVisibility(View.GONE);
                break;
            case LOADING:
                frameLoading.setVisibility(View.VISIBLE);
                break;
            case TOAST:
                Toast.makeText(this, model.getToastMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public MivoSettingsModel doRetrieveModel() {
        return model;
    }
}
