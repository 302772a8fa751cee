/*
 * Each call delegates to ownerProducer, so the owner returned can differ between calls if the
 * producer returns different owners.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ExploreCategoryFragmentViewModelsDefault2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStoreOwner>(0),
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
