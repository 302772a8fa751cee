/*
 * Turns a tag-list callback into a tag-selected event that is pushed to a sort-and-filter view
 * model.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.models.tags.Tag

internal class TagSearchListener(
    private val viewModel: BaseViewModel<SortAndFilterViewEvent, *>,
) : (List<Tag>) -> Unit {
    override fun invoke(tags: List<Tag>) {
        // Only the first tag is used, and an empty list pushes nothing.
        tags.firstOrNull()?.let {
            viewModel.pushEvent(SortAndFilterViewEvent.TagSelected(it))
        }
    }
}
