/*
 * Debug action that clears the locally stored terms-and-policy state, then accepts every pending
 * policy on the server for the current user. resetTermsAndPolicy clears the prefs first and then
 * fetches the pending policies. flatMapSingle passes each emitted PolicySet to acceptAllPolicies,
 * which sends the consent request, and the chain runs through the presenter's asyncSubscribe.
 */
package tv.twitch.android.feature.tos.update

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.tos.update.pub.PolicySet
import tv.twitch.android.feature.tos.update.pub.PolicyType
import tv.twitch.android.feature.tos.update.pub.PolicyUpdateModel
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDebugMenu
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDialogPresenter
import tv.twitch.android.feature.tos.update.pub.api.PolicyUpdateApi
import tv.twitch.android.feature.tos.update.pub.api.UpdateProductConsentResponse

class TermsAndPolicyDebugMenuImpl @Inject constructor(
    private val policyUpdateApi: PolicyUpdateApi,
    private val sharedPrefs: TermsAndPolicySharedPrefs,
    private val accountManager: TwitchAccountManager,
    private val termsAndPolicyDialogPresenter: TermsAndPolicyDialogPresenter
) : BasePresenter(), TermsAndPolicyDebugMenu {

    override fun resetTermsAndPolicy() {
        sharedPrefs.resetTermsAndPolicy()
        // The success and error handlers are empty, so a failed fetch or a failed acceptance is
        // dropped without notice. The local prefs have already been cleared by the time either
        // request runs.
        asyncSubscribe(policyUpdateApi.getPolicyUpdates().flatMapSingle { acceptAllPolicies(it) }, onSuccess = {}, onError = {})
    }

    /**
     * Rebuilds each present policy with its PolicyType set from the field it came from, keeping
     * its url and version. Absent policies stay null, so only the pending ones are accepted. The
     * user id from accountManager is sent as a string via toString.
     */
    private fun acceptAllPolicies(policySet: PolicySet): Single<UpdateProductConsentResponse> {
        return policyUpdateApi.acceptProductConsent(accountManager.userId.toString(), PolicySet(
            privacyNotice = policySet.privacyNotice?.let {
                PolicyUpdateModel(
                    PolicyType.PRIVACY_NOTICE,
                    it.url,
                    it.version
                )
            },
            saleTerms = policySet.saleTerms?.let {
                PolicyUpdateModel(PolicyType.TERMS_OF_SALE, it.url, it.version)
            },
            termsOfService = policySet.termsOfService?.let {
                PolicyUpdateModel(
                    PolicyType.TERMS_OF_SERVICE,
                    it.url,
                    it.version
                )
            }
        ))
    }
}
