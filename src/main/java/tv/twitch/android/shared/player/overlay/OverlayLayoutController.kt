/*
 * Keeps the player overlay's show and hide state and passes layout and button settings to
 * whichever view delegate is attached. showOverlay and hideOverlay first check the delegate's
 * current visibility, then emit ShowOverlay or HideOverlay on the events stream and show or hide
 * the view. A main-thread timer hides the overlay again after a delay, but only in VIDEO_AND_CHAT
 * mode. Button settings are cached in fields so that setViewDelegate can replay them to a delegate
 * attached later, and layout requests wait on the attach subject until a delegate is present.
 */
package tv.twitch.android.shared.player.overlay

import android.view.View
import android.view.ViewGroup
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.pub.TheatreAdsState
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.util.Optional
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.toMaybe
import tv.twitch.android.util.toOptional

@FragmentScope
class OverlayLayoutController @Inject constructor(private val landscapeChatHelper: LandscapeChatHelper) : BasePresenter() {

    /**
     * A PublishSubject does not replay, so subscribers only receive events emitted after they
     * subscribe.
     */
    private val overlayLayoutEventsSubject = PublishSubject.create<OverlayLayoutEvents>()
    /**
     * A BehaviorSubject replays the latest attach state, so layoutOverlay reaches a delegate
     * whether it runs before or after setViewDelegate.
     */
    private val viewAttachedSubject: BehaviorSubject<Optional<BaseViewDelegate>> = BehaviorSubject.create()
    private var overlayViewDelegate: BaseViewDelegate? = null
    /**
     * startHideTimer reads this, and only layoutOverlay updates it.
     */
    private var playerMode: PlayerMode = PlayerMode.VIDEO_AND_CHAT
    /**
     * Holds the pending auto-hide, and disposing it cancels that hide.
     */
    private var hideTimerDisposable: Disposable? = null
    /**
     * This and the next two fields are cached so that setViewDelegate can push them to a newly set
     * delegate.
     */
    private var chatButtonVisible = false
    private var isShowingChat = false
    private var fullscreenButtonVisible = false

    fun getOverlayLayoutEvents(): Flowable<OverlayLayoutEvents> {
        // With LATEST, a slow consumer skips older events and gets only the most recent one.
        return overlayLayoutEventsSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun setViewDelegate(viewDelegate: BaseViewDelegate) {
        overlayViewDelegate = viewDelegate

        // Only a PlayerOverlayViewDelegate has the cached button state replayed here.
        if (viewDelegate is PlayerOverlayViewDelegate) {
            viewDelegate.setChatButtonVisible(chatButtonVisible)
            viewDelegate.setChatButtonState(isShowingChat)
            viewDelegate.setFullscreenButtonVisible(fullscreenButtonVisible)
        }
        // Emitting the delegate releases any layoutOverlay calls that are waiting for it.
        viewAttachedSubject.onNext(viewDelegate.toOptional())
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // overlayViewDelegate is left set, but layoutOverlay calls made after this wait for the
        // next setViewDelegate.
        viewAttachedSubject.onNext(Optional.empty())
    }

    /**
     * The delay is in seconds. Disposing first means each call replaces the earlier timer, and in
     * other modes any pending hide is cancelled and none is scheduled.
     */
    fun startHideTimer(delay: Long = 3) {
        hideTimerDisposable?.dispose()

        // Only auto-hide the overlay if the player mode is video_and_chat.  We shouldn't do anything if
        // we're in another player mode, e.g. video fullscreen.
        if (playerMode == PlayerMode.VIDEO_AND_CHAT) {
            hideTimerDisposable = Completable.timer(delay, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).safeSubscribe {
                hideOverlay()
            }
        }
    }

    fun stopHideTimer() {
        hideTimerDisposable?.dispose()
    }

    fun showOverlay(shouldStartHideTimer: Boolean = true) {
        // With no delegate, visibility is null and not VISIBLE, so ShowOverlay is still emitted
        // and the timer may start, even though nothing is shown.
        if (overlayViewDelegate?.visibility != View.VISIBLE) {
            if (shouldStartHideTimer) {
                startHideTimer()
            }
            overlayLayoutEventsSubject.onNext(OverlayLayoutEvents.ShowOverlay)
            overlayViewDelegate?.show()
        }
    }

    fun hideOverlay() {
        // With no delegate this is false, so nothing is emitted.
        if (overlayViewDelegate?.visibility == View.VISIBLE) {
            stopHideTimer()
            overlayLayoutEventsSubject.onNext(OverlayLayoutEvents.HideOverlay)
            overlayViewDelegate?.hide()
        }
    }

    /**
     * Returns the state it switched to. With no delegate it takes the show branch and returns
     * true.
     */
    fun toggleOverlay(): Boolean {
        val isShowing: Boolean
        if (overlayViewDelegate?.visibility == View.VISIBLE) {
            hideOverlay()
            isShowing = false
        } else {
            showOverlay()
            isShowing = true
        }
        return isShowing
    }

    override fun onDestroy() {
        super.onDestroy()

        hideTimerDisposable?.dispose()
    }

    fun layoutOverlay(shouldShowOverlay: Boolean, playerMode: PlayerMode, playerOverlayContainer: ViewGroup, nonVideoOverlayContainer: ViewGroup, bitsUiVisible: Boolean, adsState: TheatreAdsState) {
        // The mode is stored at once so that later startHideTimer calls use it, even before the
        // layout itself runs.
        this.playerMode = playerMode

        // take(1) lays out once, against the current delegate or the next one attached. A delegate
        // that is not an IPlayerOverlay is skipped.
        viewAttachedSubject.flatMapMaybe { it.toMaybe() }
                .take(1)
                .directSubscribe { viewDelegate: BaseViewDelegate ->
                    (viewDelegate as? IPlayerOverlay)?.layoutOverlayForState(shouldShowOverlay,
                            playerMode,
                            playerOverlayContainer,
                            nonVideoOverlayContainer,
                            bitsUiVisible,
                            adsState)
                }
    }

    fun setupOverlayForCurrentMode(playerMode: PlayerMode, streamTitle: String?) {
        (overlayViewDelegate as? PlayerOverlayViewDelegate)?.setupOverlayForCurrentMode(playerMode, streamTitle)
    }

    fun setFullscreenIconForCanExpandState(canExpand: Boolean) {
        (overlayViewDelegate as? PlayerOverlayViewDelegate)?.setFullscreenIconForCanExpandState(canExpand)
    }

    /**
     * The cast here is to IPlayerOverlay, but replay in setViewDelegate only covers
     * PlayerOverlayViewDelegate.
     */
    fun setChatButtonVisible(visible: Boolean) {
        chatButtonVisible = visible
        (overlayViewDelegate as? IPlayerOverlay)?.setChatButtonVisible(visible)
    }

    fun setChatButtonState(isShowingChat: Boolean) {
        this.isShowingChat = isShowingChat
        (overlayViewDelegate as? IPlayerOverlay)?.setChatButtonState(isShowingChat)
    }

    fun setFullscreenButtonVisible(isVisible: Boolean) {
        fullscreenButtonVisible = isVisible

        (overlayViewDelegate as? PlayerOverlayViewDelegate)?.setFullscreenButtonVisible(isVisible)
    }

    companion object
}
