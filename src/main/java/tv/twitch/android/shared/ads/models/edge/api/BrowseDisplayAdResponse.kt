package tv.twitch.android.shared.ads.models.edge.api

import com.google.gson.annotations.SerializedName

import tv.twitch.android.models.ads.TransparencyInfo

/**
 * Parsed response of browse display ad creative info.
 */
data class BrowseDisplayAdResponse(
    @SerializedName("creativeHtml")
    val creativeHtml: String,
    @SerializedName("imp")
    val impressionUrl: String,
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("crid")
    val creativeId: String,
    @SerializedName("creativeCfId")
    val creativeCfId: String? = null,
    @SerializedName("adId")
    val adId: String,
    @SerializedName("programId")
    val programId: Int? = null,
    @SerializedName("transparencyInfo")
    val transparencyInfo: TransparencyInfo? = null,
)
