/*
 * Reads the app's package name, version name and version codes from the package manager and caches
 * each in a field of this singleton, so later calls skip the query. The two version-code getters
 * call each other, depending on the API level. Below P, the int code is queried and widened to a
 * long. From P on, the long code is queried and split into a lower 32-bit code and an upper 32-bit
 * major part. A failed lookup is logged and leaves its cache null, so the next call retries, and
 * the getter returns 0 or an empty string.
 */
package com.pellafen.shared

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

/**
 * Multi-use functions to retrieve information about the app.
 */
object AppInformation {
    /**
     * Each cache stays null until its lookup succeeds; once set, it is kept for the life of the
     * process, whatever Context later calls pass.
     */
    private var versionCode: Int? = null
    private var longVersionCode: Long? = null
    private var versionCodeMajor: Int? = null
    private var packageName: String? = null
    private var versionName: String? = null
    private const val packageInfoException = "Failed to get app package info."

    /**
     * Returns the app version code.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        if (versionCode == null) {
            // Below P only the int code exists, and getLongVersionCode takes its other branch on
            // these versions, so the two getters never call each other in a loop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    versionCode = context.packageManager.getPackageInfo(getPackageName(context), 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.i("ANDROIDRATE", packageInfoException, e)
                }
            } else {
                // Keep only the lower 32 bits of the long version code.
                versionCode = (getLongVersionCode(context) and 0xFFFFFFFFL).toInt()
            }
        }
        return versionCode ?: 0
    }

    /**
     * Returns the app long version code.
     */
    @JvmStatic
    fun getLongVersionCode(context: Context): Long {
        if (longVersionCode == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Masking treats the int as unsigned, so a code of -1 becomes 4294967295 rather
                // than -1L.
                longVersionCode = getVersionCode(context).toLong() and 0xFFFFFFFFL
            } else {
                try {
                    val packageInfo = context.packageManager.getPackageInfo(getPackageName(context), 0)
                    longVersionCode = packageInfo.longVersionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.i("ANDROIDRATE", packageInfoException, e)
                }
            }
        }
        return longVersionCode ?: 0L
    }

    /**
     * Returns the major version code, if available, otherwise 0.
     */
    @JvmStatic
    fun getVersionCodeMajor(context: Context): Int {
        if (versionCodeMajor == null) {
            // From P on, the major part is the upper 32 bits of the long code: for
            // 0x0000000300000007 this gives 3, while getVersionCode gives 7.
            versionCodeMajor = when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> 0
                else -> (getLongVersionCode(context) ushr 32).toInt()
            }
        }
        return versionCodeMajor ?: 0
    }

    /**
     * Returns the app package name.
     */
    @JvmStatic
    fun getPackageName(context: Context): String {
        if (packageName == null) {
            packageName = context.packageName
        }
        return packageName ?: ""
    }

    /**
     * Returns the app version name.
     */
    @JvmStatic
    fun getVersionName(context: Context): String {
        if (versionName == null) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(getPackageName(context), 0)
                // The versionName may be null, in which case the cache stays null, the lookup
                // repeats on the next call and an empty string is returned.
                versionName = packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Log.i("ANDROIDRATE", packageInfoException, e)
            }
        }
        return versionName ?: ""
    }
}
