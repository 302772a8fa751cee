/*
 * Holds one playable VAST ad as mutable fields that are set after construction. Its getters derive
 * the linear part and the impression URLs from the creatives and the inherited impressions.
 */
package tv.twitch.android.shared.ads.models.sdk

import tv.twitch.android.models.ads.TransparencyInfo

/** An inline ad of a VAST response: the ad that plays. */
class InlineType : AdDefinitionBaseType() {
    var adTitle: String? = null
    var advertiser: String? = null
    var adVerifications: AdVerifications = AdVerifications()
    var creatives: Creatives = Creatives()
    var transparencyInfo: TransparencyInfo? = null

    /** The first creative that has a linear part. */
    val creativeWithLinearType: CreativeInlineType?
        get() = creatives.creatives.firstOrNull { it.linear != null }

    /**
     * Null when no creative has a linear part; it follows creativeWithLinearType, so any later
     * linear creatives are ignored.
     */
    val linearCreative: LinearInlineType?
        get() = creativeWithLinearType?.linear

    val impressionUrls: List<String>
        get() = impressions.map { it.value }

    class Creatives(val creatives: MutableList<CreativeInlineType> = mutableListOf()) {
        override fun toString() = "Creatives(creatives=$creatives)"
    }

    override fun toString() =
        "InlineType(adSystem=$adSystem, adTitle=$adTitle, advertiser=$advertiser, creatives=$creatives, errors=$errors)"
}
