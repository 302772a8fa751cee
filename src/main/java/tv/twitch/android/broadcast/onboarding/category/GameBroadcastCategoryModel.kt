/*
 * Describes a broadcast category that may be tied to a game app package; @Keep and the serialized
 * names keep the JSON fields matched when Gson fills it.
 */
package tv.twitch.android.broadcast.onboarding.category

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GameBroadcastCategoryModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("boxArtUrl")
    val boxArtUrl: String?,
    @SerializedName("gamePackageName")
    val gamePackageName: String?
) {
    companion object {
        val empty = GameBroadcastCategoryModel("", "", null, null)
    }
}
