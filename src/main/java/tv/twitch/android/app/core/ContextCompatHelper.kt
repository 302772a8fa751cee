/*
 * Resolves a color resource id to its color value through ContextCompat, as an injectable instance
 * instead of a static call.
 */
package tv.twitch.android.app.core

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import javax.inject.Inject

class ContextCompatHelper @Inject constructor() {
    @ColorInt
    fun getColor(context: Context, @ColorRes colorResId: Int): Int = ContextCompat.getColor(context, colorResId)
}
