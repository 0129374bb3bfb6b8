/*
 * Reads audio entries from the device's external media store, sorted by title key, into Music
 * beans. Each row's id, title, display name, album, artist, file path, size and duration are
 * copied. Only tracks longer than one minute are returned.
 */
package com.quademex.autobot.view.drivenew;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import im.autobot.drive.bean.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐加载器
 */
public class MusicLoader {

	public static List<Music> loadMusic(Context context) {
		ContentResolver cr = context.getContentResolver();
		// Sorting by TITLE_KEY orders by the store's normalized title key rather than the raw
		// title.
		String sortOrder = MediaStore.Audio.Media.TITLE_KEY;
		Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
				sortOrder);
		List<Music> musicList = new ArrayList<>();
		while (cursor.moveToNext()) {
			Music m = new Music();
			m.setId(cursor.getInt((cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))));
			m.setName(cursor.getString((cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))));
			m.setDisplayName(cursor
					.getString((cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))));

			m.setAlbum(cursor.getString((cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM))));
			m.setArtist(cursor.getString((cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))));

			m.setUrl(cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
			m.setSize(cursor.getInt(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
			m.setDuration(cursor.getInt(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));

			// Keeps only tracks over 60000 ms: a 45 s clip is dropped, and a track of exactly 60 s
			// is dropped too.
			if (m.getDuration() > 60000) {
				musicList.add(m);
			}
		}
		// The cursor is closed once all rows are read.
		cursor.close();
		return musicList;
	}
}
