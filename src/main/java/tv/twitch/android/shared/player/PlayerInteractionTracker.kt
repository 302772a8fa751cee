/*
 * Counts resource creation and allocation through ResourceAllocatorMonitor, copies those counts to
 * the crash reporter as integers, and passes each change to ResourceAllocatorTracker. Creating a
 * resource raises both its created and allocated counts. Releasing it lowers only the allocated
 * count. In debug builds, a player resource can also show a toast with both counts when the
 * companion flag is on.
 */
package tv.twitch.android.shared.player

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.shared.analytics.AppResource
import tv.twitch.android.shared.analytics.ResourceAllocatorMonitor
import tv.twitch.android.shared.analytics.ResourceAllocatorTracker
import tv.twitch.android.shared.analytics.resource
import tv.twitch.android.shared.analytics.specificKey
import tv.twitch.android.util.ToastUtil

class PlayerInteractionTracker @Inject constructor(
    private val context: Context,
    private val resourceAllocatorTracker: ResourceAllocatorTracker
) {

    /**
     * The created count only ever goes up. The allocated count moves by one on each create or
     * release, so a matched create and release brings it back to its earlier value.
     */
    fun onResourceCreated(resource: AppResource) {
        val countCreated = ResourceAllocatorMonitor.incrementAndGetResourceCreatedCount(resource)
        CrashReporter.setInteger(resource.trackingKey("created"), countCreated)
        updateAllocatedResourceCount(resource, 1)
        trackResource(resource)
    }

    fun onResourceReleased(resource: AppResource) {
        updateAllocatedResourceCount(resource, -1)
        trackResource(resource)
    }

    /**
     * Builds a key specific to the implementation from the interaction name, adds one to the count
     * stored under that key, and returns the new value.
     */
    fun incrementAndGetInteractionCountByKey(playerImplementation: PlayerImplementation, interaction: String): Int {
        val key = playerImplementation.specificKey(interaction)

        return ResourceAllocatorMonitor.updateAndGetCountByKey(key, 1)
    }

    private fun updateAllocatedResourceCount(resource: AppResource, delta: Int) {
        val countAllocated = ResourceAllocatorMonitor.updateAndGetResourceAllocatedCount(resource, delta)
        CrashReporter.setInteger(resource.trackingKey("allocated"), countAllocated)
    }

    private fun trackResource(resource: AppResource) {
        resourceAllocatorTracker.trackResource(resource)

        if (BuildConfigUtil.isDebugConfigEnabled() && resource is AppResource.Player) {
            toastInteractionDataIfEnabled(context, resource.implementation)
        }
    }

    companion object {
        /**
         * The flag is volatile, so a change made on one thread is seen by callers of
         * toastInteractionDataIfEnabled on other threads.
         */
        @Volatile
        var isPlayersCountToastEnabled: Boolean = false

        fun toastInteractionDataIfEnabled(context: Context, implementation: PlayerImplementation) {
            if (isPlayersCountToastEnabled) {
                val player = implementation.resource()

                ToastUtil.create(context).showToast(
                    context.getString(
                        R.string.player_instances_debug_toast_message,
                        ResourceAllocatorMonitor.allocatedResourceCount(player),
                        ResourceAllocatorMonitor.createdResourceCount(player)
                    )
                )
            }
        }
    }
}
