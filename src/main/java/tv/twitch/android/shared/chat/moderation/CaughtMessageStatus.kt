/*
 * Lists the caught-message states; Gson maps each constant from and to the same upper-case name,
 * which value also holds.
 */
package tv.twitch.android.shared.chat.moderation

import com.google.gson.annotations.SerializedName

enum class CaughtMessageStatus(val value: String) {
    @SerializedName("PENDING")
    PENDING("PENDING"),

    @SerializedName("DENIED")
    DENIED("DENIED"),

    @SerializedName("ALLOWED")
    ALLOWED("ALLOWED"),
}
