/*
 * Derives one active flag from whether the host is started and whether visibilityProvider reports
 * it visible, and notifies the registered objects only when that flag flips. Start and resume read
 * the visibility, while pause and stop force the flag off. View detach and destroy first make the
 * objects inactive and then pass their own event on; destroy also drops every registration.
 */
package tv.twitch.android.core.mvp.lifecycle

/**
 * Turns a host's lifecycle callbacks into the active/inactive events of the objects registered
 * with it. An object is active while the host is started and visible; each change is sent once.
 */
class LifecycleEventDispatcher(private val visibilityProvider: VisibilityProvider) {
    private val lifecycleAwareObjects = mutableListOf<LifecycleAware>()
    private var isStarted = false
    private var isActive = false

    fun registerForLifecycleEvents(lifecycleAware: LifecycleAware) {
        lifecycleAwareObjects.add(lifecycleAware)
        // An object registered while already active catches up at once, because the dispatcher
        // sends nothing more until the flag changes.
        if (isActive) {
            lifecycleAware.onActive()
        }
    }

    fun onStart() {
        isStarted = true
        updateActive(visibilityProvider.isVisible())
    }

    fun onResume() {
        isStarted = true
        updateActive(visibilityProvider.isVisible())
    }

    fun onPause() {
        isStarted = false
        updateActive(false)
    }

    fun onStop() {
        isStarted = false
        updateActive(false)
    }

    fun onVisibilityChange(isVisible: Boolean) {
        updateActive(isStarted && isVisible)
    }

    fun onConfigurationChanged() {
        lifecycleAwareObjects.toList().forEach { it.onConfigurationChanged() }
    }

    fun onViewDetached() {
        updateActive(false)
        lifecycleAwareObjects.toList().forEach { it.onViewDetached() }
    }

    fun onDestroy() {
        updateActive(false)
        lifecycleAwareObjects.toList().forEach { it.onDestroy() }
        lifecycleAwareObjects.clear()
    }

    private fun updateActive(shouldBeActive: Boolean) {
        val active = shouldBeActive && isStarted
        // Nothing is sent when the value is unchanged, so onStart followed by onResume notifies
        // only once.
        if (active == isActive) return
        isActive = active
        lifecycleAwareObjects.toList().forEach {
            if (active) it.onActive() else it.onInactive()
        }
    }
}
