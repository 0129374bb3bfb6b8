/*
 * Binds the list activity's views to its fields and forwards their clicks to its handler methods,
 * using ButterKnife's Finder to look each view up by ID. bind finds eleven views in turn and casts
 * each into its field; seven of them also get a click listener that calls the matching method.
 * unbind later nulls the same eleven fields. bind must run after the layout is set, because every
 * lookup is a required one.
 */
package im.autobot.drive.view.camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import im.autobot.drive.R;

/**
 * Implements ButterKnife's ViewBinder for the list activity or any subclass of it.
 */
public class CameraVideoListActivity$$ViewBinder<T extends CameraVideoListActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * One view variable is reused for every lookup, so each listener goes on the view found just
	 * before it. The string arguments only name the field or method in the error raised when a
	 * view is missing.
	 */
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws instead of returning null, so a layout without any of these IDs
		// stops binding at that view.
		view = finder.findRequiredView(source, R.id.rv_videos, "field 'mListView'");
		target.mListView = finder.castView(view, R.id.rv_videos, "field 'mListView'");
		view = finder.findRequiredView(source, R.id.rb_camera, "field 'mCameraRB' and method 'onCameraClick'");
		target.mCameraRB = finder.castView(view, R.id.rb_camera, "field 'mCameraRB'");
		// The debouncing listener ignores further clicks until a re-enable step, posted to the
		// main thread after the first click, has run. A quick double tap on a tab therefore
		// reaches onCameraClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCameraClick();
			}
		});
		view = finder.findRequiredView(source, R.id.rb_camera_event, "field 'mCameraEventRB' and method 'onCameraEventClick'");
		target.mCameraEventRB = finder.castView(view, R.id.rb_camera_event, "field 'mCameraEventRB'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCameraEventClick();
			}
		});
		view = finder.findRequiredView(source, R.id.rb_phone, "field 'mPhoneRB' and method 'onPhoneClick'");
		target.mPhoneRB = finder.castView(view, R.id.rb_phone, "field 'mPhoneRB'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onPhoneClick();
			}
		});
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
		target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
		view = finder.findRequiredView(source, R.id.ll_button, "field 'mButtonLL'");
		target.mButtonLL = finder.castView(view, R.id.ll_button, "field 'mButtonLL'");
		view = finder.findRequiredView(source, R.id.btn_delete, "field 'mDeleteBTN' and method 'onDeleteClick'");
		target.mDeleteBTN = finder.castView(view, R.id.btn_delete, "field 'mDeleteBTN'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				// The delete and download handlers receive the clicked view; the other handlers
				// take no arguments.
				target.onDeleteClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_download, "field 'mDownloadBTN' and method 'onDownloadClick'");
		target.mDownloadBTN = finder.castView(view, R.id.btn_download, "field 'mDownloadBTN'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onDownloadClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_edite, "field 'mEditeTV' and method 'onEditeViewClick'");
		target.mEditeTV = finder.castView(view, R.id.tv_edite, "field 'mEditeTV'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onEditeViewClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
		target.mTitleTV = finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
		view = finder.findRequiredView(source, R.id.tv_select_all, "field 'mSelectAllTV' and method 'onSelectAllClick'");
		target.mSelectAllTV = finder.castView(view, R.id.tv_select_all, "field 'mSelectAllTV'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onSelectAllClick();
			}
		});
	}

	/**
	 * Only the fields are cleared here; the click listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.mListView = null;
		target.mCameraRB = null;
		target.mCameraEventRB = null;
		target.mPhoneRB = null;
		target.mProgressBar = null;
		target.mButtonLL = null;
		target.mDeleteBTN = null;
		target.mDownloadBTN = null;
		target.mEditeTV = null;
		target.mTitleTV = null;
		target.mSelectAllTV = null;
	}
}
