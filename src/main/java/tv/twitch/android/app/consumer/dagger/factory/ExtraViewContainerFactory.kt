package tv.twitch.android.app.consumer.dagger.factory

import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import javax.inject.Inject
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.NoOpExtraViewContainer
import tv.twitch.android.util.ToastUtil

/**
 * The activity itself where it holds extra views; any other activity gets a NoOpExtraViewContainer.
 */
class ExtraViewContainerFactory @Inject constructor(
    private val activity: FragmentActivity,
    toastUtil: Lazy<ToastUtil>,
) : NoOpInjectionFactory<ExtraViewContainer>(toastUtil, lazy { NoOpExtraViewContainer() }) {
    override fun createInstance(): ExtraViewContainer? = activity as? ExtraViewContainer
}
