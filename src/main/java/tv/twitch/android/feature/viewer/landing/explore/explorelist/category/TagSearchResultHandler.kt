/*
 * Turns a tag search result into a sort-and-filter event by forwarding the first selected tag to
 * the given view model.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.models.tags.Tag

internal class TagSearchResultHandler(
    private val viewModel: BaseViewModel<SortAndFilterViewEvent, *>
) : Function1<List<Tag>, Unit> {
    override fun invoke(selectedTags: List<Tag>) {
        // Only the first tag is used, and an empty selection returns without pushing any event.
        val tag = selectedTags.firstOrNull() ?: return
        viewModel.pushEvent(SortAndFilterViewEvent.TagSelected(tag))
    }
}
