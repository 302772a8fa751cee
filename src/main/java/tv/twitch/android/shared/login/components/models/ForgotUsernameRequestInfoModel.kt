package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Asks for the usernames of an email address or a phone number; one of the two is set. A solved captcha's token goes with a retry.
 */
@Keep
data class ForgotUsernameRequestInfoModel(
    val email: String? = null,
    val phoneNumber: String? = null,
    @SerializedName("arkose")
    val arkoseModel: ArkoseModel? = null
)
