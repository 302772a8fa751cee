/*
 * Collects lifecycle events in arrival order, each with an optional tag, and hands out rising tag
 * numbers; fragments sharing one instance write into a single list.
 */
package tv.twitch.android.feature.viewer.main.debug.lifecycletest

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

class LifecycleEventTracker {

    data class TrackedLifecycleEvent(val lifecycleEvent: LifecycleAware.LifecycleEvent, val tag: String?)

    private val mutableTrackedLifecycleEvents = mutableListOf<TrackedLifecycleEvent>()
    private var tagNumber = 0

    /**
     * Pre-increment, so the first call returns 1 and number 0 stays free for the initial tag.
     */
    fun incrementAndGetTagNumber() = ++tagNumber

    fun trackLifecycleEvent(lifecycleEvent: LifecycleAware.LifecycleEvent, tag: String?) {
        mutableTrackedLifecycleEvents.add(TrackedLifecycleEvent(lifecycleEvent, tag))
    }

    fun getTrackedLifecycleEventsSnapshot(): List<TrackedLifecycleEvent> = ArrayList(mutableTrackedLifecycleEvents)
}
