package tv.twitch.android.shared.player.ads

import javax.inject.Inject
import tv.twitch.android.models.ads.Obstruction

/**
 * Gathers the views that the registered providers draw over the ad player.
 */
class ObstructingViewsSupplier @Inject constructor() {
    private val providers = LinkedHashSet<ObstructingViewsProvider>()

    fun registerObstructingViews(provider: ObstructingViewsProvider) {
        providers.add(provider)
    }

    fun getAllObstructingViews(): Set<Obstruction> =
        providers.flatMapTo(LinkedHashSet()) { it.getObstructingViews() }
}
