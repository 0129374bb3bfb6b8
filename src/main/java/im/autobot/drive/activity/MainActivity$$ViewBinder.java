/*
 * Connects MainActivity's four view fields to views in the inflated layout and clears them again.
 * bind looks up each required view by id in source and casts it to the field's type; unbind sets
 * all four fields to null.
 */
package im.autobot.drive.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.autobot.drive.R;

public class MainActivity$$ViewBinder<T extends im.autobot.drive.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, naming the quoted field, when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleMA'");
    target.mTitleMA = finder.castView(view, R.id.tv_title, "field 'mTitleMA'");
    view = finder.findRequiredView(source, R.id.iv_float, "field 'mFloatIV'");
    target.mFloatIV = finder.castView(view, R.id.iv_float, "field 'mFloatIV'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGallery'");
    target.mGallery = finder.castView(view, R.id.gridview, "field 'mGallery'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTitleMA = null;
    target.mFloatIV = null;
    target.mGallery = null;
  }
}
