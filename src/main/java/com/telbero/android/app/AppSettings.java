/*
 * Wraps the application's default SharedPreferences for string-keyed int and string values;
 * ServerConfigDialog writes the server settings through it and tests read them back.
 */
package com.telbero.android.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's stored settings: the application's default SharedPreferences. */
public class AppSettings {

  /**
   * Resolved when the object is built, so SGAbstractApplication must already have been
   * constructed.
   */
  private final SharedPreferences preferences =
      PreferenceManager.getDefaultSharedPreferences(SGAbstractApplication.getInstance());

  /**
   * Each call gives a new wrapper, but all share the one default preferences file.
   */
  public static AppSettings getInstance() {
    return new AppSettings();
  }

  public int getInt(String key, int defaultValue) {
    return preferences.getInt(key, defaultValue);
  }

  public String getString(String key, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

  /**
   * apply() saves in the background, yet getInt sees the new value at once.
   */
  public void putInt(String key, int value) {
    preferences.edit().putInt(key, value).apply();
  }

  public void putString(String key, String value) {
    preferences.edit().putString(key, value).apply();
  }
}
