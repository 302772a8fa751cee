/*
 * Checks the running device's platform API level against named release codes. Putting the checks
 * in an injectable object lets callers get them through dependency injection rather than reading
 * Build.VERSION.SDK_INT themselves.
 */
package tv.twitch.android.app.core

import android.os.Build
import javax.inject.Inject

class AndroidVersion @Inject constructor() {

    /**
     * Each atLeast method is true on the named release and on every later one. For example,
     * atLeastO is true on API 26 and above.
     */
    fun atLeastM(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun atLeastN(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    fun atLeastO(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * Unlike the other checks, this is an exact match: it is true only on API 28 itself and false
     * on Q and later.
     */
    fun isPie(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P
    }

    fun atLeastPie(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    fun atLeastQ(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    fun atLeastR(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    fun atLeastS(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    fun atLeastTiramisu(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
