/*
 * Connects the splash activity's annotated fields to views in its layout, sends taps on the login
 * view to the activity's login handler, and clears the fields again on unbind. bind looks up each
 * view through the finder, which fails with the given description if the view is absent, and casts
 * it to the field's type. unbind drops the same five view references.
 */
package mivo.tv.video.ui.splash;

import android.view.View;

import mivo.tv.video.R;

public class MivoSplashActivity$$ViewBinder<T extends mivo.tv.video.ui.splash.MivoSplashActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginFacebook, "field 'fbLoginBtn'");
    target.fbLoginBtn = finder.castView(view, R.id.loginFacebook, "field 'fbLoginBtn'");
    view = finder.findRequiredView(source, R.id.frameLoading, "field 'frameLoading'");
    target.frameLoading = finder.castView(view, R.id.frameLoading, "field 'frameLoading'");
    view = finder.findRequiredView(source, R.id.linearlayout_splash, "field 'linearLayoutWelcome'");
    target.linearLayoutWelcome = finder.castView(view, R.id.linearlayout_splash, "field 'linearLayoutWelcome'");
    view = finder.findRequiredView(source, R.id.viewpager_splash, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager_splash, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator_splash, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator_splash, "field 'mIndicator'");
    // The login view is only looked up, not stored in a field. Its debouncing listener drops taps
    // that come too close together and sends the rest to onClickLogin.
    view = finder.findRequiredView(source, R.id.loginBtn, "method 'onClickLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickLogin();
      }
    });
  }

  /**
   * Only the five fields are cleared here. The click listener set in bind stays on the login view.
   */
  @Override
  public void unbind(T target) {
    target.fbLoginBtn = null;
    target.frameLoading = null;
    target.linearLayoutWelcome = null;
    target.viewPager = null;
    target.mIndicator = null;
  }
}
