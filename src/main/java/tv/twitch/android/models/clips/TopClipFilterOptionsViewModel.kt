/*
 * Tracks which top-clips sort is selected. Each sort has a view model with a mutable selected
 * flag, and the default sort is marked when the object is built.
 */
package tv.twitch.android.models.clips

data class TopClipFilterOptionsViewModel(
    val defaultSort: TopClipsSort,
    var clipsType: ClipsTypeFilter,
    val options: List<TopClipSortViewModel> = TopClipsSort.values()
        .map { TopClipSortViewModel(sort = it, selected = false) }
) {
    init {
        // If a custom options list lacks the default sort, nothing is marked here.
        options.find { it.sort == defaultSort }?.selected = true
    }

    fun setSelectedOption(sort: TopClipsSort) {
        options.forEach { it.selected = (sort == it.sort) }
    }

    fun getSelectedSortOption(): TopClipsSort {
        // When no option is selected, this falls back to the default sort.
        return options.find { it.selected }?.sort ?: defaultSort
    }
}
