/*
 * Shows a creator-pinned chat message as a community highlight banner and turns its clicks into
 * presenter events. Callers feed pin updates through updateMessageState: an Active pin becomes an
 * ActivePin state and a Terminated pin becomes Unpinned. The init stream joins the attached view
 * and presenter state with the shared highlight state, then renders either a compact pin notice or
 * an expanded banner with a "pinned by" title. attach maps view clicks to BannerClicked or
 * ExpandClicked using the latest highlight state, and eventObserver exposes those events.
 */
package tv.twitch.android.shared.chat.creatorpinnedchatmessage.presenters

import android.text.Spannable
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatMessageState
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegateFactory
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class CreatorPinnedChatMessageBannerPresenter @Inject constructor(
    private val context: FragmentActivity,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val annotationSpanHelper: AnnotationSpanHelper,
    bannerViewDelegateFactory: DefaultCommunityHighlightViewDelegateFactory
) : RxPresenter<CreatorPinnedChatMessageBannerPresenter.BannerState, DefaultCommunityHighlightViewDelegate>() {

    /**
     * ActivePin carries the already-spanned message text, so rendering never has to format the
     * body; Unpinned is pushed on termination but the render stream draws nothing for it.
     */
    sealed class BannerState : PresenterState {
        data class ActivePin(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
            val spannedPinnedMessage: CharSequence
        ) : BannerState()

        object Unpinned : BannerState()
    }

    sealed class PresenterEvent {
        object BannerClicked : PresenterEvent()
        object ExpandClicked : PresenterEvent()
    }

    private val eventDispatcher = EventDispatcher<PresenterEvent>()
    val highlightProvider = CommunityHighlightViewProvider.createDefault(this, bannerViewDelegateFactory)

    init {
        registerWithContainer(bannerViewDelegateFactory)

        // combineLatest emits only after both sources have produced a value, then re-emits
        // whenever the view, the presenter state or the highlight state changes, so switching
        // between compact and expanded re-renders the current pin without a new push.
        val state = Flowable.combineLatest(
            viewAndStateObserver(),
            communityHighlightUpdater.highlightStateObserver()
        ) { (view, bannerState), highlightState ->
            Triple(view, bannerState, highlightState)
        }
        state.directSubscribe { (viewDelegate, presenterState, highlightState) ->
            when (presenterState) {
                is BannerState.ActivePin -> {
                    // For example, a Compact highlight state gives the fixed pinned-notice title
                    // with the pin icon and no message text, while any other state gives the
                    // pinned-by title with the message as subtitle and an expandable action.
                    val defaultState = if (highlightState is CommunityHighlightState.Compact) {
                        DefaultCommunityHighlightViewDelegate.State.Compact(
                            title = context.getString(R.string.pinned_chat_message_notice),
                            bannerIcon = DefaultCommunityHighlightViewDelegate.BannerIcon.DrawableWithBackground(CoreResourcesR.drawable.ic_pin)
                        )
                    } else { // Any non-compact state shows the expanded view.
                        DefaultCommunityHighlightViewDelegate.State.Visible(
                            title = setTitleTextForPinnedMessage(presenterState.creatorPinnedChatMessageModel),
                            subtitle = presenterState.spannedPinnedMessage,
                            bannerActionType = DefaultCommunityHighlightViewDelegate.BannerActionType.Expandable,
                            bannerIcon = DefaultCommunityHighlightViewDelegate.BannerIcon.DrawableWithBackground(CoreResourcesR.drawable.ic_pin),
                            annotationSpanHelper = annotationSpanHelper
                        )
                    }

                    viewDelegate.render(defaultState)
                }
                else -> Unit // No display update for other state transitions
            }
        }
    }

    internal fun getHighlightProvider() = highlightProvider

    override fun attach(viewDelegate: DefaultCommunityHighlightViewDelegate) {
        super.attach(viewDelegate)
        // withLatestFrom drops clicks that arrive before the highlight state has emitted, and the
        // subscription is disposed when the view detaches, so attaching again does not stack
        // duplicate handlers.
        viewDelegate.eventObserver()
            .withLatestFrom(communityHighlightUpdater.highlightStateObserver()) { event, state -> Pair(event, state) }
            .directSubscribe(DisposeOn.VIEW_DETACHED) { (event, state) ->
                if (event == DefaultCommunityHighlightViewDelegate.Event.BannerClicked) {
                    // Only in the compact state does a banner tap count as a plain banner click.
                    if (state is CommunityHighlightState.Compact) {
                        eventDispatcher.pushEvent(PresenterEvent.BannerClicked)
                    } else {
                        // Any non-compact state is treated as an expand click.
                        eventDispatcher.pushEvent(PresenterEvent.ExpandClicked)
                    }
                } else if (event == DefaultCommunityHighlightViewDelegate.Event.ExpandClicked) {
                    eventDispatcher.pushEvent(PresenterEvent.ExpandClicked)
                }
            }
    }

    fun eventObserver(): Flowable<PresenterEvent> = eventDispatcher.eventObserver()

    /**
     * States other than Active and Terminated push nothing, so the previously pushed banner state
     * stays current.
     */
    fun updateMessageState(creatorPinnedChatMessageModel: CreatorPinnedChatUiModel, spannedString: CharSequence) {
        when (creatorPinnedChatMessageModel.state) {
            PinnedChatMessageState.Active -> pushState(BannerState.ActivePin(creatorPinnedChatMessageModel, spannedString))
            PinnedChatMessageState.Terminated -> pushState(BannerState.Unpinned)
            else -> {} // Other states are ignored
        }
    }

    /**
     * Builds the title from the pinned-by string resource, passing the pinner's display name as
     * the format argument and replacing the annotated badge slot with the pinner's role badge
     * loaded remotely at small-emote size.
     */
    private fun setTitleTextForPinnedMessage(creatorPinnedChatMessageModel: CreatorPinnedChatUiModel): Spannable {
        val bannerRoomIconForUser = AnnotationSpanArgType.RemoteImage(
            url = creatorPinnedChatMessageModel.pinnedByUser.pinnedByRoleBadgeImageUrl,
            type = MediaSpan.Type.SmallEmote
        )

        val replacementMap = mapOf(PINNER_ROOM_BADGE_ICON_KEY to bannerRoomIconForUser)
        val spannable = annotationSpanHelper.createAnnotatedSpannable(
            R.string.pinned_chat_message_pinned_by_text,
            replacementMap,
            creatorPinnedChatMessageModel.pinnedByUser.pinnedByUserDisplayName
        )
        return spannable
    }

    companion object {
        /**
         * Key in the replacement map that createAnnotatedSpannable receives together with the
         * pinned-by string, pairing that slot with the badge image.
         */
        private const val PINNER_ROOM_BADGE_ICON_KEY = "pinner-room-badge-icon"
    }
}
