/*
 * Decides whether to show the billing-unavailable dialog by connecting the billing client and
 * checking its response code, and shows it as a side effect of the returned Single. Dismissing the
 * dialog writes the app version name to BillingSharedPreferenceFile. Later calls check that stored
 * value before connecting.
 */
package tv.twitch.android.shared.billing.ui

import com.android.billingclient.api.BillingClient
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.data.BillingSharedPreferenceFile
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile

/**
 * Shows the billing unavailable dialog when the billing client connects with
 * responseCode = BILLING_UNAVAILABLE, at most once per app version.
 *
 * Dismissing the dialog stores the app version name in SharedPreferences, which keeps the
 * dialog from being shown again for that version. A debug override can force the dialog.
 */
class BillingUnavailableDialog @Inject constructor(
    private val dialogFactory: BillingUnavailableDialogFactory,
    private val experimentHelper: ExperimentHelper,
    private val billingClient: RxBillingClient,
    private val sharedPreferenceFile: BillingSharedPreferenceFile,
    private val debugPreferences: CommerceDebugSharedPreferenceFile,
    private val buildConfig: IBuildConfig,
    private val buildConfigUtil: BuildConfigUtil,
    private val pageViewTracker: PageViewTracker,
) {
    companion object {
        private const val PAGE_KEY = "billing_unavailable_dialog"
    }

    fun maybeShowBillingUnavailableDialog(): Single<Boolean> {
        // The debug override alone is enough to connect. Otherwise the experiment must be on, no
        // version name may be stored, and the client must report itself available. Any stored
        // version, not only the current one, skips the dialog.
        if (isDebugOverrideEnabled()
            || (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.BILLING_UNAVAILABLE_DIALOG)
                    && sharedPreferenceFile.billingUnavailableErrorAppVersion == null
                    && billingClient.isAvailable())
        ) {
            // The decision waits for connect to emit: it is true when the response code equals
            // BILLING_UNAVAILABLE and false for any other code.
            return billingClient.connect()
                .onErrorReturn { null }
                .map { responseCode -> responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE }
                .map { shouldShow ->
                    if (shouldShow || isDebugOverrideEnabled()) {
                        showBillingUnavailableDialog()
                    }

                    // Emits shouldShow, not whether the dialog appeared. Under the debug override
                    // the dialog is shown for any response code, while false can still be emitted.
                    return@map shouldShow
                }
        } else {
            return Single.just(false)
        }
    }

    /**
     * Both the debug build config and the stored debug flag must be set, so the flag does nothing
     * outside debug builds.
     */
    private fun isDebugOverrideEnabled(): Boolean {
        return buildConfigUtil.isDebugConfigEnabled()
                && debugPreferences.shouldForceBillingUnavailableDialog
    }

    private fun showBillingUnavailableDialog() {
        pageViewTracker.pageView(PAGE_KEY)

        // Stores the current versionName, which makes the null check in
        // maybeShowBillingUnavailableDialog fail on every later call.
        val onDismissClicked: () -> Unit = {
            // Prevents showing the dialog in the future
            sharedPreferenceFile.billingUnavailableErrorAppVersion = buildConfig.versionName
        }

        val billingUnavailableDialog = dialogFactory.createDialog(onDismissClicked)
        billingUnavailableDialog.show()
    }
}
