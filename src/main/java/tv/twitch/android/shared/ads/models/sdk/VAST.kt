/*
 * Models a parsed VAST response as a version and a list of ads. Each ad holds an inline or wrapper
 * definition along with ids, a sequence number and its position in the XML. Ads sort through
 * compareVasts on sequence and then XML order. Derived properties read through the inline creative
 * to produce an ad id, error URLs and a click-through URL.
 */
package tv.twitch.android.shared.ads.models.sdk

import tv.twitch.android.shared.ads.models.vast.compareVasts

class VAST {
    var version: String? = null

    val ads: MutableList<Ad> = mutableListOf()

    /**
     * Built from each ad's inlineAdId, so ads that share an id collapse into one entry.
     */
    val adIds: Set<String>
        get() = ads.map { it.inlineAdId }.toSet()

    override fun toString(): String {
        return "VAST{" +
                "ads=" + ads +
                '}'
    }

    class Ad : Comparable<Ad> {

        var inLine: InlineType? = null

        var wrapper: WrapperType? = null

        val id: MutableList<String> = mutableListOf()

        var sequence: Int? = null

        private var isConditionalAd: Boolean? = null

        var xmlOrder: Int? = null

        fun addId(value: String) {
            // Blank values are dropped, so id[0] in inlineAdId is never blank.
            if (value.isBlank()) return
            id.add(value)
        }

        val inlineAdId: String
            get() =
                inLine?.creativeWithLinearType?.creativeExtensions?.getValueFor("LineItemId")
                    ?: if (id.isEmpty()) "" else id[0]

        /**
         * Any exception thrown while reading linearCreative is treated as there being no linear
         * creative.
         */
        fun hasInlineLinearCreative() = try {
            inLine?.linearCreative != null
        } catch (e: Exception) {
            false
        }

        // Inline errors take precedence over wrapper errors when present
        val errorUrls: MutableList<String>
            get() {
                if (inLine != null && inLine?.errors?.size != 0) {
                    return inLine?.errors ?: ArrayList()
                }
                // Reached when there is no inline definition or its error list is empty. For
                // example, an inline ad with an empty list and a wrapper with two URLs returns the
                // wrapper's two.
                if (wrapper != null && wrapper?.errors?.size != 0) {
                    return wrapper?.errors ?: ArrayList()
                }
                return ArrayList()
            }

        fun getLinearClickThroughURL(): String? =
            if (hasInlineLinearCreative() && (
                            inLine?.creativeWithLinearType?.hasClickThrough() != false )) {
                inLine?.linearCreative?.videoClicks?.clickThrough?.value
            } else {
                null
            }

        override fun compareTo(other: Ad) =
            compareVasts(sequence, other.sequence, xmlOrder, other.xmlOrder)

        override fun toString() =
            "Ad{" +
                    "inLine=$inLine" +
                    ", wrapper=$wrapper" +
                    ", id=''" +
                    ", sequence=$sequence" +
                    ", conditionalAd=$isConditionalAd" +
                    "}, xmlOrder=$xmlOrder"
    }
}
