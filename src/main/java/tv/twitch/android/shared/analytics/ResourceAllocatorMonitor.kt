/*
 * Keeps process-wide integer counters in a concurrent map, keyed by AppResource.countKey with
 * "created" or "allocated". A missing key reads as 0. Updates are synchronized, so each
 * read-add-write happens as one step, while the getters read without the lock.
 */
package tv.twitch.android.shared.analytics

import java.util.concurrent.ConcurrentHashMap

/**
 * Mechanism for monitoring different resources allocation
 */
object ResourceAllocatorMonitor {

    private val resourceMap = ConcurrentHashMap<String, Int>()

    fun createdResourceCount(resource: AppResource) =
        resource.countKey("created").getInteractionCount()

    fun allocatedResourceCount(resource: AppResource) =
        resource.countKey("allocated").getInteractionCount()

    fun incrementAndGetResourceCreatedCount(resource: AppResource) =
        updateAndGetCountByKey(resource.countKey("created"), 1)

    fun updateAndGetResourceAllocatedCount(resource: AppResource, count: Int) =
        updateAndGetCountByKey(resource.countKey("allocated"), count)

    /**
     * The adjustment may be negative. For example, a stored value of 3 with an adjustment of -1
     * stores and returns 2.
     */
    @Synchronized
    fun updateAndGetCountByKey(key: String, adjustment: Int): Int =
        (key.getInteractionCount() + adjustment).also {
            resourceMap[key] = it
        }

    private fun String.getInteractionCount() = resourceMap[this] ?: 0

}
