/*
 * Reads and writes ints, strings and string lists in the app's default SharedPreferences, with
 * each write applied asynchronously. A list is stored as one string joined with a fixed separator.
 */
package com.norladex.chasephoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * SharedPreferences wrapper. A missing key reads "" for strings, -1 for ints and an empty list
 * for lists.
 */
public class TinyDB {
    /**
     * Entries must not contain this separator, or they are split apart when the list is read.
     */
    private static final String LIST_SEPARATOR = "‚‗‚";
    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public int getInt(String key) {
        // A stored -1 reads the same as a missing key.
        return preferences.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public ArrayList<String> getListString(String key) {
        String joined = preferences.getString(key, "");
        // An empty stored string gives an empty list, so a list holding a single empty string
        // reads back empty.
        if (joined.isEmpty())
            return new ArrayList<>();
        // Limit -1 keeps trailing empty entries, so a list of a, "" and "" reads back as three
        // entries.
        return new ArrayList<>(Arrays.asList(joined.split(LIST_SEPARATOR, -1)));
    }

    public void putListString(String key, ArrayList<String> stringList) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < stringList.size(); i++) {
            if (i > 0)
                joined.append(LIST_SEPARATOR);
            joined.append(stringList.get(i));
        }
        preferences.edit().putString(key, joined.toString()).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
