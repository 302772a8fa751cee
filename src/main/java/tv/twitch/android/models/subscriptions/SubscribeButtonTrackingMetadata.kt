package tv.twitch.android.models.subscriptions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.strings.StringResource

/**
 * The text of the button that opened a subscription flow, for tracking.
 */
@Parcelize
data class SubscribeButtonTrackingMetadata(
    val buttonStringRes: StringResource? = null
) : Parcelable {
    companion object {
        /** The text tracked for a button that shows only an icon. */
        val ICON_STRING_RES: StringResource = StringResource.fromString("icon")
    }
}
