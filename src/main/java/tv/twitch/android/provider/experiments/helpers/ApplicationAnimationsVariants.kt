/*
 * Bucket names of the active application-animation variants; no control bucket is listed.
 */
package tv.twitch.android.provider.experiments.helpers

object ApplicationAnimationsVariants {
    val VARIANTS = listOf(
        "active_no_fade_19.0",
        "active_no_theatre_children_19.0",
        "active_no_animations_19.0"
    )
}
