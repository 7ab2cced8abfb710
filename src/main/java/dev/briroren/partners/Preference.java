/*
 * Wraps the app-private SharedPreferences file "partner" in typed get and put calls keyed by
 * string. Getters return a fixed default for a missing key: 0, an empty string, false or a new
 * empty set. Every write opens its own editor and applies it.
 */
package dev.briroren.partners;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class Preference {

    Context mContext;
    SharedPreferences preferences;

    /**
     * Any exception while opening the file is printed and leaves preferences null.
     */
    public Preference(Context context)
    {
        try {
            mContext = context;
            preferences = mContext.getSharedPreferences("partner", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored 0 and a missing key both read as 0; contains tells them apart.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background,
        // returning no result.
        editor.apply();
    }

    public long getLong(String key) {return preferences.getLong(key, 0); }
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as an empty string, never null, so callers can check length or contents
     * directly.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public Boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }
    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Removes every key in the "partner" file, not just those this class wrote.
     */
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    public Boolean contains(String key) {
        return preferences.contains(key);
    }



    public Set<String> getset(String key) {
        return preferences.getStringSet(key, new HashSet<String>());
    }
    public void putset(String key, Set<String> value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }
}
