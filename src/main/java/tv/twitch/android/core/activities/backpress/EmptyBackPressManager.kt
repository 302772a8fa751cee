package tv.twitch.android.core.activities.backpress

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

/**
 * The back press manager of a screen with no back button, such as a service's overlay: it takes
 * no callbacks, so no back press ever reaches one.
 */
class EmptyBackPressManager @Inject constructor() : BackPressManager {
    override fun enableBackPressFor(lifecycleAware: LifecycleAware, onBackPress: () -> Unit) = Unit

    override fun disableBackPressFor(lifecycleAware: LifecycleAware) = Unit

    override fun registerScope(lifecycleAware: LifecycleAware, scope: BackPressScope, scopeEnabledFlowable: Flowable<Boolean>) = Unit

    override fun hasActiveCallbacks(): Boolean = false
}
