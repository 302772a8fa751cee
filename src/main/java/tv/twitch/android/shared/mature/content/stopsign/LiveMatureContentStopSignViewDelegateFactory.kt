/*
 * Displays the mature content stop sign as an overlay on the live theatre. show inflates the view,
 * waits for its first Inflated attach state, and then asks the theatre to display that view
 * delegate through theatreOverlayRequestProvider. hide reverses both steps, detaching the view and
 * then sending a hide request.
 */
package tv.twitch.android.shared.mature.content.stopsign

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import kotlin.Unit
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.theatre.data.pub.model.TheatreOverlayRequest

class LiveMatureContentStopSignViewDelegateFactory @Inject constructor(
    activity: FragmentActivity,
    private val theatreOverlayRequestProvider: DataUpdater<TheatreOverlayRequest>
) : MatureContentStopSignViewDelegateFactory(activity) {

    /**
     * inflate runs when show is called, not when the result is subscribed to. take(1) limits the
     * display request to one per subscription, and the returned Flowable then completes after
     * emitting a single Unit.
     */
    override fun show(): Flowable<Unit> {
        inflate()

        return viewAttachObserver()
            .ofType(ViewDelegateFactory.ViewAttachState.Inflated::class.java)
            .take(1)
            .doOnNext {
                theatreOverlayRequestProvider.pushUpdate(
                    TheatreOverlayRequest.TheatreOverlayDisplayRequested(it.viewDelegate, true)
                )
            }.map {
                Unit
            }
    }

    /**
     * The hide request is sent even if show never reached the Inflated state.
     */
    override fun hide() {
        detach()
        theatreOverlayRequestProvider.pushUpdate(TheatreOverlayRequest.TheatreOverlayHideRequested)
    }
}
