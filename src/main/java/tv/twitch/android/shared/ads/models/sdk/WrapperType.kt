/*
 * Describes a wrapper ad: the URI of the next VAST tag, its creatives, its transparency info and
 * its verifications. linearCreative returns the linear part of the first creative that has one, or
 * null when none does.
 */
package tv.twitch.android.shared.ads.models.sdk

import tv.twitch.android.models.ads.TransparencyInfo

class WrapperType : AdDefinitionBaseType() {

    var vastAdTagURI: String? = null

    var creatives: Creatives = Creatives()

    var transparencyInfo: TransparencyInfo? = null

    var adVerifications: AdVerifications = AdVerifications()

    val linearCreative: LinearWrapperType?
        get() = creatives.creatives.mapNotNull { it.linear }.takeIf { it.isNotEmpty() }?.get(0)

    class Creatives(val creatives: MutableList<CreativeWrapperType> = mutableListOf()) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Creatives) return false

            if (creatives != o.creatives) return false

            return true
        }

        override fun hashCode(): Int {
            return creatives.hashCode()
        }

        override fun toString(): String {
            return "Creatives(creatives=$creatives)"
        }
    }
}
