/*
 * Supplies the banner provider for the current activity. Inside `MainActivity` it is the
 * persistent banner presenter. Any other activity gets a `NoOpActivityBannerProvider` through the
 * base class fallback, along with its debug warning.
 */
package tv.twitch.android.app.consumer.dagger.factory

import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.navigation.PersistentBannerPresenter
import tv.twitch.android.provider.primary.fragment.activity.NoOpActivityBannerProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.util.ToastUtil

class PrimaryFragmentActivityBannerProviderFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val persistentBannerPresenterProvider: Provider<PersistentBannerPresenter>,
    toastUtil: Lazy<ToastUtil>,
) : NoOpInjectionFactory<PrimaryFragmentActivityBannerProvider>(toastUtil, lazy { NoOpActivityBannerProvider() }) {
    // `as?` yields null for any activity that is not `MainActivity`, so `run` is skipped and the
    // null result makes the base class return the no-op provider.
    override fun createInstance(): PrimaryFragmentActivityBannerProvider? = (activity as? MainActivity)
        ?.run { persistentBannerPresenterProvider.get() }
}
