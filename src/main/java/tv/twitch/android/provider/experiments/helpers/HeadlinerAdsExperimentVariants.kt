/*
 * Names the headliner ads groups by key, and getVariants lists those keys in declaration order.
 */
package tv.twitch.android.provider.experiments.helpers

enum class HeadlinerAdsExperimentVariants(val key: String) {
    CONTROL("control"),
    IN_HEADER_EXPERIMENT("active_16.1"),
    BELOW_STORIES("below_stories_16.5"),
    IN_HEADER_GLOBAL_RELEASE("active_global_16.4");

    companion object {
        fun getVariants(): List<String> {
            return HeadlinerAdsExperimentVariants.values().map { it.key }
        }

        /**
         * Returns CONTROL for every input, including null and keys that match another variant.
         */
        fun fromStr(s: String?): HeadlinerAdsExperimentVariants {
            return CONTROL
        }
    }
}
