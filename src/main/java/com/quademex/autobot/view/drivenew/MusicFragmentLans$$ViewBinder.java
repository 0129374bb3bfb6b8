/*
 * Binds the five music views of a MusicFragmentLans from a layout and clears them again on unbind.
 * Each view is fetched by id and then cast to the type of its target field.
 */
package com.quademex.autobot.view.drivenew;

import android.view.View;

import butterknife.ButterKnife;

import im.autobot.drive.R;

public class MusicFragmentLans$$ViewBinder<T extends MusicFragmentLans>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each required lookup throws, naming the field in the message, if the layout lacks the
		// id, so binding fails fast instead of leaving a null field.
		view = finder.findRequiredView(source, R.id.cycleWheelView,
				"field 'mCycleWheelView'");
		target.mCycleWheelView = finder.castView(view, R.id.cycleWheelView,
				"field 'mCycleWheelView'");
		view = finder.findRequiredView(source, R.id.tv_progress,
				"field 'mTimeProgressTV'");
		target.mTimeProgressTV = finder.castView(view, R.id.tv_progress,
				"field 'mTimeProgressTV'");
		view = finder.findRequiredView(source, R.id.tv_duration,
				"field 'mTimeDurationTV'");
		target.mTimeDurationTV = finder.castView(view, R.id.tv_duration,
				"field 'mTimeDurationTV'");
		view = finder.findRequiredView(source, R.id.progress_bar,
				"field 'mProgressBar'");
		target.mProgressBar = finder.castView(view, R.id.progress_bar,
				"field 'mProgressBar'");
		view = finder.findRequiredView(source, R.id.iv_music_anim,
				"field 'mMusicAnimIV'");
		target.mMusicAnimIV = finder.castView(view, R.id.iv_music_anim,
				"field 'mMusicAnimIV'");
	}

	@Override
	public void unbind(T target) {
		// Unbinding only drops the references so the fragment no longer holds views; nothing is
		// detached or stopped here.
		target.mCycleWheelView = null;
		target.mTimeProgressTV = null;
		target.mTimeDurationTV = null;
		target.mProgressBar = null;
		target.mMusicAnimIV = null;
	}
}
