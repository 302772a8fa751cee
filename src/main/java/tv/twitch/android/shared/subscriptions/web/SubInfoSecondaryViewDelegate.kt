/*
 * Builds the secondary panel, which stacks one call-to-action block per higher subscription tier
 * inside a container, plus a close button. bindTiers rebuilds the whole stack on each call. Each
 * tier's description states the emote count of everything below it, plus that tier's own extras.
 */
package tv.twitch.android.shared.subscriptions.web

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.models.web.ChannelInfoModel
import tv.twitch.android.shared.subscriptions.models.web.SubscriptionTier
import tv.twitch.android.shared.subscriptions.web.SubInfoFetcher.TierWithPromo
import tv.twitch.android.util.toHtmlSpanned
import tv.twitch.android.core.strings.R as StringsR

class SubInfoSecondaryViewDelegate(
    context: Context,
    root: View
) : BaseViewDelegate(context, root) {

    companion object {
        fun create(context: Context, container: ViewGroup?): SubInfoSecondaryViewDelegate {
            val rootView = LayoutInflater.from(context).inflate(
                R.layout.sub_tier_info_secondary_panel,
                container,
                false
            )
            return SubInfoSecondaryViewDelegate(context, rootView)
        }
    }

    private val mContainer: ViewGroup = root.findViewById(R.id.list_container)
    private val mCloseButton: View = root.findViewById(R.id.close_button)

    fun bindTiers(
        channelInfoModel: ChannelInfoModel,
        tiers: List<TierWithPromo>,
        onBuyButtonClick: (tier: SubscriptionTier) -> Unit,
        termsOfSaleUrlClickHandler: (() -> Unit)?
    ) {
        // Clears blocks from an earlier bind so repeated calls replace the stack instead of
        // appending duplicates.
        mContainer.removeAllViews()
        // The running total starts at the channel's base emote count. With 5 base emotes, a tier
        // adding 3 and then a tier adding 0: the first tier's string gets 5 and 3, and the second
        // uses the single-count string with 8.
        var cumulativeEmoteCount = channelInfoModel.filteredEmotes.size
        for ((index, tierAndPromo) in tiers.withIndex()) {
            val (tier, promotion) = tierAndPromo
            val tierEmoteCount: Int = tier.filteredEmotes.size
            val stringId: String = if (tierEmoteCount > 0) {
                context.resources.getString(
                    StringsR.string.subscribe_benefits_higher_tier_extra_emotes,
                    cumulativeEmoteCount,
                    tierEmoteCount
                )
            } else {
                context.resources.getString(
                    StringsR.string.subscribe_benefits_higher_tier,
                    cumulativeEmoteCount
                )
            }
            // The formatted resource string is parsed as HTML into styled text for the
            // description.
            val description = stringId.toHtmlSpanned()
            val delegate = SubInfoTierCtaViewDelegate.create(context, mContainer)
            delegate.removeFromParentAndAddTo(mContainer)
            delegate.bindCta(
                tier.customName,
                promotion,
                { onBuyButtonClick(tier) },
                description,
                tier.filteredEmotes,
                index == tiers.lastIndex,
                termsOfSaleUrlClickHandler
            )
            // The total is updated after binding, so each tier's description counts only earlier
            // tiers; the order of the list therefore matters.
            cumulativeEmoteCount += tierEmoteCount
        }
    }

    fun setCloseButtonClickListener(onClick: () -> Unit) {
        mCloseButton.setOnClickListener { onClick() }
    }
}
