/*
 * Static helpers the screens share: reading and writing default shared preferences, showing a
 * one-button alert titled with the app name, checking for a connected network, and parsing JSON
 * replies with Gson. None of them keeps state; each works only from its arguments and the context
 * it is given.
 */
package com.torrevo.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torrevo.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/***********************************************************************
 File :          CM
 Description:    Common methods: preferences, dialogs, network and JSON
 ***********************************************************************/
public class CM {

    //-----------------------value saved in shared preferences, or the default-----------------------//
    public static Object getSp(Context context, String key, Object defaultValue) {
        // Reads through getAll, so a value of any stored type comes back as it is; the default is
        // returned only when the key is absent.
        Object value = PreferenceManager.getDefaultSharedPreferences(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void setSp(Context context, String key, String value) {
        // Only strings are written. apply updates the in-memory preferences at once and writes to
        // disk in the background, so a getSp right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void ShowDialogue(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static boolean isInternetAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a network that exists but
        // is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    //-----------------------read the JSON into the model's class; an answer of another shape is an IOException too-----------------------//
    @SuppressWarnings("unchecked")
    public static <T> T JsonParse(T model, String json) throws IOException, XmlPullParserException {
        try {
            // The model argument only supplies the runtime class. A fresh object of that class is
            // returned, and the argument itself is left unfilled.
            return (T) new Gson().getAdapter(model.getClass()).fromJson(json);
        } catch (JsonParseException e) {
            // Wrapping Gson's unchecked JsonParseException lets callers handle malformed or
            // mismatched JSON in the same catch as read errors.
            throw new IOException(e);
        }
    }

    public static String CheckStringValueAndSetString(String value) {
        // null, "" and whitespace-only text such as "  " all become "-None"; any other text is
        // returned untrimmed.
        return value == null || value.trim().length() == 0 ? "-None" : value;
    }
}
