package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Asks for a password reset link for the username, sent to its email address. A solved captcha's token goes with a retry.
 */
@Keep
data class ForgotPasswordRequestInfoModel(
    val username: String,
    val email: String,
    @SerializedName("arkose")
    val arkoseModel: ArkoseModel? = null
)
