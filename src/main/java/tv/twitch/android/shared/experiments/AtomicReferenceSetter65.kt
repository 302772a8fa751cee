/*
 * Makes the set method of one bound AtomicReference, which holds a nullable set of strings,
 * callable as a one-argument function.
 */
package tv.twitch.android.shared.experiments

import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.FunctionReferenceImpl

/* synthetic */ internal class AtomicReferenceSetter65(receiver: Any?) : FunctionReferenceImpl(1, receiver, AtomicReference::class.java, "set", "set(Ljava/lang/Object;)V", 0), Function1<Set<String>?, Any?> {

    /**
     * A null argument is stored as is, clearing the held set.
     */
    override  fun invoke(p1: Set<String>?) {
        (this.receiver as AtomicReference<Set<String>?>).set(p1)
    }


}
