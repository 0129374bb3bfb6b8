/*
 * Fills one row of the music list from a Music bean. The selected row gets a highlighted
 * background, a progress bar with elapsed time, a marquee title and an animation that runs only
 * while playing. Other rows hide those views and show a static duration.
 */
package com.quademex.autobot.view.drivenew;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import im.autobot.drive.R;
import im.autobot.drive.bean.Music;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_item_music_lans)
public class MusicListLansAdapter extends ItemViewHolder<Music> {

	@ViewId(R.id.iv_music)
	ImageView musicIV;
	@ViewId(R.id.tv_name)
	TextView name;
	@ViewId(R.id.tv_artist)
	TextView artist;
	@ViewId(R.id.tv_progress)
	TextView progress;
	@ViewId(R.id.tv_duration)
	TextView duration1;
	@ViewId(R.id.tv_music_duration)
	TextView duration2;
	@ViewId(R.id.progress_bar)
	ProgressBar progressBar;
	@ViewId(R.id.iv_music_anim)
	ImageView musicAnimIV;

	public MusicListLansAdapter(View root) {
		super(root);
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	@Override
	public void onSetValues(Music music, PositionInfo positionInfo) {
		name.setText(music.getName());
		artist.setText(music.getArtist());
		// Both duration views get the same text; the selection state decides which one is visible.
		duration1.setText(TextUtil.getReadableProgressTime(music.getDuration()));
		duration2.setText(TextUtil.getReadableProgressTime(music.getDuration()));

		// Each branch sets the visibility and style of every toggled view, so a row shows the
		// right state whatever it showed before.
		if (music.isSelected()) {
			getView().setBackgroundResource(R.drawable.list_item_background_music);
			
			// 显示 Bar
			progress.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// Progress is a whole percentage, for example playPosition 45000 of a 180000 ms track
			// gives 25; a zero duration would throw here.
			progressBar.setProgress(music.playPosition * 100 / music.getDuration());
			progress.setText(TextUtil.getReadableProgressTime(music.playPosition));
			
			// 显示动画
			musicIV.setVisibility(View.VISIBLE);
			duration1.setVisibility(View.VISIBLE);
			duration2.setVisibility(View.INVISIBLE);
			musicAnimIV.setVisibility(View.VISIBLE);
			
			// 设置字体
			name.setTextAppearance(getContext(), R.style.musicTitleSelected);
			artist.setTextAppearance(getContext(), R.style.musicArtistSelected);
			name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// A limit of -1 repeats the marquee forever; the title must also be selected, as set
			// next, for the scroll to run.
			name.setMarqueeRepeatLimit(-1);
			name.setHorizontallyScrolling(true);
			name.setSelected(true);
			
			// 设置动画
			AnimationDrawable d = (AnimationDrawable) musicAnimIV.getDrawable();
			if (music.isPlaying()) {
				d.start();
			} else {
				d.stop();
			}
		} else {
			// Alpha 0 makes the row background fully transparent, replacing the selected drawable.
			getView().setBackgroundColor(Color.argb(0, 0, 0, 0));
			
			// 隐藏 Bar
			progress.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			
			// 隐藏动画
			duration1.setVisibility(View.INVISIBLE);
			duration2.setVisibility(View.VISIBLE);
			musicIV.setVisibility(View.INVISIBLE);
			musicAnimIV.setVisibility(View.INVISIBLE);
			
			// 设置字体
			name.setTextAppearance(getContext(), R.style.musicTitleUnselected);
			artist.setTextAppearance(getContext(), R.style.musicArtistUnselected);
			name.setEllipsize(TextUtils.TruncateAt.END);
			artist.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

}
