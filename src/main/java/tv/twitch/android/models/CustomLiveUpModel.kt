/*
 * Holds a live-up message and whether it is the default; message may be null.
 */
package tv.twitch.android.models

import androidx.annotation.Keep

@Keep
data class CustomLiveUpModel(
    val isDefault: Boolean,
    val message: String?
)
