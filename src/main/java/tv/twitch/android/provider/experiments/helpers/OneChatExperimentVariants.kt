/*
 * Three group strings; OneChatExperiment treats both non-control values as enabled and uses
 * Control as its fallback.
 */
package tv.twitch.android.provider.experiments.helpers

enum class OneChatExperimentVariants(val variant: String) {
    Control("control"),
    Active("active_16.4"),
    ActiveDelayFtue("active_16.4_delay_ftue");

    companion object {
        fun getVariants() = OneChatExperimentVariants.values().map { it.variant }
    }
}
