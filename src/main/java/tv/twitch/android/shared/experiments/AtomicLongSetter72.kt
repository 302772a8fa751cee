/*
 * Adapts an AtomicLong to a one-argument function; invoke converts the Number with toLong, so 9.99
 * becomes 9, then sets it.
 */
package tv.twitch.android.shared.experiments

import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.FunctionReferenceImpl

private class AtomicLongSetter72(receiver: Any) : FunctionReferenceImpl(1, receiver, AtomicLong::class.java, "set", "set(J)V", 0), Function1<Number, Any?> {
    override fun invoke(p1: Number) = (this.receiver as AtomicLong).set(p1.toLong())
}
