package tv.twitch.android.shared.gueststar

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.util.Optional

/**
 * Tells the theatre which guest star chat overlay (the live guests or the requests overlay) is
 * shown over chat. The overlays' presenters report their view on show and null on hide.
 */
class GuestStarChatOverlayVisibilityObserver @Inject constructor() {

    private val overlayObserver = StateObserver<Optional<BaseViewDelegate>>(Optional.empty())

    fun updateVisibility(viewDelegate: BaseViewDelegate?) {
        overlayObserver.pushState(Optional.of(viewDelegate))
    }

    /**
     * The overlay shown now, or empty when none is; repeats are dropped.
     */
    fun getViewDelegateObserver(): Flowable<Optional<BaseViewDelegate>> =
        overlayObserver.stateObserver().distinctUntilChanged()
}
