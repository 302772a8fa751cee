/*
 * Maps commerce notices bucket names, including three debug buckets, to enum values; fromStr
 * returns null for any unlisted name, such as "active".
 */
package tv.twitch.android.provider.experiments.helpers

enum class CommerceNoticesExperimentVariants(val value: String) {
    CONTROL("control"),
    ENABLED("active_2536_15.3"),
    DEBUG_ONE_CHANNEL("debug_one_channel"),
    DEBUG_MULTI_CHANNEL("debug_multi_channel"),
    DEBUG_NO_CHANNEL("debug_no_channel");

    companion object {
        fun fromStr(value: String): CommerceNoticesExperimentVariants? {
            return entries.firstOrNull { it.value == value }
        }

        val variants: List<String>
            get() = entries.map { it.value }
    }
}
