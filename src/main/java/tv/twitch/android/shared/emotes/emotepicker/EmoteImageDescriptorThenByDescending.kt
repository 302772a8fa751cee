/*
 * Chains a descending tie-breaker onto a comparator of emote/descriptor pairs: only when it
 * returns 0 are the pairs ranked by the presenter's order for their image descriptor.
 */
package tv.twitch.android.shared.emotes.emotepicker

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor

internal class EmoteImageDescriptorThenByDescending(
    private val thisThenByDescending: Comparator<Pair<EmoteModel, EmoteImageDescriptor>>,
    private val presenter: EmotePickerPresenter
): Comparator<Pair<EmoteModel, EmoteImageDescriptor>> {
    override fun compare(
        a: Pair<EmoteModel, EmoteImageDescriptor>,
        b: Pair<EmoteModel, EmoteImageDescriptor>
    ): Int {
        var result = thisThenByDescending.compare(a, b)
        if (result == 0) {
            val aImageOrder = presenter.getOrderForEmoteImageDescriptor(a.second)
            val bImageOrder = presenter.getOrderForEmoteImageDescriptor(b.second)
            // Swapped arguments make larger orders sort first: a with order 2 and b with order 5
            // gives a positive result, so b comes before a.
            result = compareValues(bImageOrder, aImageOrder)
        }
        return result
    }
}
