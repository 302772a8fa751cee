package tv.twitch.android.core.pubsub.experiment

import javax.inject.Inject
import tv.twitch.android.provider.experiments.SavantValueProvider

/**
 * How many pub-sub connections the client may hold at once, as the settings service sets it.
 */
class PubSubApiLimitExperiment @Inject constructor(
    private val savantValueProvider: SavantValueProvider
) {
    fun getMaxConnectionsCount(): Int = savantValueProvider.pubSubMaxConnections
}
