/*
 * Calls the owner producer again on every invocation and returns its result, with no caching.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.lifecycle.ViewModelStoreOwner

class ExploreCategoryViewModelsDefault12(
    internal val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
