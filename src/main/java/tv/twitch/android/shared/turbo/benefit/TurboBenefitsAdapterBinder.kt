package tv.twitch.android.shared.turbo.benefit

import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter

/**
 * The rows of the Turbo benefits list: one item a benefit, in the order TurboBenefit declares.
 */
class TurboBenefitsAdapterBinder @Inject constructor(
    val adapter: TwitchAdapter,
) {
    init {
        adapter.setAdapterItems(TurboBenefit.values().map { TurboBenefitRecyclerItem(it) })
    }
}
