/*
 * Has the same three-group shape as the gift subs variants, with a different version suffix;
 * getVariants lists the strings.
 */
package tv.twitch.android.provider.experiments.helpers

enum class MeowSubsExperimentVariants(val value: String) {
    CONTROL("control"),
    FULL_SCREEN("full_screen_active_19.0"),
    HALF_SCREEN("half_screen_active_19.0");

    companion object {
        fun getVariants() = MeowSubsExperimentVariants.values().map { it.value }
    }
}
