/*
 * Resolves a view model factory on demand, taking the owner from a lazy delegate so it is created
 * on first invocation.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default factory if it has one, else the fragment's.
 */
class ExploreCategoryViewModelsDefault15(
    internal val fragment: Fragment,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Accessing the delegate's value triggers its initializer on the first call only.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        val hasDefaultFactory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        if (hasDefaultFactory != null) {
            val factory: ViewModelProvider.Factory? = hasDefaultFactory.defaultViewModelProviderFactory
            // A null factory from the owner falls back to the fragment's default factory.
            if (factory != null) {
                return factory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
