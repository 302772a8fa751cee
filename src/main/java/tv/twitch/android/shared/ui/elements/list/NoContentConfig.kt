/*
 * Holds the image, texts, colors, padding, click listener and gravity for an empty or error
 * placeholder, with factories that fill it from string resources. A zero resource id means none
 * set, and NoContentViewDelegate checks for zero before applying a color or image.
 */
package tv.twitch.android.shared.ui.elements.list

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string

/**
 * An empty state is a view that is shown when a given list is empty. When creating an empty state,
 * the image, title, body, and button are all customizable.
 */

data class NoContentConfig (
        @DrawableRes val drawableRes: Int = 0,
        val drawableColor: Int? = null,
        val title: CharSequence? = null,
        @ColorRes val titleColor: Int = 0,
        val body: CharSequence? = null,
        @ColorRes val bodyColor: Int = 0,
        val buttonText: CharSequence? = null,
        @ColorRes val buttonTextColor: Int = 0,
        val padding: Rect? = null,
        val listener: (() -> Unit)? = null,
        val gravity: Int = Gravity.CENTER
) {
    companion object {

        /**
         * Only title and body are set, with no image, button or listener, so the placeholder shows
         * just text.
         */
        fun createDefaultConfig(context: Context): NoContentConfig {
            return NoContentConfig(
                title = context.getString(string.content_list_empty_header),
                body = context.getString(string.content_list_empty))
        }

        /**
         * When showRefresh is false, body and button text stay null. When it is true, the button
         * still stays hidden until a listener is supplied, since none is set here.
         */
        fun createDefaultErrorConfig(context: Context, showRefresh: Boolean): NoContentConfig {
            return NoContentConfig(
                    drawableRes = drawable.vohiyo,
                    title = context.getString(string.something_went_wrong),
                    body = if(showRefresh) context.getString(string.try_refresh) else null,
                    buttonText = if(showRefresh) context.getString(string.refresh) else null)

        }
    }
}
