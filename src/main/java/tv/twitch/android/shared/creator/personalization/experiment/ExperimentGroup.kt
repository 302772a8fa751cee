/*
 * Closed set of the two experiment groups, Active and Control.
 */
package tv.twitch.android.shared.creator.personalization.experiment

sealed class ExperimentGroup {
    object Active : ExperimentGroup()
    object Control : ExperimentGroup()
}
