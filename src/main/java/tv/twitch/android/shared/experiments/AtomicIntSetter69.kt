/*
 * Adapts an AtomicInteger to a one-argument function; the receiver is cast on each invoke and the
 * Number is narrowed with toInt before set.
 */
package tv.twitch.android.shared.experiments

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.FunctionReferenceImpl

private class AtomicIntSetter69(receiver: Any) : FunctionReferenceImpl(1, receiver, AtomicInteger::class.java, "set", "set(I)V", 0), Function1<Number, Any?> {
    override fun invoke(p1: Number) = (this.receiver as AtomicInteger).set(p1.toInt())
}
