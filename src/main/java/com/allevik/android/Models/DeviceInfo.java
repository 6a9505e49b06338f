/*
 * Reports device and app facts: the Android ID, whether a package is installed, the app's version
 * code and name, a display model name, the SDK level, and a language code limited to the supported
 * set. The ID and the language are cached in fields behind synchronized getters.
 */
package com.allevik.android.Models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

public class DeviceInfo {
    private Context mContext;
    private String mDeviceId;
    private String mDeviceLang;
    private String mLastDeviceLang;

    /**
     * Supported language codes; any other locale maps to "en".
     */
    private String[] mAvailableLang = new String[]{ "zh_tw", "zh_cn", "en" };

    public DeviceInfo(Context context) {
        this.mContext = context;
    }

    /**
     * Read from system settings once, then served from the field.
     */
    public synchronized String getDeviceId() {
        if (mDeviceId == null) {
            mDeviceId = getAndroidId();
        }
        return mDeviceId;
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean checkInstall(String packageName) {
        PackageManager manager = mContext.getPackageManager();
        // Scans every installed application the package manager returns and compares package names
        // exactly.
        List<ApplicationInfo> applicationInfos = manager.getInstalledApplications(0);
        for (ApplicationInfo applicationInfo : applicationInfos) {
            if (applicationInfo.packageName.equals(packageName)) return true;
        }
        return false;
    }

    public int getAppVersion() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            // Wraps the checked exception, so callers see an unchecked one.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public String getAppVersionName() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison is case-sensitive: MANUFACTURER "Google" with MODEL "Pixel 5" gives
        // "Google Pixel 5", while "HTC" with "HTC One" gives "HTC One".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public String getDeviceVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public synchronized String getDeviceLang() {
        // Recomputes on the first call or when the default locale has changed since the last call;
        // && binds tighter than ||.
        if (mDeviceLang == null || mLastDeviceLang != null && !mLastDeviceLang.equals(Locale.getDefault().toString())) {
            mLastDeviceLang = Locale.getDefault().toString();
            // Examples: zh_HK becomes "zh_hk" and maps to "zh_tw"; en_US becomes "en_us", is not
            // in the list and falls back to "en"; a script-tagged zh_TW_#Hant also falls back to
            // "en".
            this.mDeviceLang = mLastDeviceLang.toLowerCase();
            if (this.mDeviceLang.equals("zh_hk")) {
                this.mDeviceLang = "zh_tw";
            }
            boolean contains = false;
            for (String lang : this.mAvailableLang) {
                if (lang.equals(this.mDeviceLang)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) this.mDeviceLang = "en";
        }
        return this.mDeviceLang;
    }

    /**
     * Returns "" for null or empty input and changes only the first character.
     */
    private String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }
}
