/*
 * Supplies the activity graph's top-navigation provider, with MainActivity's ToolbarPresenter
 * serving as it. A lazily built no-op provider is handed to NoOpInjectionFactory along with a lazy
 * toast utility.
 */
package tv.twitch.android.app.consumer.dagger.factory

import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.navigation.ToolbarPresenter
import tv.twitch.android.provider.primary.fragment.activity.NoopPrimaryFragmentActivityTopNavProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityTopNavProvider
import tv.twitch.android.util.ToastUtil

/**
 * Only MainActivity has the toolbar; any other activity gets the no-op provider.
 */
class PrimaryFragmentActivityTopNavProviderFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val toolbarPresenterProvider: Provider<ToolbarPresenter>,
    toastUtil: Lazy<ToastUtil>,
) : NoOpInjectionFactory<PrimaryFragmentActivityTopNavProvider>(toastUtil, lazy { NoopPrimaryFragmentActivityTopNavProvider() }) {
    // Because the cast comes first, ToolbarPresenter is fetched from its Provider only for
    // MainActivity or its subclasses. Any other activity yields null.
    override fun createInstance(): PrimaryFragmentActivityTopNavProvider? = (activity as? MainActivity)
        ?.run { toolbarPresenterProvider.get() }
}
