/*
 * Both checks return false unconditionally, so client-side live and VOD prerolls are never
 * disabled and the experiment helper is not queried.
 */
package tv.twitch.android.shared.ads

import javax.inject.Inject
import tv.twitch.android.provider.experiments.ExperimentHelper

class MultiformatAdsExperiment @Inject constructor(private val experimentHelper: ExperimentHelper) {

    fun shouldDisableClientSideLivePreroll(): Boolean {
        return false
    }

    fun shouldDisableClientSideVodPreroll(): Boolean {
        return false
    }
}
