/*
 * Three badge variants keyed by string, with a companion that lists the keys and looks a constant
 * up by key.
 */
package tv.twitch.android.provider.experiments.helpers

enum class SubscriberBadgeExperimentVariant(val value: String) {
    CONTROL("control"),
    NO_BACKGROUND("enabled_no_background_13.7"),
    BACKGROUND("enabled_background_13.7");

    companion object {
        val variants
            get() = values().map {
                it.value
            }

        /**
         * Returns the first constant whose value equals the input exactly, so "control" gives
         * CONTROL and anything else unmatched gives null.
         */
        fun fromStr(value: String): SubscriberBadgeExperimentVariant? {
            for (e in values()) {
                if (e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}
