/*
 * Gson-mapped options for a bits modal, with every field nested under a JSON "payload" object.
 */
package tv.twitch.android.models.extensions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UseBitsModalOptions(@SerializedName("payload") val payload: Payload) {
    @Keep
    data class Payload(@SerializedName("channelId") val channelId: String,
                       @SerializedName("clientId") val clientId: String,
                       @SerializedName("userId") val userId: String,
                       @SerializedName("isLoggedIn") val isLoggedIn: Boolean,
                       @SerializedName("sku") val sku: String,
                       @SerializedName("bitsRequired") val bitsRequired: Int,
                       @SerializedName("transactionId") val transactionId: String,
                       @SerializedName("extensionItemLabel") val extensionItemLabel: String,
                       @SerializedName("extensionName") val extensionName: String,
                       @SerializedName("bitsBalance") val bitsBalance: Int)
}
