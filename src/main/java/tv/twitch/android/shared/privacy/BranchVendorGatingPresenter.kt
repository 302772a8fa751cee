package tv.twitch.android.shared.privacy

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * Turns the attribution SDK's tracking off while the user's GDPR consent for it is revoked, on each
 * consent update of the ServerSideConsentProvider it is bound to.
 */
class BranchVendorGatingPresenter @Inject constructor() : BasePresenter() {

    fun bindServerSideConsentProvider(serverSideConsentProvider: ServerSideConsentProvider) {
        directSubscribe(serverSideConsentProvider.observeUserDataConsent()) { BranchTrackingConsentHandler(it) }
    }
}
