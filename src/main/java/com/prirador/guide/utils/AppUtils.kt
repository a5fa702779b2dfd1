/*
 * Reads the running app's version name from the package manager, using its own package name.
 */
package com.prirador.guide.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object AppUtils {
    fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo
        var versionName = ""
        // If the package lookup throws NameNotFoundException, the stack trace is printed and the
        // initial value of versionName is returned.
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }
}
