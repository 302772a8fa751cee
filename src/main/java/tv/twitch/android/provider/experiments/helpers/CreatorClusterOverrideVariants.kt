/*
 * Creator cluster override bucket names; each read of variants builds a new list.
 */
package tv.twitch.android.provider.experiments.helpers

object CreatorClusterOverrideVariants {
    val variants: List<String>
        get() = listOf(
            "control",
            "default",
            "preaffiliate",
        )
}
