/*
 * Makes the setter of one bound KMutableProperty0 holding a Long callable as a one-argument
 * function.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

/* synthetic */ internal class SavantSettingSetter39(receiver: Any?) : FunctionReferenceImpl(1, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0), Function1<Long, Any?> {

    /**
     * The Long is boxed and handed to the property's setter without conversion.
     */
    override  fun invoke(p1: Long) {
        (this.receiver as KMutableProperty0<Long>).set(p1)
    }


}
