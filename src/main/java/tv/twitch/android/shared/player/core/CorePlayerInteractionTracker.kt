/*
 * Records player calls as crash-report values, so a crash report shows which player interactions
 * happened, how often, and which came last. Each tracked interaction gets a key built from its
 * tracking key and an optional parameter. The shared PlayerInteractionTracker increments a count
 * for that key, and the count is stored along with a last-interaction string and a timestamp.
 * Wrapped calls then overwrite the last interaction with a "-performed" marker. A crash during the
 * call therefore still shows the unfinished key. The library load flags are kept separately and
 * are cleared by reset.
 */
package tv.twitch.android.shared.player.core

import android.text.TextUtils
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.shared.analytics.AppResource
import tv.twitch.android.shared.player.PlayerInteractionTracker
import tv.twitch.android.util.Logger

class CorePlayerInteractionTracker(
    private val playerInteractionTracker: PlayerInteractionTracker
) {

    fun onResourceCreated(resource: AppResource) {
        playerInteractionTracker.onResourceCreated(resource)
    }

    fun onResourceReleased(resource: AppResource) {
        playerInteractionTracker.onResourceReleased(resource)
    }

    fun onPlayerError(e: com.amazonaws.ivs.player.PlayerException) {
        Logger.e("PlayerCore Error", e)
        trackInteraction(CorePlayerInteraction.ListenerCallback.Error)
    }

    /**
     * Tracks, runs, then marks as performed, in that order. If preformInteraction throws, the
     * performed marker is never written and the last interaction stays as the plain key.
     */
    fun performAndTrackInteraction(interaction: CorePlayerInteraction, param: Any? = null, preformInteraction: () -> Unit) {
        val trackingData = interaction.toTrackingData(param)
        trackInteraction(trackingData)
        preformInteraction.invoke()
        trackInteractionPerformed(trackingData)
    }

    /**
     * Uses the bare trackingKey with no parameter, so every get shares one counter per
     * interaction.
     */
    fun <T> getAndTrackInteraction(interaction: CorePlayerInteraction.Get, getInteraction: () -> T): T {
        trackInteraction(interaction.trackingKey)
        return getInteraction().also { trackInteractionPerformed(interaction.trackingKey) }
    }

    fun trackInteraction(interaction: CorePlayerInteraction, param: Any? = null) {
        trackInteraction(interaction.toTrackingData(param))
    }

    fun trackLibraryLoadAttempt() {
        CrashReporter.setBool("is_playercore_library_load_attempt", true)
    }

    fun trackLibraryLoaded() {
        CrashReporter.setBool("is_playercore_library_loaded", true)
    }

    /**
     * The counter key includes the parameter. Key "seek" with param 500 and key "seek" with no
     * param therefore count separately, as "seek(500)" and "seek".
     */
    private fun trackInteraction(trackingData: String) {
        CrashReporter.setInteger(
            "playercore_interaction-$trackingData",
            playerInteractionTracker.incrementAndGetInteractionCountByKey(PlayerImplementation.Core, trackingData)
        )
        CrashReporter.setString("playercore_last_interaction", trackingData)
        CrashReporter.setLong("playercore_last_interaction_timestamp", System.currentTimeMillis())
    }

    private fun trackInteractionPerformed(trackingData: String) {
        CrashReporter.setString("playercore_last_interaction", "$trackingData-performed")
        CrashReporter.setLong("playercore_last_interaction_timestamp", System.currentTimeMillis())
    }

    /**
     * A null param, or one whose toString is empty, yields the bare key. Otherwise the result is
     * "key(param)".
     */
    private fun CorePlayerInteraction.toTrackingData(param: Any?): String {
        val paramString = param?.toString()
        return if (TextUtils.isEmpty(paramString)) {
            trackingKey
        } else {
            "$trackingKey($paramString)"
        }
    }

    companion object {
        /**
         * Sets both library flags back to false, clearing state from an earlier load attempt.
         */
        fun reset() {
            CrashReporter.setBool("is_playercore_library_loaded", false)
            CrashReporter.setBool("is_playercore_library_load_attempt", false)
        }
    }
}
