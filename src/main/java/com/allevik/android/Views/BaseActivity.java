/*
 * Wraps each screen's context with LocaleHelper before creation and records the language in effect
 * at onCreate. On resume it recreates the screen if that language has changed. Subclasses decide
 * through showBackButton whether the action bar shows an up arrow, and pressing it finishes the
 * screen. One SharedPreferences object is cached in a static field and shared by all subclasses.
 */
package com.allevik.android.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.allevik.android.Utils.LocaleHelper;
import com.allevik.android.Utils.Log;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it is filled on the first getSharedPrefInstance call from any subclass and reused
     * by every activity after that.
     */
    private static SharedPreferences mSharedPref;

    private String initialLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When LocaleHelper reports no language, "en" is stored and used, so initialLocale is
        // never null once onCreate finishes and onResume always has a value to compare.
        initialLocale = LocaleHelper.getLanguage(this);
        Log.i("Base", initialLocale);
        if (initialLocale == null) {
            initialLocale = "en";
            LocaleHelper.setLocale(this, "en");
        }

        // Subclasses that return true need a theme that provides a support action bar.
        if (showBackButton())
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this activity instead of navigating to a declared parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected SharedPreferences getSharedPrefInstance() {
        if (null == mSharedPref) {
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return mSharedPref;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before any resources are loaded, so even the first onCreate
        // resolves strings in the stored language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This catches a language change made on another screen while this one was in the
        // background; recreate runs onCreate again, which captures the new language.
        if (initialLocale != null &&
                !initialLocale.equals(LocaleHelper.getLanguage(this))) {
            recreate();
        }
    }

    abstract public boolean showBackButton();
}
