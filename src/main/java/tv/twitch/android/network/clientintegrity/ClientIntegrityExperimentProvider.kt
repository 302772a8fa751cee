package tv.twitch.android.network.clientintegrity

/**
 * Interface to get the Experiment status
 */
interface ClientIntegrityExperimentProvider {
    /**
     * Returns if in the Client Integrity experiment
     */
    fun isInClientIntegrityExperiment(): Boolean

    /**
     * Returns if in the X-Integrity enforcement bucket
     */
    fun shouldSendEnforcementHeader(): Boolean
}
