/*
 * Reports whether screenshare is enabled by reading the experiment helper's flag again on every
 * call.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment

private class ScreenshareEnabledCheck(private val experimentHelper: GuestStarExperiment) : () -> Boolean {
    override fun invoke(): Boolean {
        return experimentHelper.isScreenshareEnabled
    }
}
