/*
 * Shows an emote card sheet that follows an EmoteCardState: render switches between the loading
 * indicator, the error view and the loaded content. For a loaded state it fills the emote header,
 * the channel row, the related emote list and the follow, subscribe and report buttons from an
 * EmoteCardUiModel. Each optional part of the model hides its view when null. Button taps become
 * ViewEvents pushed through the RxViewDelegate, carrying the channel info or emote id from the
 * model that set the listener. The related emotes are drawn by the adapter binder passed in, whose
 * adapter is attached once at construction.
 */
package tv.twitch.android.shared.chat.emotecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * The emote card sheet: the emote, its kind, its channel, related emotes and the follow and
 * subscribe buttons.
 */
class EmoteCardViewDelegate(
    context: Context,
    contentView: View,
    adapterBinder: EmoteCardRelatedEmotesAdapterBinder
) : RxViewDelegate<EmoteCardState, EmoteCardViewDelegate.ViewEvent>(context, contentView) {

    /**
     * Each event carries values captured when its listener was set, so a tap acts on the card as
     * last rendered, not on any newer model.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        data class ChannelClicked(val channelInfo: ChannelInfo) : ViewEvent()
        data class FollowClicked(val channelInfo: ChannelInfo) : ViewEvent()
        data class UnfollowClicked(val channelInfo: ChannelInfo) : ViewEvent()
        data class SubscribeClicked(val channelInfo: ChannelInfo) : ViewEvent()
        data class ReportClicked(val emoteId: String, val channelInfo: ChannelInfo) : ViewEvent()
    }

    /**
     * Every view is looked up once, at construction, from the inflated content view; render only
     * changes their content and visibility.
     */
    private val loadingIndicator: View = findView(R.id.loading_indicator)
    private val errorView: View = findView(R.id.error_container)
    private val loadedContent: View = findView(R.id.emote_card_loaded_content)
    private val emoteIcon: NetworkImageWidget = findView(R.id.emote_icon)
    private val animationIndicator: ImageView = findView(R.id.emote_animation_indicator_icon)
    private val emoteName: TextView = findView(R.id.emote_name)
    private val emoteDescription: TextView = findView(R.id.emote_desc)
    private val channelButton: View = findView(R.id.channel_button)
    private val channelName: TextView = findView(R.id.channel_name)
    private val liveIndicator: View = findView(R.id.live_indicator)
    private val relatedEmotes: RecyclerView = findView(R.id.related_emotes)
    private val followButton: View = findView(R.id.follow_button)
    private val followButtonText: TextView = findView(R.id.follow_button_text)
    private val subscribeButton: View = findView(R.id.subscribe_button)
    private val subscribeButtonText: TextView = findView(R.id.subscribe_button_text)
    private val reportButton: View = findView(R.id.report_button)

    /**
     * Kept so renderCard can rebind the related emotes; init sets this same binder's adapter on
     * the list.
     */
    private val relatedEmotesBinder = adapterBinder

    init {
        // A horizontal, non-reversed list, so related emotes scroll sideways in a single row.
        relatedEmotes.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        relatedEmotes.adapter = adapterBinder.adapter
    }

    /**
     * Each container shows only for its own state type; the card is filled only for Loaded, so
     * hidden loaded views keep their last content.
     */
    override fun render(state: EmoteCardState) {
        loadingIndicator.visibilityForBoolean(state is EmoteCardState.Loading)
        errorView.visibilityForBoolean(state is EmoteCardState.Error)
        loadedContent.visibilityForBoolean(state is EmoteCardState.Loaded)
        if (state is EmoteCardState.Loaded) {
            renderCard(state.emoteCardUiModel)
        }
    }

    private fun renderCard(model: EmoteCardUiModel) {
        emoteIcon.setImageURL(model.header.emoteUrl)
        animationIndicator.visibilityForBoolean(model.header.isEmoteAnimationIconVisible)
        emoteName.text = model.header.emoteName
        // The emote type always shows; a description, when present, goes on a second line.
        // Example: type "Subscriber emote" and description "Tier 1" give "Subscriber emote\nTier
        // 1", and a null description gives "Subscriber emote" alone.
        emoteDescription.text = model.description?.let { model.header.emoteType.getString(context) + "\n" + it.getString(context) }
            ?: model.header.emoteType.getString(context)

        channelButton.visibilityForBoolean(model.channelButton != null)
        model.channelButton?.let { channel ->
            channelName.text = channel.channelName.getString(context)
            liveIndicator.visibilityForBoolean(channel.isChannelLive)
            // The listener is replaced on each render, so it always sends the channel info of the
            // latest model that had a channel button.
            channelButton.setOnClickListener { pushEvent(ViewEvent.ChannelClicked(channel.channelInfo)) }
        }

        relatedEmotes.visibilityForBoolean(model.relatedEmotes != null)
        // With a null part the list is only hidden and the binder is not called, so the adapter
        // keeps its previous items.
        model.relatedEmotes?.let { relatedEmotesBinder.bind(it.relatedEmotes, it.relatedEmoteModifiers) }

        followButton.visibilityForBoolean(model.followButton != null)
        model.followButton?.let { follow ->
            followButtonText.text = follow.text.getString(context)
            followButton.isEnabled = follow.isEnabled
            followButton.isSelected = follow.isSelected
            followButton.setOnClickListener {
                // The event is chosen from isFollowing as captured at this render: true sends
                // UnfollowClicked and false FollowClicked. A new render with the changed follow
                // state is needed before the next tap sends the other event.
                pushEvent(
                    if (follow.isFollowing) ViewEvent.UnfollowClicked(follow.channelInfo) else ViewEvent.FollowClicked(follow.channelInfo)
                )
            }
        }

        subscribeButton.visibilityForBoolean(model.subscribeButton != null)
        model.subscribeButton?.let { subscribe ->
            subscribeButtonText.text = subscribe.text.getString(context)
            subscribeButton.isEnabled = subscribe.isEnabled
            subscribeButton.isSelected = subscribe.isSelected
            // Subscribing has a single event, whatever the button's selected state.
            subscribeButton.setOnClickListener { pushEvent(ViewEvent.SubscribeClicked(subscribe.channelInfo)) }
        }

        reportButton.visibilityForBoolean(model.reportButton != null)
        // The report event takes the emote id from the report part of the model, together with its
        // channel info.
        model.reportButton?.let { report ->
            reportButton.setOnClickListener { pushEvent(ViewEvent.ReportClicked(report.emoteId, report.channelInfo)) }
        }
    }

    companion object {
        fun create(context: Context, container: ViewGroup?, adapterBinder: EmoteCardRelatedEmotesAdapterBinder): EmoteCardViewDelegate {
            // Inflated with attachToRoot false: the container only supplies layout params, and
            // whoever shows the sheet attaches the view.
            val view = LayoutInflater.from(context).inflate(R.layout.emote_card_dialog, container, false)
            return EmoteCardViewDelegate(context, view, adapterBinder)
        }
    }
}
