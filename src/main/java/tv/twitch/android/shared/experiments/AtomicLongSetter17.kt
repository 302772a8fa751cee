/*
 * Makes the set method of one bound AtomicLong callable as a function taking a Long.
 */
package tv.twitch.android.shared.experiments

import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.FunctionReferenceImpl

/* synthetic */ internal class AtomicLongSetter17(receiver: Any?) : FunctionReferenceImpl(1, receiver, AtomicLong::class.java, "set", "set(J)V", 0), Function1<Long, Any?> {

    /**
     * Replaces the stored long outright, so the last write wins.
     */
    override  fun invoke(p1: Long) {
        (this.receiver as AtomicLong).set(p1)
    }


}
