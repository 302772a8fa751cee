package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep
import org.parceler.Parcel

/**
 * Holds the captcha service's token for a solved challenge. Parceler writes it through `ArkoseModel$$Parcelable`.
 */
@Keep
@Parcel
data class ArkoseModel(
    var token: String? = null
)
