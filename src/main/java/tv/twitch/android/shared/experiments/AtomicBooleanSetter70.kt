/*
 * Adapts an AtomicBoolean to a one-argument function: invoke casts the stored receiver and sets it
 * to the given Boolean.
 */
package tv.twitch.android.shared.experiments

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.FunctionReferenceImpl

private class AtomicBooleanSetter70(receiver: Any) : FunctionReferenceImpl(1, receiver, AtomicBoolean::class.java, "set", "set(Z)V", 0), Function1<Boolean, Any?> {
    override fun invoke(p1: Boolean) = (this.receiver as AtomicBoolean).set(p1)
}
