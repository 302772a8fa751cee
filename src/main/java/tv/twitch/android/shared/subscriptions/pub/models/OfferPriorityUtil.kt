/*
 * Orders nullable priced offers ascending: present before null, eligible before ineligible, then
 * by raw price, cheaper first.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import tv.twitch.android.util.NullableUtils

val OfferWithPriceComparator = Comparator<GoogleOfferModel<*>?> { o1, o2 ->
    if (o1 == null && o2 != null) {
        1
    } else if (o1 != null && o2 == null) {
        -1
    } else if (o1?.offer?.eligibility != OfferEligibility.Eligible && o2?.offer?.eligibility == OfferEligibility.Eligible) {
        1
    } else if (o1?.offer?.eligibility == OfferEligibility.Eligible && o2?.offer?.eligibility != OfferEligibility.Eligible) {
        -1
    } else {
        // Reached only when both offers match on being present and eligible; a missing price sorts
        // after a present one.
        val o1Cost = o1?.price?.rawPrice
        val o2Cost = o2?.price?.rawPrice
        when {
            o1Cost == null && o2Cost != null -> 1
            o1Cost != null && o2Cost == null -> -1
            else -> NullableUtils.ifNotNull(o1Cost, o2Cost) { c1, c2 -> c1.compareTo(c2) } ?: 0
        }
    }
}
