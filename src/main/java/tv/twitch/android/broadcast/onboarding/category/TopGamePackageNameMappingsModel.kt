/*
 * Gson wrapper whose "mappings" key holds the category list; @Keep prevents it from being
 * stripped.
 */
package tv.twitch.android.broadcast.onboarding.category

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TopGamePackageNameMappingsModel(
    @SerializedName("mappings")
    val mappings: List<GameBroadcastCategoryModel>
)
