/*
 * Decides whether a Google Play purchase may go ahead. When the binary experiment for disabled
 * in-app purchases is in its on group, it logs a tracking event for the product type, shows a
 * dialog and returns null without calling the callback. Otherwise it subscribes to the postal code
 * prompt through async() and calls the callback on whichever terminal event arrives, returning the
 * subscription.
 */
package tv.twitch.android.shared.billing.purchase

import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.billing.postalcodecapture.PostalCodeCapturePresenter
import tv.twitch.android.shared.billing.ui.GooglePlayInAppPurchasesDisabledDialogFactory
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.util.async

class GooglePurchaseRequirementsChecker @Inject constructor(
    private val postalCodeCapturePresenter: PostalCodeCapturePresenter,
    private val dialogFactory: GooglePlayInAppPurchasesDisabledDialogFactory,
    private val purchaseTracker: CommercePurchaseTracker,
    private val experimentHelper: ExperimentHelper,
) {
    /**
     * A null result means the callback will never run; disposing a non-null result before the
     * prompt ends also stops the callback.
     */
    fun checkRequirements(
        productType: CommerceProductType,
        onRequirementsSatisfied: () -> Unit,
    ): Disposable? = if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.IN_APP_GOOGLE_PLAY_PURCHASES_DISABLED)) {
        purchaseTracker.trackGooglePlayServicesDisabledEvent(productType)
        // The dialog gets an empty callback, so the purchase flow ends here.
        dialogFactory.createDialog {}.show()
        null
    } else {
        // The purchase proceeds whether the postal code prompt succeeds, fails or is skipped
        postalCodeCapturePresenter.maybeShowPostalCodePrompt(productType)
            .async()
            .subscribe(
                { onRequirementsSatisfied() },
                { onRequirementsSatisfied() },
                { onRequirementsSatisfied() },
            )
    }
}
