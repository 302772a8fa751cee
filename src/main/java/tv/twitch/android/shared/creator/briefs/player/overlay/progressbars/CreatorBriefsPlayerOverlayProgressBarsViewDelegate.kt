/*
 * Shows the progress bars as a RecyclerView grid whose column count follows the presenter's State.
 * setAdapter installs a one-column GridLayoutManager, and each render then sets the span to
 * numProgressBars, so every brief gets an equal-width cell in a single row.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.progressbars

import androidx.recyclerview.widget.GridLayoutManager
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsProgressBarsOverlayBinding

class CreatorBriefsPlayerOverlayProgressBarsViewDelegate(
    private val binding: BriefsProgressBarsOverlayBinding
) : RxViewDelegate<CreatorBriefsPlayerOverlayProgressBarsPresenter.State, ViewDelegateEvent>(
    contentView = binding.root
) {

    init {
        // With no item animator, changes to items, such as progress updates, are drawn without
        // animation.
        binding.progressBarsRecyclerView.itemAnimator = null
    }

    override fun render(state: CreatorBriefsPlayerOverlayProgressBarsPresenter.State) {
        setGridSpanCount(state.numProgressBars)
    }

    internal fun setAdapter(adapter: TwitchAdapter) {
        binding.progressBarsRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 1)
            this.adapter = adapter
        }
    }

    /**
     * A count of 0 is raised to 1 because GridLayoutManager rejects spans below 1. If render runs
     * before setAdapter, there is no layout manager yet and nothing changes.
     */
    private fun setGridSpanCount(spanCount: Int) {
        binding.progressBarsRecyclerView.layoutManager?.let {
            if (it is GridLayoutManager) {
                it.spanCount = spanCount.coerceAtLeast(1)
            }
        }
    }
}
