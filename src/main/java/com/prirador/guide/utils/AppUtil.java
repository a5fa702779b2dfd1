/*
 * Looks up an installed package through PackageManager and returns its label, icon, version name
 * or version code. Each public method first screens the name with isSpace, then fetches
 * PackageInfo with flags 0. A blank name or NameNotFoundException maps to a fallback: empty string
 * for text, null for the icon, -1 for the code. Nothing is kept between calls.
 */
package com.prirador.guide.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppUtil {
    /**
     * null, empty and whitespace-only strings all count as blank. Example: "\t " returns true,
     * while " a" returns false on reaching index 1.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getAppName(Context context, final String pkgName) {
        if (isSpace(pkgName)) return "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            // A null PackageInfo yields null here, unlike the empty string for a blank or missing
            // package, so callers must handle both.
            return pi == null ? null : pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Drawable getAppIcon(Context context, final String pkgName) {
        if (isSpace(pkgName)) return null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi == null ? null : pi.applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAppVersionName(Context context, final String pkgName) {
        if (isSpace(pkgName)) return "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            // Same null-versus-empty split as the label lookup: null comes from a null
            // PackageInfo, and "" from a blank name or an unknown package.
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getAppVersionCode(Context context, final String pkgName) {
        if (isSpace(pkgName)) return -1;
        try {
            // Unlike the other three lookups, this one takes the manager straight from the given
            // context rather than via getApplicationContext().
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
