/*
 * Picks the creation extras for a view model when invoked, trying the caller's producer, then the
 * owner, then an empty fallback.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the given extras if any, else the owner's default extras, else empty ones.
 */
class ExploreCategoryViewModelsDefault14(
    internal val extrasProducer: Function0<CreationExtras?>?,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The local copy lets the nullable property be smart-cast after the null check.
        val extrasProducer: Function0<CreationExtras?>? = extrasProducer
        if (extrasProducer != null) {
            val producedExtras: CreationExtras? = extrasProducer.invoke()
            // The producer may itself return null, and that case falls through to the owner.
            if (producedExtras != null) {
                return producedExtras
            }
        }
        // The lazy owner is only touched when the producer gives nothing.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        val hasDefaultExtras: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        if (hasDefaultExtras != null) {
            return hasDefaultExtras.defaultViewModelCreationExtras
        }
        // Owners without HasDefaultViewModelProviderFactory get empty extras rather than null.
        return CreationExtras.Empty
    }
}
