/*
 * Fills the upsell card's list. Each call to bindItems drops every section the wrapped adapter
 * holds and adds one keyed content section of emote tiles, so a later call replaces the list
 * instead of adding to it. Each emote becomes a RelatedEmoteItem, which reuses the picker's emote
 * tile layout and binds the emote's URL and token into a RelatedEmoteViewHolder.
 */
package tv.twitch.android.shared.emotes.lockedemoteupsellcard.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.emotes.R
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * Lists the channel's emotes on the locked-emote upsell card, in one section headed by their
 * count.
 */
class LockedEmoteUpsellAdapterBinder(
    private val context: Context,
    private val adapterWrapper: TwitchSectionAdapterWrapper,
) {
    /**
     * Read through the wrapper on each access, so callers get whatever adapter the wrapper holds
     * at that moment.
     */
    val adapter: TwitchSectionAdapter
        get() = adapterWrapper.adapter

    fun bindItems(count: Int, emotes: List<ChannelEmoteUiModel>) {
        // Clearing first keeps repeated binds from stacking a second section under the same key.
        adapter.removeAllSections()
        // The header shows count exactly as passed, which need not equal emotes.size.
        adapter.addContentSection(
            key = RELATED_EMOTES_KEY,
            contentItems = emotes.map { RelatedEmoteItem(context, it) },
            headerConfig = HeaderConfig(SectionHeaderDisplayConfig.IF_CONTENT, headerText = count.toString()),
        )
    }

    private class RelatedEmoteItem(context: Context, model: ChannelEmoteUiModel) :
        ModelRecyclerAdapterItem<ChannelEmoteUiModel>(context, model) {

        override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
            // A holder of any other type is left unbound instead of being cast.
            if (viewHolder !is RelatedEmoteViewHolder) return
            viewHolder.emoteImage.setImageURL(model.url)
            // The token doubles as the image's accessibility description.
            viewHolder.emoteImage.contentDescription = model.token
        }

        override fun getViewHolderResId(): Int = R.layout.emote_picker_emote_item

        override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view -> RelatedEmoteViewHolder(view) }
    }

    private class RelatedEmoteViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        val emoteImage: NetworkImageWidget = root.findViewById(R.id.emote_icon)
    }

    private companion object {
        const val RELATED_EMOTES_KEY = "related_emotes"
    }
}
