/*
 * Shows the clip list either in the layout's own recycler view or inside a supplied
 * ContentListViewDelegate, never both, because recyclerView is null whenever a delegate is given.
 * setupListView must be called with the adapter binder to attach the adapter in whichever mode is
 * active. After that, render switches between the layout's empty view and the list. Refresh and
 * scroll events are emitted only in delegate mode.
 */
package tv.twitch.android.shared.creator.clips.list

import android.content.ContextWrapper
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.creator.clips.list.databinding.CreatorClipsListEmptyLayoutBinding
import tv.twitch.android.shared.creator.clips.list.databinding.CreatorClipsListLayoutBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class CreatorClipsListViewDelegate @Inject constructor(
    contextWrapper: ContextWrapper,
    private val listViewDelegate: ContentListViewDelegate?,
    private val binding: CreatorClipsListLayoutBinding = CreatorClipsListLayoutBinding.inflate(LayoutInflater.from(contextWrapper))
) : RxViewDelegate<CreatorClipsListPresenter.State, CreatorClipsListViewDelegate.Event>(binding.root) {

    private val emptyView: CreatorClipsListEmptyLayoutBinding = binding.emptyLayout
    /**
     * Null in delegate mode, so every recycler call below becomes a no-op there.
     */
    private val recyclerView: RecyclerView? = if (listViewDelegate != null) null else binding.recyclerView

    sealed class Event : ViewDelegateEvent {
        object RefreshRequested : Event()
        object ScrolledDown : Event()
    }

    /**
     * With a delegate, even Empty goes to showListState so the delegate shows its own empty state;
     * the layout's empty view is used only in recycler mode.
     */
    override fun render(state: CreatorClipsListPresenter.State) {
        if (listViewDelegate != null || state.listViewState != ListViewState.Empty) {
            showListState(state.listViewState)
        } else {
            showEmptyState()
        }
    }

    /**
     * Only one of the two calls has an effect, since each works on a view that is null in the
     * other mode.
     */
    fun setupListView(listAdapterBinder: CreatorClipsListAdapterBinder) {
        maybeSetUpRecyclerView(listAdapterBinder)
        maybeSetUpContentListViewDelegate(listAdapterBinder)
    }

    private fun showEmptyState() {
        emptyView.root.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun showListState(state: ListViewState) {
        emptyView.root.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE

        // Loaded, Empty and Error are passed to the delegate's own render.
        listViewDelegate?.apply {
            when(state) {
                ListViewState.Loaded,
                ListViewState.Empty,
                ListViewState.Error -> render(state)
                ListViewState.Loading -> {
                    // Loading is not forwarded to the list view delegate
                }
            }
        }
    }

    private fun maybeSetUpRecyclerView(listAdapterBinder: CreatorClipsListAdapterBinder) {
        recyclerView?.apply {
            visibility = View.VISIBLE
            adapter = listAdapterBinder.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Moves the delegate's view into this root, attaches the adapter, maps its refresh and scroll
     * callbacks to events, and sets its empty state drawable, title and bottom padding.
     */
    private fun maybeSetUpContentListViewDelegate(listAdapterBinder: CreatorClipsListAdapterBinder) {
        listViewDelegate?.apply {
            removeFromParentAndAddTo(binding.root)
            setAdapter(listAdapterBinder.adapter)
            setOnRefreshListener {
                // The qualified this makes pushEvent go to this view delegate instead of the apply
                // receiver.
                this@CreatorClipsListViewDelegate.pushEvent(Event.RefreshRequested)
            }
            setOnScrollListener {
                this@CreatorClipsListViewDelegate.pushEvent(Event.ScrolledDown)
            }
            updateEmptyStateNoContentConfig(
                NoContentConfig(
                    drawableRes = R.drawable.hero_clips,
                    title = context.getString(StringsR.string.creator_clips_empty_title),
                    padding = Rect(0, 0, 0, context.resources.getDimension(R.dimen.empty_state_margin_large).toInt())
                )
            )
        }
    }
}
