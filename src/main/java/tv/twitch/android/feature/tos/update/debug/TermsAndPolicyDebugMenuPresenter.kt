/*
 * Turns debug-menu button events into test terms-and-policy dialogs. Once attached, it subscribes
 * to the view delegate's events and maps each of the seven events to a PolicySet built from up to
 * three fixed models, one per policy type, with the remaining slots left null. Every dialog goes
 * through the shared TermsAndPolicyDialogPresenter with showForTest set to true. Pressing the
 * dialog button therefore never calls acceptTermsAndPolicy, while impressions, accepts and
 * dismissals are still tracked, and a dismissal still reaches the policy update manager.
 */
package tv.twitch.android.feature.tos.update.debug

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.tos.update.pub.PolicySet
import tv.twitch.android.feature.tos.update.pub.PolicyType
import tv.twitch.android.feature.tos.update.pub.PolicyUpdateModel
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDialogPresenter

class TermsAndPolicyDebugMenuPresenter @Inject constructor(
    private val termsAndPolicyDialogPresenter: TermsAndPolicyDialogPresenter,
) : RxPresenter<TermsAndPolicyDebugMenuPresenter.State, TermsAndPolicyDebugMenuViewDelegate>() {

    /**
     * State carries no data and is a single object serving as both presenter and view state, and
     * the view's render ignores it.
     */
    object State : PresenterState, ViewDelegateState

    /**
     * Fixed test models, each pairing one policy type with a page URL and the version string
     * "1.0", and reused for every event that includes that type.
     */
    private val serviceTermsFakeData =
        PolicyUpdateModel(
            PolicyType.TERMS_OF_SERVICE,
            "https://www.twitch.tv/p/en/legal/terms-of-service/",
            "1.0"
        )
    private val saleTermsFakeData =
        PolicyUpdateModel(
            PolicyType.TERMS_OF_SALE,
            "https://www.twitch.tv/p/en/legal/terms-of-sale/",
            "1.0"
        )
    private val privacyNoticeFakeData =
        PolicyUpdateModel(
            PolicyType.PRIVACY_NOTICE,
            "https://www.twitch.tv/p/en/legal/privacy-notice/",
            "1.0"
        )

    override fun attach(viewDelegate: TermsAndPolicyDebugMenuViewDelegate) {
        super.attach(viewDelegate)
        // Each attach subscribes to the delegate's event stream, and every click event it emits is
        // routed to onViewEventReceived.
        viewDelegate.eventObserver().directSubscribe { onViewEventReceived(it) }
    }

    private fun onViewEventReceived(event: TermsAndPolicyDebugMenuViewDelegate.Event) {
        // Each event decides which of the three slots get a model. For example,
        // ShowSalePrivacyAlert yields PolicySet(null, sale terms, privacy notice), and
        // ShowServiceSalePrivacyAlert fills all three.
        when (event) {
            TermsAndPolicyDebugMenuViewDelegate.Event.ShowServiceAlert ->
                showTermsAndPolicyWithFakeDataForTest(serviceTermsFakeData, null, null)
            TermsAndPolicyDebugMenuViewDelegate.Event.ShowSaleAlert ->
                showTermsAndPolicyWithFakeDataForTest(null, saleTermsFakeData, null)
            TermsAndPolicyDebugMenuViewDelegate.Event.ShowPrivacyAlert ->
                showTermsAndPolicyWithFakeDataForTest(null, null, privacyNoticeFakeData)
            TermsAndPolicyDebugMenuViewDelegate.Event.ShowServiceSaleAlert ->
                showTermsAndPolicyWithFakeDataForTest(serviceTermsFakeData, saleTermsFakeData, null)
            TermsAndPolicyDebugMenuViewDelegate.Event.ShowServicePrivacyAlert ->
                showTermsAndPolicyWithFakeDataForTest(
                    serviceTermsFakeData,
                    null,
                    privacyNoticeFakeData
                )
            TermsAndPolicyDebugMenuViewDelegate.Event.ShowSalePrivacyAlert ->
                showTermsAndPolicyWithFakeDataForTest(
                    null,
                    saleTermsFakeData,
                    privacyNoticeFakeData
                )
            TermsAndPolicyDebugMenuViewDelegate.Event.ShowServiceSalePrivacyAlert ->
                showTermsAndPolicyWithFakeDataForTest(
                    serviceTermsFakeData,
                    saleTermsFakeData,
                    privacyNoticeFakeData
                )
        }
    }

    /**
     * Arguments go into PolicySet in service, sale, privacy order, so swapping two of them would
     * put a model in the wrong slot.
     */
    private fun showTermsAndPolicyWithFakeDataForTest(
        serviceTerms: PolicyUpdateModel?,
        saleTerms: PolicyUpdateModel?,
        privacyNotice: PolicyUpdateModel?
    ) {
        // showForTest = true keeps the accept button from calling acceptTermsAndPolicy, so tapping
        // it does not record acceptance.
        termsAndPolicyDialogPresenter.showTermsAndPolicy(
            PolicySet(serviceTerms, saleTerms, privacyNotice),
            showForTest = true
        )
    }
}
