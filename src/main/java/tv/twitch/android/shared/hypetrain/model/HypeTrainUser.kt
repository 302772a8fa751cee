/*
 * Maps a Gson-read user record, storing the login key's value in userName alongside id and display
 * name.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HypeTrainUser(
    @SerializedName("id") val id: String,
    @SerializedName("login") val userName: String,
    @SerializedName("display_name") val displayName: String
)
