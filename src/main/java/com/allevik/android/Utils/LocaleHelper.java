package com.allevik.android.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the app language ("en" or "zh") in the default preferences and applies it to contexts, so
 * resources load in that language whatever the device locale is.
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Wraps the context so its resources follow the stored language. With none stored yet, the
     * context is returned as it is.
     */
    public static Context onAttach(Context context) {
        String language = getLanguage(context);
        return language == null ? context : updateResources(context, language);
    }

    /**
     * The stored language, or null until one is stored.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, null);
    }

    /**
     * The backend's key for the stored language; the same mapping ApiClient sends in its header.
     */
    public static String getApiLanguage(Context context) {
        return "zh".equals(getLanguage(context)) ? "zh-TW" : "en";
    }

    /**
     * Stores the language and returns the context wrapped in it. Screens already open pick it up
     * when they are recreated.
     */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).commit();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
