/*
 * Supplies the gdprl ad-request value. When the TCF v2 experiment is on it returns a JSON status
 * object, and otherwise it returns null.
 */
package tv.twitch.android.shared.ads

import javax.inject.Inject
import org.json.JSONObject
import tv.twitch.android.provider.experiments.helpers.TcfExperiment

class TcfAdRequestParameterProvider @Inject constructor(
    private val tcfExperiment: TcfExperiment
) {

    fun getGdprl(): String? {
        return if (tcfExperiment.shouldUseTcfV2()) {
            val map = mapOf(GDPR_KEY_STATUS to GDPR_STATUS_CMP)
            // The map serializes to {"status":"cmp"}.
            return JSONObject(map).toString()
        } else {
            null
        }
    }

    companion object {
        private const val GDPR_KEY_STATUS = "status"
        private const val GDPR_STATUS_CMP = "cmp"
    }
}
