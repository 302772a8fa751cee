/*
 * Turns one CuratedTag into a recycler list item drawn as a tag pill. Each view holder wraps a
 * single TagsPillViewDelegate inside its tag_pill_root frame. Binding reuses that delegate with
 * the item's tag and reports clicks through the event dispatcher, together with the game and
 * tracking info the item holds.
 */
package tv.twitch.android.shared.tags

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.tags.CuratedTag

class TagsPillRecyclerItem(
    context: Context,
    tagModel: CuratedTag,
    private val gameModel: GameModel,
    private val categoryTrackingInfo: ItemImpressionTrackingInfo,
    private val isBigTag: Boolean,
    private val eventDispatcher: EventDispatcher<Event>
) : ModelRecyclerAdapterItem<CuratedTag>(context, tagModel) {

    sealed class Event {
        data class OnTagClicked(
            val tagModel: CuratedTag,
            val gameModel: GameModel,
            val categoryTrackingInfo: ItemImpressionTrackingInfo
        ) : Event()
    }

    /**
     * A holder of another type is skipped without effect. Inside the callback, it is the
     * CuratedTag handed back by the pill, not the view holder. The default NONE style gives
     * sub-only live tags the subscriber background.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ViewHolder)?.let {
            it.tagsPillViewDelegate.bindDefaultTag(
                model,
                onTagClicked = {
                    eventDispatcher.pushEvent(
                        Event.OnTagClicked(
                            it,
                            gameModel,
                            categoryTrackingInfo
                        )
                    )
                }
            )
        }
    }

    override fun getViewHolderResId(): Int = R.layout.tag_pill_recycler_item

    /**
     * Creates ViewHolders that receive the context and the big-tag setting.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // isBigTag is passed through, so every holder sizes its pill the same way this item does.
        return ViewHolderGenerator { view ->
            ViewHolder(context, view, isBigTag)
        }
    }

    class ViewHolder(context: Context, itemView: View, isBigTag: Boolean) :
        AbstractTwitchRecyclerViewHolder(itemView) {
        private val rootContainer: FrameLayout = itemView.findViewById(R.id.tag_pill_root)
        /**
         * The pill is inflated against rootContainer without attaching, which is why init adds its
         * view. It is created once per holder and rebound on each bind.
         */
        val tagsPillViewDelegate: TagsPillViewDelegate =
            TagsPillViewDelegate(context, rootContainer, isBigTag)

        init {
            rootContainer.addView(tagsPillViewDelegate.contentView)
        }
    }
}
