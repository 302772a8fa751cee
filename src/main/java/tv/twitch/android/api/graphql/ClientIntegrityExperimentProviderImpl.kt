/*
 * Answers whether the user is in the client-integrity GraphQL experiment and whether the
 * enforcement header should be sent, both derived from one experiment group string.
 */
package tv.twitch.android.api.graphql

import javax.inject.Inject
import tv.twitch.android.network.clientintegrity.ClientIntegrityExperimentProvider
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class ClientIntegrityExperimentProviderImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper,
) : ClientIntegrityExperimentProvider {

    /**
     * The group is lazy, so it is fetched once on first use and then reused; a null or unmatched
     * group makes both checks below false.
     */
    private val experimentGroup: String? by lazy {
        experimentHelper.getGroupForExperiment(Experiment.CLIENT_INTEGRITY_GQL_EXPERIMENT_V3)
    }

    private val isInVariantWithEnforcement: Boolean by lazy {
        experimentGroup == "active_with_enforcement_19.4"
    }

    private val isInVariantWithoutEnforcement: Boolean by lazy {
        experimentGroup == "active_without_enforcement_19.4"
    }

    override fun isInClientIntegrityExperiment() = isInVariantWithEnforcement || isInVariantWithoutEnforcement

    override fun shouldSendEnforcementHeader() = isInVariantWithEnforcement
}
