/*
 * Holds an item's channel, category, tags, content labels and maturity flag for Gson, which reads
 * the short JSON key on each backing field.
 */
package tv.twitch.android.shared.ads.models.edge.api

import com.google.gson.annotations.SerializedName

data class AdjacentItem(
    @field:SerializedName("chanid")
    private val channelId: String,
    @field:SerializedName("catid")
    private val categoryId: String,
    @field:SerializedName("tags")
    private val tags: String,
    @field:SerializedName("content_labels")
    private val contentLabels: String? = null,
    @field:SerializedName("mat")
    private val isMature: Boolean
)
