/*
 * Binds six views from the inflated layout into the matching fields of SetAutoBotGGuideActivity
 * and nulls them again on unbind. findRequiredView makes every id mandatory: a layout lacking one
 * stops binding with an error that names the quoted field.
 */
package im.autobot.drive.view.camera;

import android.view.View;

import butterknife.ButterKnife;

import im.autobot.drive.R;

public class SetAutoBotGGuideActivity$$ViewBinder<T extends SetAutoBotGGuideActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A view whose class does not match its field's type is rejected by castView during bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.siguploading, "field 'mLoadingIV'");
    target.mLoadingIV = finder.castView(view, R.id.siguploading, "field 'mLoadingIV'");
    view = finder.findRequiredView(source, R.id.layout_siguploading, "field 'mLoadingLL'");
    target.mLoadingLL = finder.castView(view, R.id.layout_siguploading, "field 'mLoadingLL'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRootRL'");
    target.mRootRL = finder.castView(view, R.id.root, "field 'mRootRL'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mNextTV'");
    target.mNextTV = finder.castView(view, R.id.tv_next, "field 'mNextTV'");
    view = finder.findRequiredView(source, R.id.tv_next_magic, "field 'mNext1TV'");
    target.mNext1TV = finder.castView(view, R.id.tv_next_magic, "field 'mNext1TV'");
    view = finder.findRequiredView(source, R.id.tv_next_camera, "field 'mNext2TV'");
    target.mNext2TV = finder.castView(view, R.id.tv_next_camera, "field 'mNext2TV'");
  }

  /**
   * Clears only the field references; the views are left untouched.
   */
  @Override public void unbind(T target) {
    target.mLoadingIV = null;
    target.mLoadingLL = null;
    target.mRootRL = null;
    target.mNextTV = null;
    target.mNext1TV = null;
    target.mNext2TV = null;
  }
}
