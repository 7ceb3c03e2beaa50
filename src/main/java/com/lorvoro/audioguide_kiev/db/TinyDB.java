package com.lorvoro.audioguide_kiev.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvoro.audioguide_kiev.models.CityGuide;

import java.util.ArrayList;

/**
 * Keeps lists of guides in the default SharedPreferences, as JSON under their key.
 */
public class TinyDB {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * The list saved under key, or an empty list when nothing is saved there.
     */
    public ArrayList<CityGuide> getList(String key) {
        ArrayList<CityGuide> list = gson.fromJson(preferences.getString(key, null),
                new TypeToken<ArrayList<CityGuide>>() {}.getType());
        return list == null ? new ArrayList<CityGuide>() : list;
    }

    public void putList(String key, ArrayList<CityGuide> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }
}
