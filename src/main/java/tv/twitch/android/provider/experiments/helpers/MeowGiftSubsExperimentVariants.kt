/*
 * Lists the gift subs groups; getVariants returns their strings in order: control, full screen,
 * then half screen.
 */
package tv.twitch.android.provider.experiments.helpers

enum class MeowGiftSubsExperimentVariants(val value: String) {
    CONTROL("control"),
    FULL_SCREEN("full_screen_active_17.4"),
    HALF_SCREEN("half_screen_active_17.4");

    companion object {
        fun getVariants() = MeowGiftSubsExperimentVariants.values().map { it.value }
    }
}
