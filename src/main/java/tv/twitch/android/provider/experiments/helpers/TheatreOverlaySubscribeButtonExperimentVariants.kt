/*
 * Four variants, each tied to a string value, with companion helpers that list every value and
 * turn a value back into its constant.
 */
package tv.twitch.android.provider.experiments.helpers

/** Experiment 14.3 **/

enum class TheatreOverlaySubscribeButtonExperimentVariants(val value: String) {
    DISABLED("control"),
    SUB_GOAL_STARTED_OR_UPDATED("sub_goal_started_or_updated_14.3"),
    COMMERCE_SPENT_INCREASED("commerce_spent_increased_14.3"),
    CHAT_ACTIVITY_INCREASED("chat_activity_increased_14.3");

    companion object {
        /**
         * A getter, so each read maps values() again and returns a new four-item list.
         */
        val variants
            get() = TheatreOverlaySubscribeButtonExperimentVariants.values().map {
                it.value
            }

        /**
         * Compares against each constant's value in declaration order; for example,
         * "commerce_spent_increased_14.3" gives COMMERCE_SPENT_INCREASED, and an empty or unknown
         * string falls through to null.
         */
        fun fromStr(value: String): TheatreOverlaySubscribeButtonExperimentVariants? {
            for (e in values()) {
                if (e.value == value)
                    return e
            }
            return null
        }
    }
}
