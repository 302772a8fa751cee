/*
 * Gives the ViewModelStore of the lazily resolved owner. Resolution happens once, on the first
 * read of value.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class ExploreCategoryFragmentViewModelsDefault8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
