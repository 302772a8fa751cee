package tv.twitch.android.feature.tos.update.pub.api

import io.reactivex.Maybe
import io.reactivex.Single
import tv.twitch.android.feature.tos.update.pub.PolicySet

interface PolicyUpdateApi {
    /**
     * The policies the user has yet to consent to; completes empty when there are none.
     */
    fun getPolicyUpdates(): Maybe<PolicySet>

    fun acceptProductConsent(userId: String, policies: PolicySet): Single<UpdateProductConsentResponse>
}
