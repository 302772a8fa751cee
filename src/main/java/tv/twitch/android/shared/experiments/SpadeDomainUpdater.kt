/*
 * Makes updateSpadeDomain on one bound MiniExperimentFetcher callable as a one-argument function
 * taking a String.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.FunctionReferenceImpl

/* synthetic */ internal class SpadeDomainUpdater(receiver: Any?) : FunctionReferenceImpl(1, receiver, MiniExperimentFetcher::class.java, "updateSpadeDomain", "updateSpadeDomain(Ljava/lang/String;)V", 0), Function1<String, Any?> {

    /**
     * Each call hands the given string straight to that same fetcher and returns nothing.
     */
    override  fun invoke(spadeDomain: String) {
        (this.receiver as MiniExperimentFetcher).updateSpadeDomain(spadeDomain)
    }


}
