package tv.twitch.android.shared.analytics.branch

import io.branch.referral.Branch
import javax.inject.Inject
import org.json.JSONObject

/**
 * Reports each app open, with the properties the app tracks for it, to the attribution service.
 */
class BranchAppOpenTracker @Inject constructor(
    private val branch: Branch
) {

    fun trackAppOpen(properties: Map<String, Any?>) {
        branch.userCompletedAction(APP_OPEN, JSONObject(properties))
    }

    companion object {
        const val APP_OPEN = "app_open"
    }
}
