package tv.twitch.android.core.mvp.lifecycle

import io.reactivex.Flowable

/**
 * An object that follows its host's lifecycle: active while the host is shown, inactive while it
 * is hidden, told when its view goes away and when it is destroyed.
 */
interface LifecycleAware {

    val isActive: Boolean

    fun onActive()

    fun onInactive()

    fun onViewDetached()

    fun onDestroy()

    fun onConfigurationChanged()

    fun lifecycleStateObserver(): Flowable<LifecycleState>

    enum class LifecycleState {
        CREATED,
        ACTIVE,
        INACTIVE,
        DESTROYED
    }

    enum class LifecycleEvent {
        FRAGMENT_ON_ATTACH,
        FRAGMENT_ON_CREATE,
        FRAGMENT_ON_CREATE_VIEW,
        FRAGMENT_ON_ACTIVITY_CREATED,
        FRAGMENT_ON_START,
        FRAGMENT_ON_RESUME,
        FRAGMENT_ON_PAUSE,
        FRAGMENT_ON_STOP,
        FRAGMENT_ON_CONFIGURATION_CHANGED,
        FRAGMENT_ON_DESTROY_VIEW,
        FRAGMENT_ON_DESTROY,
        FRAGMENT_ON_DETACH,
        MVP_ACTIVE,
        MVP_INACTIVE,
        MVP_CONFIGURATION_CHANGED,
        MVP_VIEW_DETACHED,
        MVP_DESTROY
    }
}
