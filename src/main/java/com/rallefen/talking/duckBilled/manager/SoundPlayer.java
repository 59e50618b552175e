/*
 * On first use, builds one SoundPool with up to four streams and loads every raw resource into it,
 * keyed by the number after the sound prefix of its name. play stores each code's stream id so
 * that stop can end it.
 */
package com.rallefen.talking.duckBilled.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.rallefen.talking.duckBilled.R;

import java.lang.reflect.Field;

/**
 * Plays the key-frame sound of each code, res/raw/sound<code>, and stops it again. Every sound is
 * loaded up front, because SoundPool loads asynchronously.
 */
public class SoundPlayer {

	private static SoundPlayer instance;

	private SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

	private SparseIntArray sounds = new SparseIntArray();

	private SparseIntArray streams = new SparseIntArray();

	private SoundPlayer() {
		Context context = org.cocos2d.f.b.a_3;
		for (Field field : R.raw.class.getFields()) {
			try {
				// Example: a field named sound13 gives code 13; the name must be sound followed by
				// digits.
				int code = Integer.parseInt(field.getName().substring("sound".length()));
				sounds.put(code, pool.load(context, field.getInt(null), 1));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	public void play(int code) {
		// Playing a code again overwrites its stored stream id, so stop reaches only that code's
		// latest stream.
		streams.put(code, pool.play(sounds.get(code), 1.0f, 1.0f, 1, 0, 1.0f));
	}

	public void stop(int code) {
		pool.stop(streams.get(code));
	}
}
