/*
 * Drives the recording notice shown in a bottom sheet. Its view comes from a factory that show
 * inflates and hide detaches. When the user acknowledges the notice, the sheet is hidden and Unit
 * is emitted to subscribers of recordingNoticeAcknowledgedObserver. The learn more link opens a
 * web view. Since State carries no data, it is pushed once in init only to trigger rendering.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarRecordingNoticeViewDelegate.Event
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

class GuestStarRecordingNoticePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val webViewRouter: WebViewRouter,
    private val viewDelegateFactory: GuestStarRecordingNoticeViewDelegateFactory,
) : RxPresenter<GuestStarRecordingNoticePresenter.State, GuestStarRecordingNoticeViewDelegate>() {

    /**
     * A data-free singleton; pushing it only asks the view to render.
     */
    object State : PresenterState, ViewDelegateState

    private val recordingNoticeEventDispatcher = EventDispatcher<Unit>()
    /**
     * Callers listen here to learn when the user has acknowledged the notice.
     */
    fun recordingNoticeAcknowledgedObserver(): Flowable<Unit> = recordingNoticeEventDispatcher.eventObserver()

    init {
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()

        viewEventObserver().directSubscribe {
            when (it) {
                is Event.RecordingNoticeAcknowledged -> {
                    // The sheet is detached before the event is pushed, so subscribers react after
                    // it is already gone.
                    hide()
                    recordingNoticeEventDispatcher.pushEvent(Unit)
                }

                is Event.LearnMoreClicked -> webViewRouter.showWebViewActivity(activity, R.string.recording_notice_learn_more_url, null)
            }
        }
        // The state is pushed after the render and event subscriptions are set up, so the first
        // state is rendered.
        pushState(State)
    }

    /**
     * This links the factory's view to the given bottom sheet delegate.
     */
    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(viewDelegateFactory, bottomSheetViewDelegate)
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }
}
