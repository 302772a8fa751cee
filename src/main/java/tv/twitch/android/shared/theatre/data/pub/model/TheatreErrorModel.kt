/*
 * Describes a theatre error for display; description and icon default to null, so only
 * recoverability and title are required.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import android.graphics.drawable.Drawable
import tv.twitch.android.core.strings.StringResource

data class TheatreErrorModel(
        val isRecoverable: Boolean,
        val title: StringResource,
        val description: StringResource? = null,
        val icon: Drawable? = null
)
