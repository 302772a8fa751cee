/*
 * Equality test for state and delegate pairs that looks only at the view state and ignores which
 * delegate is paired.
 */
package tv.twitch.android.shared.display.ads.theatre

import kotlin.Pair

private object DisplayStateComparator
    : (Pair<StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState, StreamDisplayAdsViewDelegate>,
    Pair<StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState, StreamDisplayAdsViewDelegate>) -> Boolean {

    // Hidden is a data class, so Hidden(true) equals Hidden(true) but not Hidden(false), while
    // Visible is a single object.
    override fun invoke(
            t1: Pair<StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState,
                    StreamDisplayAdsViewDelegate>,
            t2: Pair<StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState,
                    StreamDisplayAdsViewDelegate>,
    ) = t1.first == t2.first
}
