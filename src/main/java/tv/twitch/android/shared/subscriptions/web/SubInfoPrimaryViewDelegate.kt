/*
 * Builds the main subscription info panel: a grid of the channel's emotes, fed by an adapter
 * binder, above one call-to-action block for the paid subscription, plus a close button. The
 * create factory inflates the panel and builds the list delegate with item spacing and a
 * width-based span strategy. It also builds the call-to-action delegate and moves both child views
 * into their containers before constructing this delegate. The init block then attaches the
 * binder's adapter to the list, so later bindChannelInfo calls only push data. Configuration
 * changes are forwarded to the list delegate.
 */
package tv.twitch.android.shared.subscriptions.web

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.models.gifts.PromotionModel
import tv.twitch.android.shared.subscriptions.models.web.ChannelInfoModel
import tv.twitch.android.shared.subscriptions.web.SubInfoFetcher.TierWithPromo
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR

class SubInfoPrimaryViewDelegate(
    context: Context,
    root: View,
    private val mContentListViewDelegate: ContentListViewDelegate,
    private val mCtaViewDelegate: SubInfoTierCtaViewDelegate,
    private val mAdapterBinder: SubEmotesAdapterBinder
) : BaseViewDelegate(context, root) {

    companion object {
        fun create(
            context: Context,
            container: ViewGroup?,
            primaryFragmentActivityType: PrimaryFragmentActivityType
        ): SubInfoPrimaryViewDelegate {
            val inflater = LayoutInflater.from(context)
            val rootView = inflater.inflate(R.layout.sub_tier_info_main_panel, container, false)
            val listContainerView = rootView.findViewById<ViewGroup>(R.id.list_container)
            val ctaContainerView = rootView.findViewById<ViewGroup>(R.id.cta_container)
            val adapterBinder = SubEmotesAdapterBinder.create(context, primaryFragmentActivityType)
            // Items are spaced by default_margin_large, and the column count comes from a maximum
            // item width equal to the emote palette column width, the same size the call-to-action
            // block uses for its emote views.
            val listViewDelegateConfig = ListViewDelegateConfig.custom(
                ListOrGridSpacingItemDecoration(
                    context,
                    CoreR.dimen.default_margin_large
                ),
                SpanCountStrategy.MaxItemWidth(CoreR.dimen.subscriber_emote_palette_column_width)
            )
            val listViewDelegate = ContentListViewDelegate.createCustom(
                inflater,
                listContainerView,
                listViewDelegateConfig,
                NoContentConfig.createDefaultConfig(context)
            )
            listViewDelegate.setGridViewId(CoreR.id.sub_info_primary_recycler)
            val ctaViewDelegate = SubInfoTierCtaViewDelegate.create(context, ctaContainerView)
            // Both child delegates were inflated without being attached; removeFromParentAndAddTo
            // places each root inside its matching container of the panel.
            listViewDelegate.removeFromParentAndAddTo(listContainerView)
            ctaViewDelegate.removeFromParentAndAddTo(ctaContainerView)
            return SubInfoPrimaryViewDelegate(
                context,
                rootView,
                listViewDelegate,
                ctaViewDelegate,
                adapterBinder
            )
        }
    }

    private val mCloseButton: View = root.findViewById(R.id.close_button)

    init {
        // The adapter is attached once, at construction, so the list is already wired when
        // bindChannelInfo later feeds channel data into the same binder.
        mContentListViewDelegate.setAdapter(mAdapterBinder.getAdapter())
    }

    fun bindChannelInfo(
        channelDisplayName: String,
        channelInfoModel: ChannelInfoModel,
        promotionModel: PromotionModel,
        allTiers: List<TierWithPromo>?,
        onBuyButtonClick: () -> Unit,
        onSeeMoreButtonClick: (() -> Unit)?,
        termsOfSaleUrlClickHandler: (() -> Unit)?
    ) {
        // Channel name and emote data go to the adapter binder, which owns the grid contents.
        mAdapterBinder.bindChannelInfo(channelDisplayName, channelInfoModel)

        // The paid call-to-action gets a fixed localized title and no description or extra emote
        // row. The legal notice and price disclaimer appear only when a terms-of-sale handler is
        // supplied.
        mCtaViewDelegate.bindCta(
            context.getString(StringsR.string.subscription_paid),
            promotionModel,
            onBuyButtonClick,
            description = null,
            filteredEmotes = null,
            showLegalNotice = termsOfSaleUrlClickHandler != null,
            onTermsOfSaleClicked = termsOfSaleUrlClickHandler
        )

        // The see-more button is shown whenever a tier list exists, even an empty one. If
        // onSeeMoreButtonClick is null, the button is visible but its click does nothing. Nothing
        // here hides it again on a later bind with null tiers.
        if (allTiers != null) {
            mCtaViewDelegate.bindAndShowSeeMoreButton {
                onSeeMoreButtonClick?.invoke()
            }
        }
    }

    fun setCloseButtonClickListener(onClick: () -> Unit) {
        // Each call replaces the previous listener; the close button holds only one.
        mCloseButton.setOnClickListener { onClick() }
    }

    override fun onConfigurationChanged() {
        mContentListViewDelegate.onConfigurationChanged()
    }
}
