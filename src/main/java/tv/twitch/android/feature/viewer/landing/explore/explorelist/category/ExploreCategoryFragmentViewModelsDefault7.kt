/*
 * Invoking this calls ownerProducer each time and returns whatever ViewModelStoreOwner that
 * producer gives back.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ExploreCategoryFragmentViewModelsDefault7(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStoreOwner>(0),
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
