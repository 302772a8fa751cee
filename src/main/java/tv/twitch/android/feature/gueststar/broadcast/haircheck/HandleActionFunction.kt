/*
 * Wraps one presenter instance as a one-argument function that forwards each Action to its
 * handleAction. The arity, name and JVM signature passed up are metadata for Kotlin reflection and
 * reference equality.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter.Action

/**
 * Bound reference to [GuestStarHairCheckPresenter.handleAction].
 */
internal class HandleActionFunction(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    GuestStarHairCheckPresenter::class.java,
    "handleAction",
    "handleAction(Ltv/twitch/android/feature/gueststar/broadcast/haircheck/GuestStarHairCheckPresenter\$Action;)V",
    0
), (Action) -> Unit {

    /**
     * If the receiver is not a hair check presenter, the cast throws.
     */
    override fun invoke(action: Action) {
        (receiver as GuestStarHairCheckPresenter).handleAction(action)
    }
}
