/*
 * Contract exposing a single flag for whether the deterministic loading experiment is enabled.
 */
package tv.twitch.android.provider.experiments.helpers

interface DeterministicLoadingExperiment {
    val isExperimentEnabled: Boolean
}
