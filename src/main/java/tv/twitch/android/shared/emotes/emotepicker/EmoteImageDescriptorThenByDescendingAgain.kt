/*
 * Wraps a comparator of emote/descriptor pairs so that ties are broken by the presenter's
 * image-descriptor order, highest value first, while any non-zero result from the wrapped
 * comparator is returned unchanged.
 */
package tv.twitch.android.shared.emotes.emotepicker

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor

internal class EmoteImageDescriptorThenByDescendingAgain(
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
            // Comparing b before a reverses the order: a at 4 and b at 1 gives a negative result,
            // so a stays ahead.
            result = compareValues(bImageOrder, aImageOrder)
        }
        return result
    }
}
