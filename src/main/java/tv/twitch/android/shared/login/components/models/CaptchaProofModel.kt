package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep
import org.parceler.Parcel

/**
 * Holds the proof that the server asks to be sent back with a retried request. Parceler writes it through `CaptchaProofModel$$Parcelable`.
 */
@Keep
@Parcel
data class CaptchaProofModel(
    var proof: String? = null
)
