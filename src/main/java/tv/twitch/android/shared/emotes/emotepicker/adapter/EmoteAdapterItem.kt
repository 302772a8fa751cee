/*
 * Binds one emote model to a recycled view holder. It takes the emote id from the model's clicked
 * emote, whether locked or unlocked, and loads the URL that AnimatedEmotesUrlUtil gives for that
 * id. Taps and long presses go to the dispatcher shared by all tiles, carrying the model's clicked
 * emote. The layout id and the holder generator tell the adapter how to build the holder that
 * bindToViewHolder fills.
 */
package tv.twitch.android.shared.emotes.emotepicker.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.emotes.R
import tv.twitch.android.shared.emotes.emotepicker.models.ClickedEmote
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteClickedEvent
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiModel
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * One emote tile of a picker: the emote's image (animated where the settings allow), described
 * for accessibility; a tap reports a Click, and a long press on an emote with modified variants a
 * LongClick, on the shared event dispatcher.
 */
class EmoteAdapterItem(
    context: Context,
    model: EmoteUiModel,
    private val clickedEmoteEventDispatcher: EventDispatcher<EmoteClickedEvent>,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
) : ModelRecyclerAdapterItem<EmoteUiModel>(context, model) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Any other holder type is left untouched.
        if (viewHolder !is EmoteViewHolder) return
        // Locked emotes get an image too; only where the id comes from differs.
        val emoteId = when (val emote = model.clickedEmote) {
            is ClickedEmote.Unlocked -> emote.emote.id
            is ClickedEmote.Locked -> emote.emoteId
        }
        viewHolder.emoteImage.setImageURL(animatedEmotesUrlUtil.getEmoteUrl(context, emoteId))
        viewHolder.emoteImage.contentDescription = model.getContentDescription(context)
        // Listeners are set again on every bind, so a recycled holder reports the emote it now
        // shows, not an earlier one.
        viewHolder.itemView.setOnClickListener {
            clickedEmoteEventDispatcher.pushEvent(EmoteClickedEvent.Click(model.clickedEmote))
        }
        // Returning true consumes the long press. For an emote that is not modifiable, false
        // leaves the press unhandled and no event is sent.
        viewHolder.itemView.setOnLongClickListener { view ->
            if (model.clickedEmote.isModifiableEmote()) {
                clickedEmoteEventDispatcher.pushEvent(EmoteClickedEvent.LongClick(view, model.clickedEmote))
                true
            } else {
                false
            }
        }
    }

    override fun getViewHolderResId(): Int = R.layout.emote_picker_emote_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view -> EmoteViewHolder(view) }

    class EmoteViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        /**
         * Looked up once, when the holder is created, and reused on every bind.
         */
        val emoteImage: NetworkImageWidget = root.findViewById(R.id.emote_icon)
    }
}
