/*
 * Makes the set method of one bound AtomicBoolean callable as a one-argument function.
 */
package tv.twitch.android.shared.experiments

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.FunctionReferenceImpl

/* synthetic */ internal class AtomicBooleanSetter19(receiver: Any?) : FunctionReferenceImpl(1, receiver, AtomicBoolean::class.java, "set", "set(Z)V", 0), Function1<Boolean, Any?> {

    /**
     * Overwrites the stored flag unconditionally, with no compare step and no return value.
     */
    override  fun invoke(p1: Boolean) {
        (this.receiver as AtomicBoolean).set(p1)
    }


}
