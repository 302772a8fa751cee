/*
 * Shows a terms-and-policy alert dialog for a PolicySet and reports the user's answer to
 * PolicyUpdateManager and the consent tracker. maybeShowTermsAndPolicyPrompt asks the manager for
 * a pending update and passes any emitted set to showTermsAndPolicy, which the debug menu also
 * calls directly with showForTest set. Links in the dialog message open in the browser through
 * openPolicyUrl. The primary button accepts the set, unless testing, then dismisses the dialog,
 * and every dismissal is reported to both the manager and the tracker.
 */
package tv.twitch.android.feature.tos.update

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.tos.update.pub.PolicySet
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDialogPresenter
import tv.twitch.android.feature.tos.update.tracking.TermsAndPolicyConsentTracker
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.DialogRouter

class TermsAndPolicyDialogPresenterImpl @Inject constructor(
    private val activity: FragmentActivity,
    private val dialogRouter: DialogRouter,
    private val browserRouter: BrowserRouter,
    private val policyUpdateManager: PolicyUpdateManager,
    private val tracker: TermsAndPolicyConsentTracker,
    private val dialogHelper: TermsAndPolicyDialogHelper,
) : TermsAndPolicyDialogPresenter() {

    override fun maybeShowTermsAndPolicyPrompt() {
        // The subscription is disposed according to DisposeOn.INACTIVE, so a lookup still pending
        // when the presenter goes inactive should not produce a dialog.
        policyUpdateManager.maybeGetPolicyUpdate().asyncSubscribe(event = DisposeOn.INACTIVE) {
            showTermsAndPolicy(it, showForTest = false)
        }
    }

    override fun showTermsAndPolicy(policySet: PolicySet, showForTest: Boolean) {
        // The impression is tracked before any check of showForTest, so debug test dialogs are
        // counted as impressions too.
        tracker.trackDialogImpression(policySet)
        // The helper builds the body text for this set, and the lambda lets links inside that text
        // open the browser.
        val message = dialogHelper.getMessage(activity, policySet) { openPolicyUrl(it) }
        val buttonTextResId = dialogHelper.getButtonTextResId(policySet)

        dialogRouter.showTwitchAlertDialog(
            activity,
            title = activity.getString(R.string.terms_policy_title),
            subText = message,
            primaryAction = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(buttonTextResId),
                clickListener = {
                    // Test dialogs from the debug menu never record consent
                    if (!showForTest) {
                        // The result of the accept call is ignored, so the dialog is dismissed and
                        // the accept tracked without waiting for it to finish.
                        policyUpdateManager.acceptTermsAndPolicy(policySet).asyncSubscribe { }
                    }
                    it.dismiss()
                    tracker.trackDialogAccept(policySet)
                }
            ),
            cancelable = true,
            onDismiss = {
                policyUpdateManager.dismissTermsAndPolicy()
                tracker.trackDialogDismiss(policySet)
            }
        )
    }

    /**
     * Receives each URL tapped in the dialog message and opens it, passing false as the third
     * argument.
     */
    private fun openPolicyUrl(url: String) {
        browserRouter.launchBrowserWithUrl(activity, url, false)
    }
}
