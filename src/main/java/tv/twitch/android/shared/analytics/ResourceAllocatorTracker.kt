/*
 * Sends a "resource_allocator" event for an AppResource. The event carries the resource's created
 * and allocated counts from ResourceAllocatorMonitor, its tracking type, the up time in seconds
 * and the last location held by AppLocationMonitor.
 */
package tv.twitch.android.shared.analytics

import javax.inject.Inject
import tv.twitch.android.shared.analytics.location.AppLocationMonitor

class ResourceAllocatorTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val appLocationMonitor: AppLocationMonitor,
) {
    companion object {
        private const val EVENT_RESOURCE_ALLOCATOR = "resource_allocator"
    }

    fun trackResource(resource: AppResource) {
        analyticsTracker.trackEvent(EVENT_RESOURCE_ALLOCATOR, resource.toSpadeProperties())
    }

    private fun AppResource.toSpadeProperties(): Map<String, Any?> {
        return buildMap {
            // The counts are only read here. Incrementing them is left to callers of
            // ResourceAllocatorMonitor.
            put("resource_created_count", ResourceAllocatorMonitor.createdResourceCount(this@toSpadeProperties))
            put("resource_allocated_count", ResourceAllocatorMonitor.allocatedResourceCount(this@toSpadeProperties))
            put("resource_type", trackingType())
            put("up_time", UpTimeCalculator.currentUpTimeSeconds())
            put("location", appLocationMonitor.location)
        }
    }
}
