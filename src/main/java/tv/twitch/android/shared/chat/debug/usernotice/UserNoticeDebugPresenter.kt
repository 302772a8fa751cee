/*
 * Adds a User Notice entry to the chat debug menu when the community debug preference allows it,
 * and forwards that entry's button events to ChatDebugController as test user notices for the
 * bound channel. bind must supply the channel first, because events that arrive while it is unset
 * are dropped. Opening the entry creates a view delegate inside the bottom sheet's content view,
 * attaches it to this presenter, shows the sheet and subscribes to its events.
 */
package tv.twitch.android.shared.chat.debug.usernotice

import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.debug.ChatDebugController
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.chat.pub.R
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.util.mainThread

class UserNoticeDebugPresenter @Inject constructor(
    private val debugPrefs: CommunityDebugSharedPreferences,
    private val viewFactory: UserNoticeDebugViewDelegate.Factory,
    private val chatDebugContainer: IChatDebugContainer,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val chatDebugController: ChatDebugController
) : RxPresenter<UserNoticeDebugPresenter.State, UserNoticeDebugViewDelegate>() {

    /**
     * Holds no fields, so render has nothing from the presenter to draw; the type only satisfies
     * the presenter and view state contracts.
     */
    class State : PresenterState, ViewDelegateState

    sealed class Event {
        sealed class ViewEvent : ViewDelegateEvent {
            object CharityUserNoticeClicked : ViewEvent()

            object RewardGiftNoticeClicked : ViewEvent()

            object ViewerMilestoneNoticeClicked : ViewEvent()

            data class CheeringUserNoticeClicked(
                val isHighlighted: Boolean
            ) : ViewEvent()
        }
    }

    /**
     * Null until bind runs; each handler reads it when the event arrives, so a later bind
     * redirects notices from a view that is already open.
     */
    private var channelInfo: ChannelInfo? = null

    init {
        // Renders each attached view together with the current state, delivered on the main
        // thread.
        directSubscribe(
            viewAndStateObserver().mainThread()
        ) { (viewDelegate, state) ->
            viewDelegate.render(state)
        }
    }

    fun bind(channelInfo: ChannelInfo) {
        this.channelInfo = channelInfo
    }

    fun maybeAddDebugMenu() {
        // Checked only when this method is called; if the preference is off nothing is added, and
        // enabling it later needs another call.
        if (debugPrefs.isUserNoticeDebugEnabled()) {
            chatDebugContainer.addFeature(
                ChatDebugFeature(
                    featureDisplayName = "User Notice",
                    viewId = R.id.user_notice_debug_view
                ) {
                    // Each time this lambda runs it builds a fresh view delegate, attaches it,
                    // shows it and adds its own event subscription.
                    viewFactory.create(bottomSheetViewDelegate.contentView as ViewGroup)
                        .also { viewDelegate ->
                            attach(viewDelegate)
                            bottomSheetViewDelegate.show(viewDelegate)

                            directSubscribe(viewDelegate.eventObserver()) {
                                when (it) {
                                    is Event.ViewEvent.CharityUserNoticeClicked -> {
                                        // Events that arrive before bind find channelInfo null and
                                        // are ignored, with no notice sent.
                                        channelInfo?.let { channelInfo ->
                                            chatDebugController.sendCharityDonationNotice(channelInfo.id)
                                        }
                                    }
                                    is Event.ViewEvent.RewardGiftNoticeClicked -> {
                                        channelInfo?.let { channelInfo ->
                                            chatDebugController.sendRewardGiftNotice(channelInfo.id)
                                        }
                                    }
                                    // Matched by equality instead of is, which behaves the same
                                    // for a singleton object.
                                    Event.ViewEvent.ViewerMilestoneNoticeClicked -> {
                                        channelInfo?.let { channelInfo ->
                                            chatDebugController.sendViewerMilestoneNotice(channelInfo.id)
                                        }
                                    }
                                    is Event.ViewEvent.CheeringUserNoticeClicked -> {
                                        // Inside this block it is still the clicked event, because
                                        // the inner lambda names its own parameter channelInfo;
                                        // isHighlighted comes from that tap.
                                        channelInfo?.let { channelInfo ->
                                            chatDebugController.sendCheeringUserNotice(channelInfo.id, it.isHighlighted)
                                        }
                                    }
                                }
                            }
                        }
                }
            )
        }
    }
}
