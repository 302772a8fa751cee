/*
 * Converts GetCreatorPersonalizationExperimentQuery data into a CreatorPersonalizationExperiment.
 * When experimentCluster is null, the result is not eligible, has a null id and falls into the
 * Control group.
 */
package tv.twitch.android.shared.creator.personalization.experiment

import javax.inject.Inject
import tv.twitch.gql.GetCreatorPersonalizationExperimentQuery

class CreatorPersonalizationExperimentResponseParser @Inject constructor() {
    fun parse(data: GetCreatorPersonalizationExperimentQuery.Data): CreatorPersonalizationExperiment {
        return CreatorPersonalizationExperiment(
            isEligible = data.experimentCluster?.isEligible ?: false,
            experimentId = data.experimentCluster?.id,
            experimentGroup = toExperimentGroup(data.experimentCluster?.experimentGroup)
        )
    }

    /**
     * Only the exact string "active" yields Active; "control", null and any other string,
     * including other casing such as "Active", map to Control.
     */
    private fun toExperimentGroup(experimentGroup: String?): ExperimentGroup {
        return when (experimentGroup) {
            "active" -> ExperimentGroup.Active
            "control" -> ExperimentGroup.Control
            else -> ExperimentGroup.Control
        }
    }
}
