package tv.twitch.android.core.activities.backpress

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

/**
 * Lets lifecycle-aware objects take the back press while they are active.
 */
interface BackPressManager {
    fun enableBackPressFor(lifecycleAware: LifecycleAware, onBackPress: () -> Unit)

    fun disableBackPressFor(lifecycleAware: LifecycleAware)

    fun registerScope(lifecycleAware: LifecycleAware, scope: BackPressScope, scopeEnabledFlowable: Flowable<Boolean>)

    fun hasActiveCallbacks(): Boolean
}
