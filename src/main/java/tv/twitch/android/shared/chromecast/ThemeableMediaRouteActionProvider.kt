/*
 * Swaps a MediaRouteButton's cast icon for a tinted copy. On the next animation frame it loads the
 * route-enabled drawable from the MediaRouter theme's button style, tints it with the given color
 * resource, matches the button's current state and installs it as the indicator.
 */
package tv.twitch.android.shared.chromecast

import androidx.annotation.ColorRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.mediarouter.R
import androidx.mediarouter.app.MediaRouteButton

fun MediaRouteButton.setIconColor(@ColorRes colorRes: Int) {
    this.postOnAnimation {
        val themedContext = ContextThemeWrapper(context, R.style.Theme_MediaRouter)
        val attributes = themedContext.obtainStyledAttributes(null, R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0)
        val icon = attributes.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable)
        // The drawable has already been read out, so the typed array can be recycled before the
        // drawable is used.
        attributes.recycle()

        if (icon != null) {
            DrawableCompat.setTint(icon, ContextCompat.getColor(context, colorRes))
            // Copying the button's state makes the new icon show the button's current state rather
            // than the drawable's default.
            icon.state = drawableState
            this.remoteIndicatorDrawable = icon
        }
    }
}
