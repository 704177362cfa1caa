/*
 * Binds three views of a MivoMainFragment by resource ID into its fields, and unbind clears the
 * same three fields so the fragment keeps no view references.
 */
package mivo.tv.video.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mivo.tv.video.R;

public class MivoMainFragment$$ViewBinder<T extends MivoMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these IDs fails here instead of
    // leaving a null field; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.list_top_video, "field 'listTopVideo'");
    target.listTopVideo = finder.castView(view, R.id.list_top_video, "field 'listTopVideo'");
    view = finder.findRequiredView(source, R.id.layout_notfound, "field 'notfoundLayout'");
    target.notfoundLayout = finder.castView(view, R.id.layout_notfound, "field 'notfoundLayout'");
    view = finder.findRequiredView(source, R.id.txt_notfound, "field 'notfoundText'");
    target.notfoundText = finder.castView(view, R.id.txt_notfound, "field 'notfoundText'");
  }

  @Override public void unbind(T target) {
    target.listTopVideo = null;
    target.notfoundLayout = null;
    target.notfoundText = null;
  }
}
