/*
 * Creates one shared instance on first use and reads or writes integer values in the private
 * preferences file duckBilled, opened from the Context in org.cocos2d.f.b.a_3 on each call.
 */
package com.rallefen.talking.duckBilled.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across runs, in the app's shared preferences.
 */
public class Preferences {

	private static Preferences instance;

	public static Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}

	private SharedPreferences store() {
		return org.cocos2d.f.b.a_3.getSharedPreferences("duckBilled", Context.MODE_PRIVATE);
	}

	public int get(String key, int defValue) {
		return store().getInt(key, defValue);
	}

	public void put(String key, int value) {
		// commit writes synchronously, so a value read right after put, such as vediocount in the
		// tests, is already stored.
		store().edit().putInt(key, value).commit();
	}
}
