/*
 * Makes the set method of one bound AtomicInteger callable as a one-argument function.
 */
package tv.twitch.android.shared.experiments

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.FunctionReferenceImpl

/* synthetic */ internal class AtomicIntegerSetter16(receiver: Any?) : FunctionReferenceImpl(1, receiver, AtomicInteger::class.java, "set", "set(I)V", 0), Function1<Int, Any?> {

    /**
     * Replaces the stored int outright, so the last caller wins when several calls overlap.
     */
    override  fun invoke(p1: Int) {
        (this.receiver as AtomicInteger).set(p1)
    }


}
