/*
 * A class that holds only a companion list of five group names: control first, then four active
 * groups.
 */
package tv.twitch.android.provider.experiments.helpers

class PortalsExperimentVariants {
    companion object {
        val variants = listOf(
                "control",
                "active_tachyon_15.3",
                "active_twilight_15.3",
                "active_tachyon_preloaded_15.4",
                "active_twilight_preloaded_15.4")
    }
}
