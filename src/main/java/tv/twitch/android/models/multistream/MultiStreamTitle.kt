package tv.twitch.android.models.multistream

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.strings.StringResource

/**
 * The title a channel shows while it streams together with others, in the viewer's language.
 */
@Parcelize
data class MultiStreamTitle(private val text: StringResource) : Parcelable {
    fun localizedText(context: Context): String = text.getString(context)
}
