/*
 * Stores a language code in the private preferences file shared_language and applies it to the
 * app's resources. changeLang only saves the code. loadLanguage reads it back, defaulting to en,
 * makes it the default locale and updates the resource configuration. So loadLanguage must run
 * after changeLang before the new language appears.
 */
package com.drarevel.misrel_mostaabal.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class SharedLang {

    Context context;
    Locale locale;

    public SharedLang(Context context) {
        this.context = context;
    }

    public void loadLanguage() {
        locale = new Locale(getLangaugeCode());
        Locale.setDefault(locale);
        // This is a fresh Configuration with only the locale set, and it is passed straight to
        // updateConfiguration.
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public String getLangaugeCode() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_language", Activity.MODE_PRIVATE);
        return sharedPreferences.getString("key_lang", "en");
    }

    public void changeLang(String lang) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_language", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, so a loadLanguage call right after this picks it up.
        editor.putString("key_lang", lang).apply();
    }
}
