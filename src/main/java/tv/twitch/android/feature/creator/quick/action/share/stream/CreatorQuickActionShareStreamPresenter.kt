/*
 * Presenter for the share-stream quick action: it registers its view factory with the container,
 * then reacts to every ShareStream event the view pushes. For each event, doOnNext records the tap
 * first, and only then does the subscriber build share text from the channel's display name and
 * pass it to the share helper. show() only inflates the view through the factory and holds no
 * state of its own.
 */
package tv.twitch.android.feature.creator.quick.action.share.stream

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.share.panel.ShareUtil

class CreatorQuickActionShareStreamPresenter @Inject constructor(
    private val viewFactory: CreatorQuickActionShareStreamViewDelegateFactory,
    private val tracker: CreatorQuickActionsShareStreamTracker,
    private val shareHelper: ShareUtil.Helper,
    private val channelInfo: ChannelInfo
) : RxPresenter<PresenterState, CreatorQuickActionShareStreamViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        // Events of other ViewEvent types are filtered out here, so only ShareStream reaches
        // tracking and sharing.
        viewEventObserver().ofType(ViewEvent.ShareStream::class.java)
            .doOnNext { trackShareStreamTapped() }
            .directSubscribe {
                shareStream()
            }
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun shareStream() {
        shareHelper.getShareTextForMobileStream(channelInfo.displayName)
            .apply {
                // Inside apply, body is read from the object returned by
                // getShareTextForMobileStream, not from the presenter.
                shareHelper.shareText(body, null)
            }
    }

    private fun trackShareStreamTapped() {
        // Both events are sent for every tap, in this order: the tap itself, then that a share was
        // started.
        tracker.trackQuickActionTapped()
        tracker.trackShareInitiated()
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object ShareStream : ViewEvent()
    }
}
