/*
 * Asks the injected experiment helper for the KMP chat group and for whether the chat-events
 * binary experiment is on.
 */
package tv.twitch.android.shared.chat

import javax.inject.Inject

import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class KmpChatExperiment @Inject constructor(private val experimentHelper: ExperimentHelper) {
    /**
     * A null group becomes an empty string.
     */
    fun getExperimentVariant(): String = experimentHelper.getGroupForExperiment(Experiment.KMP_CHAT).orEmpty()

    fun isEventLoggingEnabled(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.KMP_CHAT_EVENTS)
}
