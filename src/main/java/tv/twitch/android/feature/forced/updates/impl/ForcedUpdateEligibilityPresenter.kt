/*
 * Decides whether to show the forced update screen, using the response model held by the injected
 * provider and the running app's version code. When the checks pass, it hands off to the router
 * and reports true. It also answers whether a given version code is allowed.
 */
package tv.twitch.android.feature.forced.updates.impl

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateEligibility
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateResponseModel
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateRouter
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class ForcedUpdateEligibilityPresenter @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    buildConfig: IBuildConfig,
    private val forcedUpdateResponseProvider: ForcedUpdateResponseProvider,
    private val forcedUpdateRouter: ForcedUpdateRouter
) : BasePresenter(), ForcedUpdateEligibility {
    /**
     * The version code is read once, when the presenter is constructed.
     */
    private val currAppVersionCode = buildConfig.versionCode

    override fun showForcedUpdateIfEligible(activity: FragmentActivity): Boolean {
        Logger.d(LogTag.FORCED_UPDATE_ELIGIBILITY, "Checking Eligibility for app version: $currAppVersionCode")
        // The dialog is launched and true is returned only when both checks pass. Because &&
        // short-circuits, isAvailable is not called when the model gives no prompt.
        return if (shouldPromptForUpgrade() && isAvailable()) {
            launchForcedUpdateDialog(activity)
            true
        } else {
            false
        }
    }

    /**
     * When the provider has no model yet, every version code is treated as allowed.
     */
    override fun isVersionCodeAllowed(versionCode: Int): Boolean = forcedUpdateResponseProvider.model?.isVersionCodeAllowed(versionCode) ?: true

    /**
     * When the provider has no model, no upgrade prompt is requested.
     */
    private fun shouldPromptForUpgrade(): Boolean =
        forcedUpdateResponseProvider.model?.shouldPromptForUpgrade(currAppVersionCode) ?: false

    private fun launchForcedUpdateDialog(activity: FragmentActivity) {
        forcedUpdateRouter.showForcedUpdate(activity)
    }

    private fun isAvailable(): Boolean = false
}
