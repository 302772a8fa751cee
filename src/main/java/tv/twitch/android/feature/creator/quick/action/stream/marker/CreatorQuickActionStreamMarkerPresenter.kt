/*
 * Presenter for the add-stream-marker quick action, built like the share action. Init registers
 * with the container through the view factory and subscribes to AddStreamMarker events. Each event
 * is tracked first in doOnNext, then passed on to createStreamMarker. Creating the marker is
 * handed to VideoBookmarkPresenter with this channel's id and an injected medium, and the result
 * comes back through two callbacks that each show a toast.
 */
package tv.twitch.android.feature.creator.quick.action.stream.marker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium
import tv.twitch.android.shared.videobookmarks.VideoBookmarkPresenter
import tv.twitch.android.util.ToastUtil

class CreatorQuickActionStreamMarkerPresenter @Inject constructor(
    private val viewDelegateFactory: CreatorQuickActionStreamMarkerViewDelegateFactory,
    private val tracker: CreatorQuickActionStreamMarkerTracker,
    private val videoBookmarkPresenter: VideoBookmarkPresenter,
    private val channelInfo: ChannelInfo,
    @param:Named(VideoBookmarkModule.STREAM_MARKER_MEDIUM_SHORT)
    private val streamMarkerMedium: BookmarkMedium,
    private val toastUtil: ToastUtil
) : RxPresenter<PresenterState, CreatorQuickActionStreamMarkerViewDelegate>() {

    init {
        registerWithContainer(viewDelegateFactory)
        viewEventObserver().ofType(ViewEvent.AddStreamMarker::class.java)
            .doOnNext { tracker.trackQuickActionTapped() }
            .directSubscribe {
                createStreamMarker()
            }
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    private fun createStreamMarker() {
        // The success toast uses a fixed string resource, while the error toast shows whatever
        // message VideoBookmarkPresenter passes back.
        videoBookmarkPresenter.createStreamMarker(
            channelInfo.id,
            medium = streamMarkerMedium,
            onBookmarkCreated = {
                toastUtil.showToast(R.string.stream_markers_success)
            },
            onBookmarkError = { errorMsg ->
                toastUtil.showToast(errorMsg)
            })
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object AddStreamMarker : ViewEvent()
    }
}
