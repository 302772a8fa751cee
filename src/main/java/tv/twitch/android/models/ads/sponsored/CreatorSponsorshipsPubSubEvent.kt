/*
 * Models the JSON of a creator sponsorship pubsub message as Gson-mapped data classes, nesting
 * from the message envelope through the campaign instance down to each channel skin placement.
 * @SerializedName fixes each JSON key independently of the Kotlin property name, and @Keep stops
 * code shrinking from renaming the classes and fields that Gson fills by reflection.
 */
package tv.twitch.android.models.ads.sponsored

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A channel's creator sponsorship campaign as its pubsub topic pushes it, in the shape of the
 * GraphQL campaign instance: its campaign, and the progressions of its activations (a channel skin
 * is one activation type, with its advertiser and placements).
 */
@Keep
data class CreatorSponsorshipsPubSubEvent(
    @SerializedName("type") val type: String?,
    @SerializedName("data") val data: Data?
) {
    @Keep
    data class Data(@SerializedName("campaignInstance") val campaignInstance: CampaignInstance?)

    /**
     * activationProgressions is nullable, so a campaign instance without progressions arrives as
     * null or as an empty list, and readers must handle both.
     */
    @Keep
    data class CampaignInstance(
        @SerializedName("id") val id: String?,
        @SerializedName("campaign") val campaign: Campaign?,
        @SerializedName("activationProgressions") val activationProgressions: List<ActivationProgression>?
    )

    @Keep
    data class Campaign(@SerializedName("id") val id: String?)

    @Keep
    data class ActivationProgression(
        @SerializedName("id") val id: String,
        @SerializedName("state") val state: String,
        @SerializedName("activation") val activation: Activation
    )

    @Keep
    data class Activation(
        @SerializedName("id") val id: String,
        @SerializedName("type") val type: String,
        @SerializedName("facet") val facet: Facet,
        @SerializedName("adsAudiencePolicy") val adsAudiencePolicy: AdsAudiencePolicy
    )

    @Keep
    data class AdsAudiencePolicy(
        @SerializedName("showToTurbo") val showToTurbo: Boolean,
        @SerializedName("showToChannelSubs") val showToChannelSubs: Boolean
    )

    /**
     * The facet has one member, channelSkin, and it is nullable; Gson skips JSON keys with no
     * matching field, so other facet kinds arrive with channelSkin null.
     */
    @Keep
    data class Facet(@SerializedName("channelSkin") val channelSkin: ChannelSkin?)

    @Keep
    data class ChannelSkin(
        @SerializedName("advertiser") val advertiser: Advertiser,
        @SerializedName("placements") val placements: List<Placement>
    )

    @Keep
    data class Advertiser(
        @SerializedName("name") val name: String,
        @SerializedName("ctaMessage") val ctaMessage: String,
        @SerializedName("ctaUrl") val ctaUrl: String,
        @SerializedName("imageAsset") val imageAsset: ImageAsset
    )

    /**
     * Two URLs of the advertiser's image, one per theme, so whoever draws it picks by the current
     * dark or light mode.
     */
    @Keep
    data class ImageAsset(
        @SerializedName("darkModeUrl") val darkModeUrl: String,
        @SerializedName("lightModeUrl") val lightModeUrl: String
    )

    /**
     * colorHexCode is the only nullable field of a placement; location and backgroundType are
     * always typed as present.
     */
    @Keep
    data class Placement(
        @SerializedName("location") val location: String,
        @SerializedName("backgroundType") val backgroundType: String,
        @SerializedName("colorHexCode") val colorHexCode: String?
    )
}
