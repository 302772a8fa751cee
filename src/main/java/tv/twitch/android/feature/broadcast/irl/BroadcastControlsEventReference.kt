/*
 * Exposes the presenter's onBroadcastControlsEvents as a one-argument function reference bound to
 * that presenter instance, so a controls event stream can pass it as a callback.
 */
package tv.twitch.android.feature.broadcast.irl

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

import tv.twitch.android.feature.broadcast.irl.controls.IrlBroadcastControlsEvent

internal class BroadcastControlsEventReference(
    presenter: IrlBroadcastPresenter,
) : FunctionReferenceImpl(
    1,
    presenter,
    IrlBroadcastPresenter::class.java,
    "onBroadcastControlsEvents",
    "onBroadcastControlsEvents(Ltv/twitch/android/feature/broadcast/irl/controls/IrlBroadcastControlsEvent;)V",
    0
), Function1<IrlBroadcastControlsEvent, Unit> {
    /**
     * The stored receiver is cast back to the presenter, so each event goes to the instance given
     * to the constructor.
     */
    override fun invoke(event: IrlBroadcastControlsEvent) {
        (receiver as IrlBroadcastPresenter).onBroadcastControlsEvents(event)
    }
}
