package tv.twitch.android.core.hermes.models

import androidx.annotation.Keep

/**
 * The metadata of every WSD message, read with Gson's default field names. Gson sets fields
 * reflectively, so a missing key leaves null.
 */
@Keep
data class WsdMetadata(
    val messageId: String?,
    val messageType: String?,
    val messageTimestamp: String,
    val topic: String?,
)
