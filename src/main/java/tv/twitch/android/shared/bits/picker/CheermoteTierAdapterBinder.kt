/*
 * Shows the tiers of one cheermote prefix as picker rows in a flat adapter and reports a tapped
 * tier, with its amount, to the bits picker presenter. Each tier's minimum bits amount picks a
 * static image and tier color, plus an animated image, from the helper. Rows show the amount and
 * use a plural talkback string. Taps reach listeners through eventObserver.
 */
package tv.twitch.android.shared.bits.picker

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.bits.CheermoteAnimationType
import tv.twitch.android.models.bits.CheermoteTier
import tv.twitch.android.shared.bits.BitRecyclerItem
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper

class CheermoteTierAdapterBinder @Inject constructor(
    private val context: Context,
    val twitchAdapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<BitsPickerPresenter.Event.View>
) {
    val eventObserver: Flowable<BitsPickerPresenter.Event.View> = eventDispatcher.eventObserver()

    fun bind(cheermotesHelper: CheermotesHelper, prefix: String, cheermoteTiers: List<CheermoteTier>) {
        // Tiers whose static image or color cannot be resolved are dropped, so the row count can
        // be lower than the tier count.
        val items = cheermoteTiers.mapNotNull {
            val (bitImageUrl, primaryColor) = cheermotesHelper.getBitsImageUrlAndTierColor(
                prefix,
                it.minBitsAmount,
                CheermoteAnimationType.Static,
                context
            )
            if (bitImageUrl == null || primaryColor == null) {
                return@mapNotNull null
            }
            val bitAmount = it.minBitsAmount
            // The animated image URL is looked up for the same prefix and amount as the static
            // one, and it is passed on without a null check.
            val gifImageUrl = cheermotesHelper.getBitsImageUrl(
                prefix, bitAmount, CheermoteAnimationType.Animated, context
            )
            // The amount goes to the plural string twice: first as the quantity that picks the
            // plural form, then as a format argument beside the prefix.
            BitRecyclerItem.createWithText(
                bitImageUrl,
                primaryColor,
                gifImageUrl,
                prefix,
                bitAmount,
                StringResource.fromPluralId(R.plurals.cheermote_tier_talkback,
                    bitAmount,
                    prefix,
                    bitAmount)) { cheerString, amount ->
                eventDispatcher.pushEvent(BitsPickerPresenter.Event.View.OnCheermoteTierClicked(cheerString, amount))
            }
        }
        // Unlike the cheermote list binder, bind does not call clear first; the whole mapped list
        // goes to setAdapterItems.
        twitchAdapter.setAdapterItems(items)
    }

    fun clear() {
        twitchAdapter.clear()
    }
}
