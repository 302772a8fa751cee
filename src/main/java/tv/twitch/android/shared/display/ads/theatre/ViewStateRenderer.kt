/*
 * Applies a paired view state to its paired delegate by calling the delegate's render, so the
 * state and its target travel together as one value.
 */
package tv.twitch.android.shared.display.ads.theatre

import kotlin.Pair

private object ViewStateRenderer
    : (Pair<StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState, StreamDisplayAdsViewDelegate>) -> Unit {

    override fun invoke(pair:
                        Pair<StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState,
                                StreamDisplayAdsViewDelegate>
    ) = pair.second.render(pair.first)
}
