/*
 * Builds a circular progress indicator that is already spinning, with stroke width, radius and
 * colour taken from shared UI resources. The subscribed screen uses it as the cancel button's icon
 * while a cancellation is pending.
 */
package tv.twitch.android.shared.turbo.view

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.ui.kit.R.dimen

class CircularDrawableFactory {
    companion object {
        fun createCircularDrawable(context: Context) : Drawable {
            return CircularProgressDrawable(context).apply {
                strokeWidth = context.resources.getDimensionPixelSize(dimen.space_0_25).toFloat()
                centerRadius = context.resources.getDimensionPixelSize(dimen.margin_8).toFloat()
                setColorSchemeColors(ContextCompat.getColor(context, color.text_base))
                // Starting here means callers get a drawable that already animates and need not
                // call start() themselves.
                start()
            }
        }
    }
}
