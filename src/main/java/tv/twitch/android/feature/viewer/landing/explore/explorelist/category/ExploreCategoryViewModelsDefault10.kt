/*
 * Resolves a view model factory only when invoked. The owner comes from a lazy delegate, so the
 * owner is first created on the first call.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default factory if it has one, else the fragment's.
 */
class ExploreCategoryViewModelsDefault10(
    internal val fragment: Fragment,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the value runs the lazy initializer if it has not run yet.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        val hasDefaultFactory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        if (hasDefaultFactory != null) {
            val factory: ViewModelProvider.Factory? = hasDefaultFactory.defaultViewModelProviderFactory
            // A null default factory falls through to the fragment's factory, as does an owner
            // without HasDefaultViewModelProviderFactory.
            if (factory != null) {
                return factory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
