/*
 * Makes the setter of one bound KMutableProperty0 holding a nullable String callable as a
 * one-argument function.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

/* synthetic */ internal class SavantSettingSetter10(receiver: Any?) : FunctionReferenceImpl(1, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0), Function1<String?, Any?> {

    /**
     * Null is forwarded unchanged to the property's setter.
     */
    override  fun invoke(p1: String?) {
        (this.receiver as KMutableProperty0<String?>).set(p1)
    }


}
