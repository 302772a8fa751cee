/*
 * Reads device details: the http.agent system property, which may be null, and the manufacturer,
 * model and OS release from Build.
 */
package tv.twitch.android.util

import android.os.Build

object DeviceUtil {

    fun getUserAgent(): String? {
        return System.getProperty("http.agent", null)
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }
}
