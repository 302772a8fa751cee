/*
 * Owns the screen's list UI. It builds a content list view delegate with default-divider rows and
 * a default no-content config, then moves it into the layout's list container. It takes the
 * adapter from the presenter and maps each presenter State one-to-one onto a ListViewState for
 * rendering.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist

import android.view.LayoutInflater
import android.widget.FrameLayout
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.creator.analytics.allstreamsummarieslist.CreatorAnalyticsAllStreamSummariesListPresenter.State
import tv.twitch.android.feature.creator.analytics.databinding.CreatorAnalyticsAllStreamSummariesListLayoutBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class CreatorAnalyticsAllStreamSummariesListViewDelegate(
    binding: CreatorAnalyticsAllStreamSummariesListLayoutBinding,
    private val inflater: LayoutInflater
) : RxViewDelegate<CreatorAnalyticsAllStreamSummariesListPresenter.State, ViewDelegateEvent>(binding.root) {

    private val listContainer: FrameLayout = binding.listContainer
    /**
     * Declared after listContainer because createListViewDelegate adds the list to that container.
     * Kotlin runs property initializers in order, so swapping these two declarations would use the
     * container before it is set.
     */
    private val listViewDelegate = createListViewDelegate()

    fun setAdapter(adapter: TwitchAdapter) {
        listViewDelegate.setAdapter(adapter)
    }

    private fun createListViewDelegate(): ContentListViewDelegate {
        return ContentListViewDelegate.createCustom(
            inflater, null,
            ListViewDelegateConfig.rowsWithDefaultDivider(context),
            NoContentConfig.createDefaultConfig(context)
        ).apply {
            // Gives the list's recycler this screen's id before the list is placed into the
            // container.
            setGridViewId(R.id.creator_analytics_all_stream_summaries_recycler)
            removeFromParentAndAddTo(listContainer)
        }
    }

    override fun render(state: CreatorAnalyticsAllStreamSummariesListPresenter.State) {
        // The when covers every subclass of the sealed State, so adding a state requires a new
        // branch here.
        when (state) {
            State.Empty -> listViewDelegate.render(ListViewState.Empty)
            State.Error -> listViewDelegate.render(ListViewState.Error)
            State.Loaded -> listViewDelegate.render(ListViewState.Loaded)
            State.Loading -> listViewDelegate.render(ListViewState.Loading)
        }
    }
}
