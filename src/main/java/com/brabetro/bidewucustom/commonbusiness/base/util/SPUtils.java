/*
 * Wraps named Android SharedPreferences files, with one cached wrapper per name in a static map.
 * getInstance maps a blank name to "spUtils" and rebuilds the wrapper when Utils.getApplication()
 * returns a different Application from the one it was made with. Each put, remove or clear opens
 * its own editor for a single change. It writes with commit() when isCommit is true and with
 * apply() otherwise; the forms without isCommit always use apply(). Getters without a default
 * return "", -1, -1L, -1f, false or an empty set.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Silences lint's warning about commit(), which the isCommit branches call.
 */
@SuppressLint("ApplySharedPref")
public final class SPUtils {

  /**
   * One wrapper per file name, created on first request and kept while the Application lasts.
   */
  private static SimpleArrayMap<String, SPUtils> instances = new SimpleArrayMap<>();

  private SharedPreferences preferences;
  /**
   * Kept only so getInstance can tell whether the current Application is the one this wrapper
   * opened its file with.
   */
  private final Context application;

  public static SPUtils getDefaultInstance() {
    return getInstance("");
  }

  /**
   * synchronized guards the shared map so two threads cannot create wrappers for the same name at
   * once. For example, null, "" and "  " all resolve to the "spUtils" file.
   */
  public static synchronized SPUtils getInstance(String spName) {
    if (isBlank(spName)) spName = "spUtils";
    SPUtils spUtils = instances.get(spName);
    // A wrapper made for an earlier Application of this process (a test run starts one per
    // test) would read that one's values: it is made again for the current one.
    if (spUtils == null || spUtils.application != Utils.getApplication()) {
      spUtils = new SPUtils(spName);
      instances.put(spName, spUtils);
    }
    return spUtils;
  }

  private SPUtils(String spName) {
    application = Utils.getApplication();
    // MODE_PRIVATE keeps the file readable by this app only.
    preferences = application.getSharedPreferences(spName, Context.MODE_PRIVATE);
  }

  public void putString(@NonNull final String key,
      @NonNull final String value) {
    putString(key, value, false);
  }

  /**
   * commit() writes to disk on the calling thread and blocks until it finishes. apply() updates
   * memory at once and writes in the background, so a read right after either one sees the new
   * value.
   */
  public void putString(@NonNull final String key,
      @NonNull final String value,
      final boolean isCommit) {
    if (isCommit) {
      preferences.edit().putString(key, value).commit();
    } else {
      preferences.edit().putString(key, value).apply();
    }
  }

  public String getString(@NonNull final String key) {
    return getString(key, "");
  }

  public String getString(@NonNull final String key, @NonNull final String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

  public void putInt(@NonNull final String key, final int value) {
    putInt(key, value, false);
  }

  public void putInt(@NonNull final String key, final int value, final boolean isCommit) {
    if (isCommit) {
      preferences.edit().putInt(key, value).commit();
    } else {
      preferences.edit().putInt(key, value).apply();
    }
  }

  /**
   * A stored -1 cannot be told apart from a missing key here; use contains to check.
   */
  public int getInt(@NonNull final String key) {
    return getInt(key, -1);
  }

  public int getInt(@NonNull final String key, final int defaultValue) {
    return preferences.getInt(key, defaultValue);
  }

  public void putLong(@NonNull final String key, final long value) {
    putLong(key, value, false);
  }

  public void putLong(@NonNull final String key, final long value, final boolean isCommit) {
    if (isCommit) {
      preferences.edit().putLong(key, value).commit();
    } else {
      preferences.edit().putLong(key, value).apply();
    }
  }

  public long getLong(@NonNull final String key) {
    return getLong(key, -1L);
  }

  public long getLong(@NonNull final String key, final long defaultValue) {
    return preferences.getLong(key, defaultValue);
  }

  public void putFloat(@NonNull final String key, final float value) {
    putFloat(key, value, false);
  }

  public void putFloat(@NonNull final String key, final float value, final boolean isCommit) {
    if (isCommit) {
      preferences.edit().putFloat(key, value).commit();
    } else {
      preferences.edit().putFloat(key, value).apply();
    }
  }

  public float getFloat(@NonNull final String key) {
    return getFloat(key, -1f);
  }

  public float getFloat(@NonNull final String key, final float defaultValue) {
    return preferences.getFloat(key, defaultValue);
  }

  public void putBoolean(@NonNull final String key, final boolean value) {
    putBoolean(key, value, false);
  }

  public void putBoolean(@NonNull final String key,
      final boolean value,
      final boolean isCommit) {
    if (isCommit) {
      preferences.edit().putBoolean(key, value).commit();
    } else {
      preferences.edit().putBoolean(key, value).apply();
    }
  }

  public boolean getBoolean(@NonNull final String key) {
    return getBoolean(key, false);
  }

  public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  public void putStringSet(@NonNull final String key, @NonNull final Set<String> values) {
    putStringSet(key, values, false);
  }

  public void putStringSet(@NonNull final String key,
      @NonNull final Set<String> values,
      final boolean isCommit) {
    if (isCommit) {
      preferences.edit().putStringSet(key, values).commit();
    } else {
      preferences.edit().putStringSet(key, values).apply();
    }
  }

  /**
   * The returned set belongs to SharedPreferences and must not be changed in place, so copy it
   * before editing.
   */
  public Set<String> getStringSet(@NonNull final String key) {
    return getStringSet(key, Collections.<String>emptySet());
  }

  public Set<String> getStringSet(@NonNull final String key,
      @NonNull final Set<String> defaultValue) {
    return preferences.getStringSet(key, defaultValue);
  }

  /**
   * Returns every key in this file with its value, each value keeping its stored type.
   */
  public Map<String, ?> getAll() {
    return preferences.getAll();
  }

  public boolean contains(@NonNull final String key) {
    return preferences.contains(key);
  }

  public void remove(@NonNull final String key) {
    remove(key, false);
  }

  public void remove(@NonNull final String key, final boolean isCommit) {
    if (isCommit) {
      preferences.edit().remove(key).commit();
    } else {
      preferences.edit().remove(key).apply();
    }
  }

  public void clear() {
    clear(false);
  }

  /**
   * Removes every key of this named file only, leaving other files untouched.
   */
  public void clear(final boolean isCommit) {
    if (isCommit) {
      preferences.edit().clear().commit();
    } else {
      preferences.edit().clear().apply();
    }
  }

  /**
   * True for null, an empty string or whitespace only, such as " \t".
   */
  private static boolean isBlank(String str) {
    if (str == null) return true;
    int length = str.length();
    for (int i = 0; i < length; ++i) {
      if (!Character.isWhitespace(str.charAt(i))) {
        return false;
      }
    }
    return true;
  }
}
