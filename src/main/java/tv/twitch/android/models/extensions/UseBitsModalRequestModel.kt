/*
 * Gson-mapped request naming an action, whose modal options may be null.
 */
package tv.twitch.android.models.extensions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UseBitsModalRequestModel(@SerializedName("action") val action: String,
                                    @SerializedName("options") val options: UseBitsModalOptions?)
