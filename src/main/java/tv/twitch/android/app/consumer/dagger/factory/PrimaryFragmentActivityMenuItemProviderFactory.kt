/*
 * Supplies the activity graph's PrimaryFragmentActivityMenuItemProvider by checking the injected
 * activity's type. The no-op fallback and the toast utility are handed to NoOpInjectionFactory
 * lazily, so neither is built unless it is read.
 */
package tv.twitch.android.app.consumer.dagger.factory

import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.MainActivityMenuItemProvider
import tv.twitch.android.provider.primary.fragment.activity.NoOpPrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.util.ToastUtil

/**
 * MainActivity's menu items for MainActivity; any other activity finds no item.
 */
class PrimaryFragmentActivityMenuItemProviderFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val mainActivityMenuItemProvider: Provider<MainActivityMenuItemProvider>,
    toastUtil: Lazy<ToastUtil>,
) : NoOpInjectionFactory<PrimaryFragmentActivityMenuItemProvider>(toastUtil, lazy { NoOpPrimaryFragmentActivityMenuItemProvider() }) {
    // The run block ignores its receiver; the safe cast only gates the call. The provider's get
    // runs only for MainActivity or a subclass, and any other activity yields null here.
    override fun createInstance(): PrimaryFragmentActivityMenuItemProvider? = (activity as? MainActivity)
        ?.run { mainActivityMenuItemProvider.get() }
}
