/*
 * Builds the rows of an esports page inside one sectioned adapter. Each public method turns models
 * into recycler items through the factory, hands every item the dispatcher for its kind of event,
 * and adds the result to the adapter as a new section. Lists of cards become one section laid out
 * by the caller's span count strategy. A single row, such as a header, a see-all button, a
 * featured stream or the whole category carousel, becomes a one-item section with a constant item
 * count of 1. The header delegate reads view types back from this same adapter to pick out header
 * rows.
 */
package tv.twitch.android.feature.esports.adapter

import android.graphics.Rect

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Provider

import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.esports.R
import tv.twitch.android.feature.esports.adapter.item.CategoryViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsCategoryRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsHeaderRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveStreamRecyclerItemEvent
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveStreamViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsProfileRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsProfileViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsReplayRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsReplayViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsSeeAllButtonRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsSubHeaderRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.HeaderModelViewModel
import tv.twitch.android.feature.esports.common.EsportsTextTokenHelper
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode

/**
 * The adapter and the dispatchers are public, and the same dispatcher instance goes to every item
 * of a kind, so events from all rows of that kind arrive on one dispatcher.
 */
class EsportsAdapterBinderHelper @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchSectionAdapter,
    private val esportsRecyclerViewFactory: EsportsRecyclerViewFactory,
    val categoryEventDispatcher: EventDispatcher<EsportsCategoryRecyclerItem.Event>,
    val liveEventDispatcher: EventDispatcher<EsportsLiveStreamRecyclerItemEvent>,
    val profileEventDispatcher: EventDispatcher<EsportsProfileRecyclerItem.Event>,
    val replayEventDispatcher: EventDispatcher<EsportsReplayRecyclerItem.Event>,
    val headerEventDispatcher: EventDispatcher<EsportsHeaderRecyclerItem.Event>,
    val seeAllEventDispatcher: EventDispatcher<EsportsSeeAllButtonRecyclerItem.Event>,
    private val impressionTrackerProvider: Provider<ImpressionTracker>,
    private val esportsTextTokenHelper: EsportsTextTokenHelper
) {
    // Header and sub-header rows count as headers.
    val headerDelegate = IsHeaderDelegate { index ->
        adapter.getItemViewType(index).let { viewType ->
            viewType == R.layout.esports_header_recycler_item || viewType == R.layout.esports_text_subheader_recycler_item
        }
    }

    /**
     * Produces the same result as createAndAddHeaderSection: one header item from the factory in a
     * one-item section.
     */
    fun createAndAddHeaderItem(headerViewModel: HeaderModelViewModel) {
        createAndAddFullWidthSection(
            esportsRecyclerViewFactory.createHeaderItem(
                headerViewModel,
                headerEventDispatcher
            )
        )
    }

    fun createAndAddSeeAllButton(buttonViewModel: EsportsSeeAllButtonRecyclerItem.SeeAllButtonViewModel) {
        createAndAddFullWidthSection(
            esportsRecyclerViewFactory.createSeeAllButton(
                buttonViewModel,
                seeAllEventDispatcher
            )
        )
    }

    /**
     * Passes null for the rect, whereas featured cards built inside createAndAddLiveStreamSection
     * receive the caller's rect.
     */
    fun createAndAddFeaturedStreamSection(model: EsportsLiveStreamViewModel) {
        createAndAddFullWidthSection(
            esportsRecyclerViewFactory.createFeaturedLiveCard(
                model,
                null,
                liveEventDispatcher
            )
        )
    }

    fun createAndAddLiveStreamSection(
        esportsLiveStreamViewModels: List<EsportsLiveStreamViewModel>,
        rect: Rect?,
        spanCountStrategy: SpanCountStrategy
    ) {
        // Chooses the card per model: models flagged as featured get a featured card and the rest
        // get a regular live card, all with the same rect and dispatcher. For example, with one
        // featured and two regular models, one section holds one featured card and then two live
        // cards, in input order.
        esportsLiveStreamViewModels.map {
            if (it.isFeatured) {
                esportsRecyclerViewFactory.createFeaturedLiveCard(
                    it,
                    rect,
                    liveEventDispatcher
                )
            } else {
                esportsRecyclerViewFactory.createLiveCard(it, rect, liveEventDispatcher)
            }
        }.also {
            // Runs even for an empty list, so an empty section is still added.
            createAndAddContentSection(it, spanCountStrategy)
        }
    }

    fun createAndAddProfileSection(
        profiles: List<VerticalShelfContentNode.Profile>,
        spanCountStrategy: SpanCountStrategy
    ) {
        // Each profile view model combines display-name text from the profile's stream model,
        // subtitle text built from the profile and the channel logo URL from the same stream
        // model.
        profiles.map { profile ->
            esportsRecyclerViewFactory.createProfileCard(
                EsportsProfileViewModel(
                    profile,
                    esportsTextTokenHelper.createDisplayNameText(profile.streamModelBase),
                    esportsTextTokenHelper.createSubtitleText(profile),
                    profile.streamModelBase.channelLogoURL
                ),
                profileEventDispatcher
            )
        }.also {
            // An empty profile list still adds an empty section.
            createAndAddContentSection(it, spanCountStrategy)
        }
    }

    fun createAndAddReplaysSection(
        replays: List<VerticalShelfContentNode.Replay>,
        spanCountStrategy: SpanCountStrategy
    ) {
        // Replay view models get only a subtitle from the text token helper, unlike profiles,
        // which also get a display name and logo.
        replays.map { replay ->
            esportsRecyclerViewFactory.createReplayCard(
                EsportsReplayViewModel(
                    replay,
                    esportsTextTokenHelper.createSubtitleText(replay)
                ),
                replayEventDispatcher
            )
        }.also {
            // An empty replay list still adds an empty section.
            createAndAddContentSection(it, spanCountStrategy)
        }
    }

    fun createAndAddCategoriesSection(
        categories: List<VerticalShelfContentNode.Category>,
        impressionTrackerListener: ImpressionTracker.Listener
    ) {
        // The first map builds view models and the second turns them into cards. The cards then go
        // into a separate inner adapter hosted by one horizontal list item, so the whole category
        // list takes up a single row of the outer adapter.
        categories.map { category ->
            val metadata = category.metadata
            // The title is always parsed for text tokens.
            val displayName = esportsTextTokenHelper.parseTextTokens(metadata.title)
            // A null subtitle stays null instead of being parsed.
            val subTitle = metadata.subtitle?.let { esportsTextTokenHelper.parseTextTokens(it) }
            val isLive = metadata.isLive
            CategoryViewModel(category, displayName, subTitle, isLive)
        }.map { categoryViewModel ->
            esportsRecyclerViewFactory.createCategoryCard(
                categoryViewModel,
                categoryEventDispatcher
            )
        }.let { items ->
            TwitchAdapter().also {
                // The inner adapter holds only the category cards. It is separate from the
                // sectioned adapter this class adds sections to.
                it.setAdapterItems(items)
            }.let { adapter ->
                HorizontalListRecyclerItem(false).also {
                    // Takes a tracker from the provider and sets the caller's listener on it
                    // before attaching it to the carousel, so impressions inside this row are
                    // reported to that listener.
                    it.impressionTracker = impressionTrackerProvider.get().apply {
                        setListener(impressionTrackerListener)
                    }
                    it.adapter = adapter
                }
            }.also {
                // The carousel is added as one full-width section even when the category list is
                // empty.
                createAndAddFullWidthSection(it)
            }
        }
    }

    fun createAndAddHeaderSection(
        headerViewModel: HeaderModelViewModel
    ) {
        createAndAddFullWidthSection(
            esportsRecyclerViewFactory.createHeaderItem(
                headerViewModel,
                headerEventDispatcher
            )
        )
    }

    fun createAndAddSubHeaderSection(
        subHeaderModel: EsportsSubHeaderRecyclerItem.SubHeaderModel
    ) {
        // Sub-header items get no event dispatcher, unlike the other rows built here.
        createAndAddFullWidthSection(
            esportsRecyclerViewFactory.createSubHeaderItem(
                subHeaderModel
            )
        )
    }

    /**
     * Every section is given a header config that never shows a section header, so header rows on
     * this page come only from the header and sub-header items. The item list is copied with
     * toMutableList before it is handed to the section.
     */
    private fun createAndAddContentSection(
        it: List<RecyclerAdapterItem>,
        spanCountStrategy: SpanCountStrategy
    ) {
        adapter.addSection(
            ContentAdapterSection(
                HeaderConfig(SectionHeaderDisplayConfig.NEVER_SHOW), it.toMutableList(), spanCountStrategy
            )
        )
    }

    private fun createAndAddFullWidthSection(item: RecyclerAdapterItem) {
        // A constant item count of 1 lays out the single item by itself in its section.
        createAndAddContentSection(listOf(item), SpanCountStrategy.ConstantItemCount(1))
    }
}
