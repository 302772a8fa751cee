/*
 * Forwards each StreamInfoViewDelegate event to onViewEventReceived on the StreamInfoPresenter
 * receiver, as a one-argument function reference used to subscribe to view events.
 */
package tv.twitch.android.shared.creator.stream.info

import kotlin.jvm.internal.FunctionReferenceImpl

private class ViewEventReceiver(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    StreamInfoPresenter::class.java,
    "onViewEventReceived",
    "onViewEventReceived(Ltv/twitch/android/shared/creator/stream/info/StreamInfoViewDelegate\$Event;)V",
    0
), Function1<StreamInfoViewDelegate.Event, Unit> {
    /**
     * The receiver is cast on every event.
     */
    override fun invoke(event: StreamInfoViewDelegate.Event) {
        (this.receiver as StreamInfoPresenter).onViewEventReceived(event)
    }
}
