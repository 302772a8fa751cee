/*
 * Shows a dropdown anchored to the sort-and-filter button, where the user picks one sort method or
 * starts tag filtering. Each choice goes to the view model as a SortAndFilterViewEvent, and the
 * menu then closes. show takes the current options on every call and resets each row's visibility,
 * checkmark and listener before displaying.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter

import android.view.LayoutInflater
import android.view.View
import tv.twitch.android.core.ui.kit.patterns.Menu
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon
import tv.twitch.android.feature.viewer.landing.databinding.StreamsSortAndFilterMenuBinding
import tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist.StreamSortAndFilterViewModel
import tv.twitch.android.shared.filterable.content.BrowseSortMethod

class StreamListSortAndFilterMenu(
    layoutInflater: LayoutInflater,
    private val sortAndFilterButton: ButtonIcon,
    private val viewModel: StreamSortAndFilterViewModel
) {
    /**
     * The binding is inflated once and reused by every show call, so the Menu always wraps this
     * same root view.
     */
    private val menuView = StreamsSortAndFilterMenuBinding.inflate(layoutInflater)
    private val menu = Menu(menuView.root)

    init {
        menuView.browseSortFilterByTag.setOnClickListener {
            viewModel.pushEvent(SortAndFilterViewEvent.FilterByTagClicked)
            menu.dismiss()
        }
    }

    fun show(availableSorts: Set<BrowseSortMethod>, selectedSort: BrowseSortMethod) {
        updateOptions(availableSorts, selectedSort)
        // Options are refreshed before the dropdown opens, so it shows the sorts and checkmark
        // passed to this call.
        menu.showAsDropDown(sortAndFilterButton)
    }

    private fun updateOptions(
        availableSorts: Set<BrowseSortMethod>,
        selectedSortMethod: BrowseSortMethod
    ) {
        // Each Triple links a row, its radio button and the sort it stands for. Only these four
        // sorts can ever appear, whatever else availableSorts holds. A listed sort that is missing
        // from the set has its row hidden.
        listOf(
            Triple(
                menuView.browseSortViewCountDescending,
                menuView.viewCountDescendingCheckmark,
                BrowseSortMethod.ViewerHighToLow
            ),
            Triple(
                menuView.browseSortViewCountAscending,
                menuView.viewCountAscendingCheckmark,
                BrowseSortMethod.ViewerLowToHigh
            ),
            Triple(
                menuView.browseSortRecommended,
                menuView.recommendedCheckmark,
                BrowseSortMethod.Relevance
            ),
            Triple(
                menuView.browseSortRecentlyStarted,
                menuView.recentlyStartedCheckmark,
                BrowseSortMethod.RecentlyStarted
            ),
        ).forEach { (row, radioButton, sortAction) ->
            row.visibility = when (availableSorts.contains(sortAction)) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            // Only the matching row is checked; for example, with Relevance selected, the other
            // three buttons are unchecked.
            radioButton.isChecked = sortAction == selectedSortMethod
            // Only a change to checked emits an event, so unchecking a button does nothing. The
            // listener is reassigned on each refresh so it uses this row's sortAction.
            radioButton.setOnCheckChangedListener { _, isChecked ->
                if (isChecked) {
                    viewModel.pushEvent(SortAndFilterViewEvent.SortSelected(sortAction))
                    menu.dismiss()
                }
            }
        }

        menuView.browseSortFilterByTag.setOnClickListener {
            viewModel.pushEvent(SortAndFilterViewEvent.FilterByTagClicked)
            menu.dismiss()
        }
    }
}
