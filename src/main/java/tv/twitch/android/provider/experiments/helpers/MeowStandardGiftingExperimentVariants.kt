/*
 * Has two groups, control and active development; getVariants maps them to their string values in
 * that order.
 */
package tv.twitch.android.provider.experiments.helpers

enum class MeowStandardGiftingExperimentVariants(val value: String) {
    CONTROL("control"),
    ACTIVE_DEVELOPMENT("active_development");

    companion object {
        fun getVariants() = MeowStandardGiftingExperimentVariants.values().map { it.value }
    }
}
