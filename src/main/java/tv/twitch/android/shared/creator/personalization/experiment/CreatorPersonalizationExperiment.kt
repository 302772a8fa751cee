/*
 * Holds a personalization experiment lookup result: eligibility, optional id and assigned group.
 */
package tv.twitch.android.shared.creator.personalization.experiment

data class CreatorPersonalizationExperiment(
    val isEligible: Boolean,
    private val experimentId: String?,
    val experimentGroup: ExperimentGroup
)
