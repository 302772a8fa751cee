package tv.twitch.android.app.core

import android.os.Bundle

object BundleUtil {
    /**
     * Gets a string array list from a bundle, if it exists, falling back to the fallback parameter if the key
     * isn't contained in the bundle, or if the bundle itself is null.
     */
    @JvmStatic
    fun getStringArrayList(bundle: Bundle?, key: String, fallback: ArrayList<String> = ArrayList()): ArrayList<String> {
        // A key holding null also falls back.
        val value = bundle?.getStringArrayList(key)
        return value ?: fallback
    }
}
