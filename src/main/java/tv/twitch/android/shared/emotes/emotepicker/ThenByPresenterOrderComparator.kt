/*
 * Adds an ascending tie-breaker to a comparator of emote/descriptor pairs: when the wrapped
 * comparator returns 0, the pairs are ranked by the presenter's order for the emote's asset type.
 */
package tv.twitch.android.shared.emotes.emotepicker

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor

internal class ThenByPresenterOrderComparator(
    private val thisThenBy: Comparator<Pair<EmoteModel, EmoteImageDescriptor>>,
    private val presenter: EmotePickerPresenter
): Comparator<Pair<EmoteModel, EmoteImageDescriptor>> {
    override fun compare(
        a: Pair<EmoteModel, EmoteImageDescriptor>,
        b: Pair<EmoteModel, EmoteImageDescriptor>
    ): Int {
        var result = thisThenBy.compare(a, b)
        if (result == 0) {
            val aAssetOrder = presenter.getOrderForEmoteAssetType(a.first.assetType)
            val bAssetOrder = presenter.getOrderForEmoteAssetType(b.first.assetType)
            // Unlike the descriptor tie-breakers, this puts lower orders first: a at 1 and b at 3
            // gives a negative result, so a stays ahead.
            result = compareValues(aAssetOrder, bAssetOrder)
        }
        return result
    }
}
