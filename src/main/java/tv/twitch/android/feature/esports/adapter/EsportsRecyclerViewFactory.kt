/*
 * Builds the adapter items for an esports listing, one factory method per card kind. Each method
 * hands the injected activity, a caller-supplied view model and its event dispatcher to a concrete
 * RecyclerAdapterItem. Where the card needs them, it also passes helper objects built from the
 * item's VerticalShelfContentNode by three private factories: a tracking-info provider, a
 * recommendation-feedback provider and a theatre-playable provider. Each factory accepts only
 * certain node subtypes and throws IllegalArgumentException for the rest, so the node a caller
 * passes must fit every helper its card uses. The factory keeps no state beyond its injected
 * collaborators.
 */
package tv.twitch.android.feature.esports.adapter

import android.app.Activity
import android.graphics.Rect
import android.os.Parcelable
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.esports.adapter.item.CategoryViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsCategoryRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsFeaturedLiveStreamRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsHeaderRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveStreamRecyclerItemEvent
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveStreamViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsProfileRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsProfileViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsReplayRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsReplayViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsSeeAllButtonRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsSubHeaderRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.HeaderModelViewModel
import tv.twitch.android.feature.esports.tracker.EsportsTracker
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.Playable
import tv.twitch.android.shared.recommendations.RecommendationFeedbackInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayOverlayPresenter
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayPresenter
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.verticals.TheatrePlayableProvider
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProviderImpl
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher

/**
 * The two presenter Providers are passed through unresolved, so each live item decides when to
 * call get() instead of receiving a presenter built here.
 */
class EsportsRecyclerViewFactory @Inject constructor(
    private val activity: Activity,
    private val experience: Experience,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val streamAutoPlayOverlayPresenterProvider: Provider<StreamAutoPlayOverlayPresenter>,
    private val streamAutoPlayPresenterProvider: Provider<StreamAutoPlayPresenter>,
    private val transitionHelper: TransitionHelper
) {

    /**
     * Needs both tracking and recommendation feedback. The node must therefore be a Category or
     * LiveStream node, or createRecFeedbackInfoProvider throws while the card is being built.
     */
    fun createCategoryCard(
        categoryViewModel: CategoryViewModel,
        categoryEventDispatcher: EventDispatcher<EsportsCategoryRecyclerItem.Event>
    ): RecyclerAdapterItem {
        return EsportsCategoryRecyclerItem(
            activity, categoryViewModel, createVerticalTrackingInfoProvider(categoryViewModel.categoryModel),
            createRecFeedbackInfoProvider(categoryViewModel.categoryModel), experience, categoryEventDispatcher
        )
    }

    /**
     * Header cards take no node, so no tracking or playable helpers are built for them.
     */
    fun createHeaderItem(
        headerViewModel: HeaderModelViewModel,
        headerEventDispatcher: EventDispatcher<EsportsHeaderRecyclerItem.Event>
    ): RecyclerAdapterItem {
        return EsportsHeaderRecyclerItem(activity, headerViewModel, headerEventDispatcher)
    }

    /**
     * All three helpers are built from the same node, and only a LiveStream node is accepted by
     * all of them. This card gets the overlay auto-play presenter provider, unlike the featured
     * card.
     */
    fun createLiveCard(
        model: EsportsLiveStreamViewModel,
        rect: Rect?,
        liveEventDispatcher: EventDispatcher<EsportsLiveStreamRecyclerItemEvent>
    ): RecyclerAdapterItem {
        val liveStream = model.liveStream
        return EsportsLiveRecyclerItem(
            activity, model, rect, createVerticalTrackingInfoProvider(liveStream),
            createRecFeedbackInfoProvider(liveStream), createTheatrePlayableProvider(liveStream),
            streamAutoPlayOverlayPresenterProvider,
            liveEventDispatcher,
            transitionHelper
        )
    }

    /**
     * Same helpers as createLiveCard, but wired with the plain StreamAutoPlayPresenter provider
     * and with the dispatcher placed before it in the argument list.
     */
    fun createFeaturedLiveCard(
        model: EsportsLiveStreamViewModel,
        rect: Rect?,
        liveEventDispatcher: EventDispatcher<EsportsLiveStreamRecyclerItemEvent>
    ): RecyclerAdapterItem {
        val liveStream = model.liveStream
        return EsportsFeaturedLiveStreamRecyclerItem(
            activity, model, rect, createVerticalTrackingInfoProvider(liveStream),
            createRecFeedbackInfoProvider(liveStream), createTheatrePlayableProvider(liveStream),
            liveEventDispatcher,
            streamAutoPlayPresenterProvider,
            transitionHelper
        )
    }

    /**
     * Has no recommendation feedback. A Category node here would throw in
     * createTheatrePlayableProvider, because that factory has no Category branch.
     */
    fun createProfileCard(
        model: EsportsProfileViewModel,
        profileEventDispatcher: EventDispatcher<EsportsProfileRecyclerItem.Event>
    ): RecyclerAdapterItem = EsportsProfileRecyclerItem(
        activity, model, createVerticalTrackingInfoProvider(model.profileNode),
        createTheatrePlayableProvider(model.profileNode), profileEventDispatcher
    )

    /**
     * The only card given resumeWatchingFetcher. Like profiles, it gets tracking and a playable
     * but no recommendation feedback.
     */
    fun createReplayCard(
        model: EsportsReplayViewModel,
        replayEventDispatcher: EventDispatcher<EsportsReplayRecyclerItem.Event>
    ): RecyclerAdapterItem {
        return EsportsReplayRecyclerItem(
            activity, model, resumeWatchingFetcher,
            createVerticalTrackingInfoProvider(model.replayNode),
            createTheatrePlayableProvider(model.replayNode),
            replayEventDispatcher
        )
    }

    /**
     * Sub-headers are display-only: no dispatcher and no helpers.
     */
    fun createSubHeaderItem(model: EsportsSubHeaderRecyclerItem.SubHeaderModel): RecyclerAdapterItem {
        return EsportsSubHeaderRecyclerItem(activity, model)
    }

    /**
     * Carries only its view model and dispatcher, so it is built without a node.
     */
    fun createSeeAllButton(
        viewModel: EsportsSeeAllButtonRecyclerItem.SeeAllButtonViewModel,
        seeAllEventDispatcher: EventDispatcher<EsportsSeeAllButtonRecyclerItem.Event>
    ): RecyclerAdapterItem {
        return EsportsSeeAllButtonRecyclerItem(activity, viewModel, seeAllEventDispatcher)
    }

    /**
     * The sub-section is chosen inside the overridden getter, so the when runs on every call. An
     * unsupported node type therefore throws only when getSubSection is first called, not when the
     * card is created. For example, a Replay node yields
     * EsportsTracker.SubSection.Replay.trackingStr.
     */
    private fun createVerticalTrackingInfoProvider(node: VerticalShelfContentNode) : VerticalTrackingInfoProvider {
        return object : VerticalTrackingInfoProviderImpl(node) {
            override fun getSubSection(): String {
                return when (node) {
                    is VerticalShelfContentNode.Category -> EsportsTracker.SubSection.GameShelf
                    is VerticalShelfContentNode.Profile -> EsportsTracker.SubSection.ProPlayer
                    is VerticalShelfContentNode.LiveStream -> EsportsTracker.SubSection.LiveMatch
                    is VerticalShelfContentNode.Replay -> EsportsTracker.SubSection.Replay
                    else -> throw IllegalArgumentException("Unsupported shelfContentNode with contentType: "
                            + node.trackingInfo.contentType)
                }.trackingStr
            }
        }
    }

    /**
     * Unlike the tracking provider, the model is resolved eagerly here. An unsupported node, such
     * as Profile or Replay, throws while the card is being constructed. A LiveStream node
     * contributes the stream model unwrapped from its guest-star wrapper.
     */
    private fun createRecFeedbackInfoProvider(node: VerticalShelfContentNode) : RecommendationFeedbackInfoProvider {
        val nodeModel: Parcelable = when (node) {
            is VerticalShelfContentNode.Category -> node.gameModel
            is VerticalShelfContentNode.LiveStream -> node.streamModelWithGuestStarInfo.streamModel
            else -> throw IllegalArgumentException("RecFeedback not supported for contentType: "
                    + node.trackingInfo.contentType)
        }
        // The getter returns the captured nodeModel, so every read gives the same object chosen
        // above. trackingInfo is copied from the node once, when this object is created.
        return object : RecommendationFeedbackInfoProvider {
            override val model: Any
                get() = nodeModel
            override val trackingInfo: ItemImpressionTrackingInfo = node.trackingInfo
        }
    }

    /**
     * Also resolved eagerly: a Category node throws at card construction. Profile nodes give their
     * base stream model, Replay nodes their VOD model and LiveStream nodes the stream model
     * unwrapped from the guest-star wrapper.
     */
    private fun createTheatrePlayableProvider(node: VerticalShelfContentNode) : TheatrePlayableProvider {
        val streamModel: Playable = when (node) {
            is VerticalShelfContentNode.Profile -> node.streamModelBase
            is VerticalShelfContentNode.Replay -> node.vodModel
            is VerticalShelfContentNode.LiveStream -> node.streamModelWithGuestStarInfo.streamModel
            else -> throw IllegalArgumentException("No playable for this model")
        }
        // The getter returns the captured playable, and trackingInfo is read from the node once,
        // as in the recommendation provider.
        return object : TheatrePlayableProvider {
            override val playable: Playable
                get() = streamModel

            override val trackingInfo: ItemImpressionTrackingInfo = node.trackingInfo
        }
    }
}
