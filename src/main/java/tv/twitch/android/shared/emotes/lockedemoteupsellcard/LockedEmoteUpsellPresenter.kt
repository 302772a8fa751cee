/*
 * Drives the upsell card shown when a user taps an emote they cannot use yet. startWithLockedEmote
 * inflates the card and pushes the tapped emote into lockedEmoteClicked. While the view is
 * attached, attach turns each pushed emote into a fetch of the channel's follower or subscriber
 * emote sets, then into a Loaded or Error state that is rendered automatically. The same attach
 * call maps view events to subscribe routing, a follow request or closing the card. Back-press
 * handling and every subscription made in attach last only until the view detaches.
 */
package tv.twitch.android.shared.emotes.lockedemoteupsellcard

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteModelType
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesPresenterUtils
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionTracker
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.util.Optional

/**
 * The view delegate comes from viewFactory, so showing and hiding the card is done through
 * viewFactory's inflate and detach rather than by the caller.
 */
class LockedEmoteUpsellPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val emoteFetcher: EmoteFetcher,
    private val subscriptionRouter: SubscriptionRouter,
    private val subscriptionTracker: ISubscriptionTracker,
    private val animatedEmotesPresenterUtils: AnimatedEmotesPresenterUtils,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    private val followsManager: FollowsManager,
    @Named("screenName") private val screenName: String,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val backPressManager: BackPressManager,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
    private val viewFactory: LockedEmoteUpsellViewDelegateFactory,
    private val meowSubsExperiment: MeowSubsExperiment,
    private val theatreCommerceRequestUpdater: DataUpdater<TheatreCommerceRequest>
) :
    RxPresenter<LockedEmoteUpsellPresenter.State, LockedEmoteUpsellViewDelegate>() {

    // subscribe flow was started
    enum class LockedEmoteUpsellEvents {
        /**
         * Pushed once for each SubscribeClicked event, before tracking and routing, so listeners
         * on eventObservable learn of it even when the theatre commerce path handles the purchase.
         */
        SUBSCRIPTION_FLOW_STARTED
    }

    /**
     * emoteType selects the path for both fetching and text: FOLLOWER uses the follower emote set
     * and follow wording, and every other type uses subscription emotes and subscribe wording.
     */
    data class LockedEmoteData(
        val emoteId: String,
        val emoteToken: String,
        val channelId: Int,
        val emoteType: EmoteModelType
    )

    /**
     * Holds the latest tapped emote; each push is turned into a fetch by the loadedState chain
     * built in attach.
     */
    private val lockedEmoteClicked = StateObserver<LockedEmoteData>()

    private val lockedEmoteUpsellEventsDispatcher = EventDispatcher<LockedEmoteUpsellEvents>()
    val eventObservable = lockedEmoteUpsellEventsDispatcher.eventObserver()

    /**
     * After this, every pushState call re-renders the view with the new State, and the presenter
     * is tied to the viewFactory container.
     */
    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: LockedEmoteUpsellViewDelegate) {
        super.attach(viewDelegate)

        // Back presses go to the view delegate only while attached; onViewDetached removes the
        // handler.
        backPressManager.enableBackPressFor(this) {
            viewDelegate.onBackPressed()
        }

        // withLatestFrom pairs each view event with the most recent chat mode metadata, and view
        // events that arrive before the metadata stream has emitted anything are dropped.
        directSubscribe(
            viewDelegate
                .eventObserver()
                .withLatestFrom(chatModeMetadataProvider.dataObserver()) { event, chatMetadata ->
                    event to chatMetadata
                },
            DisposeOn.VIEW_DETACHED
        ) { (event, chatMetadata) ->
            if (event is LockedEmoteUpsellViewDelegate.Event.SubscribeClicked) {
                lockedEmoteUpsellEventsDispatcher.pushEvent(LockedEmoteUpsellEvents.SUBSCRIPTION_FLOW_STARTED)

                subscriptionTracker.trackTapSubscribe(
                    SubscriptionScreen.EMOTE_PICKER,
                    event.subscriptionChannelModel.id,
                    isSubscribed = false
                )
                // The theatre commerce request is used only when the experiment is on and the
                // screen name matches theatre mode. This path reads metadata from
                // getChatModeMetadata() rather than from the paired chatMetadata value.
                if (meowSubsExperiment.meowSubsEnabled() && screenName == SubscriptionScreen.THEATRE_MODE.screenName) {
                    theatreCommerceRequestUpdater.pushUpdate(
                        TheatreCommerceRequest.ShowSubscriptionOptionsRequested(
                            subscriptionPageType = SubscriptionPageType.SubscribePageType,
                            subscribeButtonTrackingMetadata = event.subscribeButtonTrackingMetadata,
                            subscriptionScreen = SubscriptionScreen.EMOTE_PICKER,
                            chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                        )
                    )
                } else {
                    // All other screens open the subscription dialog directly, passing isEligible
                    // as false and the metadata paired by withLatestFrom.
                    subscriptionRouter.showSubscriptionDialog(
                        activity = fragmentActivity,
                        subscriptionChannelModel = event.subscriptionChannelModel,
                        subscriptionScreen = SubscriptionScreen.EMOTE_PICKER,
                        isEligible = false,
                        subscribeButtonTrackingMetadata = event.subscribeButtonTrackingMetadata,
                        chatModeMetadata = chatMetadata
                    )
                }
            } else if (event is LockedEmoteUpsellViewDelegate.Event.FollowClicked) {
                // Only the first broadcaster emission is used. The card is detached in the success
                // callback, and the error callback is empty, so a failed lookup or follow leaves
                // the card on screen.
                chatPropertiesProvider.chatBroadcaster().firstOrError()
                    .flatMapMaybe { chatBroadcaster ->
                        followsManager.followChannelOrShowErrorToast(
                            FollowProperties(
                                channelName = chatBroadcaster.channelInfo.name,
                                channelId = chatBroadcaster.channelInfo.id,
                                displayName = chatBroadcaster.channelInfo.displayName,
                                screenName = screenName,
                                source = FollowLocation.EmotePicker
                            ),
                            enableNotifications = true
                        )
                    }.asyncSubscribe({
                        // When the follow request completes, we hide the view
                        viewFactory.detach()
                    }, {})
            } else if (event is LockedEmoteUpsellViewDelegate.Event.Closed) {
                // Closing just detaches the view, which ends every VIEW_DETACHED subscription made
                // above.
                viewFactory.detach()
            }
        }

        // Each tapped emote becomes a Single of Optional<Loaded>, so one tap yields exactly one
        // state emission or an error.
        val loadedState = lockedEmoteClicked.stateObserver().flatMapSingle {
            val (emoteId, emoteToken, channelId, emoteType) = it
            // Optional.map keeps an absent emote set absent, and that absence later becomes
            // State.Error.
            getRelatedEmotes(channelId, emoteType).map { optionalEmoteSets ->
                optionalEmoteSets.map { emoteSets ->
                    createLoadedState(emoteType, emoteSets, emoteId, emoteToken, channelId)
                }
            }
        }

        // onError also pushes Error, so a failed fetch and missing emote data render the same way.
        asyncSubscribe(loadedState, onNext = {
            // If the state was pushed, it was not null. Otherwise push error state.
            val didLoad: State.Loaded? = it.ifPresent { state ->
                pushState(state)
            }
            if (didLoad == null) {
                pushState(State.Error)
            }
        }, onError = {
            pushState(State.Error)
        }, disposeOn = DisposeOn.VIEW_DETACHED)
    }

    override fun onViewDetached() {
        // The back-press handler is removed before the base class finishes detaching.
        backPressManager.disableBackPressFor(this)
        super.onViewDetached()
    }

    /**
     * The card is inflated before the emote is pushed, so the view that renders the fetched state
     * already exists. For example, tapping a follower emote on channel 42 pushes LockedEmoteData
     * with channelId 42 and type FOLLOWER.
     */
    fun startWithLockedEmote(emoteId: String, emoteToken: String, channelId: Int, type: EmoteModelType) {
        viewFactory.inflate()
        lockedEmoteClicked.pushState(LockedEmoteData(emoteId, emoteToken, channelId, type))
    }

    fun hide() {
        viewFactory.detach()
    }

    /**
     * For FOLLOWER, the single follower set is wrapped in a one-element list so both paths return
     * the same type.
     */
    private fun getRelatedEmotes(
        channelId: Int,
        type: EmoteModelType
    ): Single<Optional<List<EmoteSet.OwnerEmoteSet>>> {
        return when (type) {
            EmoteModelType.FOLLOWER -> {
                emoteFetcher.getFollowerEmoteSet(channelId).map { optionalOwnerEmoteSet ->
                    return@map optionalOwnerEmoteSet.map { ownerEmoteSet ->
                        listOf(ownerEmoteSet)
                    }
                }
            }
            else -> emoteFetcher.getChannelEmotesForSubscription(channelId)
        }
    }

    /**
     * Display name and login come from the first owner set only. An empty list makes first() throw
     * inside map, which reaches attach's onError branch and renders Error.
     */
    private fun createLoadedState(
        type: EmoteModelType,
        emoteOwnerList: List<EmoteSet.OwnerEmoteSet>,
        clickedEmoteId: String,
        clickedEmoteToken: String,
        channelId: Int
    ): State.Loaded {
        val channelDisplayName = DisplayNameFormatter.internationalizedDisplayName(
            emoteOwnerList.first().emoteOwner.displayName,
            emoteOwnerList.first().emoteOwner.login
        )
        val emotes = mutableListOf<EmoteModel.WithOwner>()
        // Emotes from all sets are flattened in set order; reordering of animated emotes happens
        // afterward in mapToChannelEmoteUiModel.
        emoteOwnerList.forEach {
            emotes.addAll(it.emotes)
        }

        val channelEmoteUiModels = mapToChannelEmoteUiModel(emotes)
        val title: StringResource
        // Holds a plurals resource id chosen per type, formatted below with the emote count.
        val awesome: Int
        val buttonStringRes: StringResource
        // The title, description and button text switch together: FOLLOWER gets follow wording,
        // and every other type gets subscribe wording.
        when (type) {
            EmoteModelType.FOLLOWER -> {
                title = StringResource.fromStringId(
                    R.string.locked_emote_upsell_title_for_follower_emotes,
                    channelDisplayName
                )

                awesome = R.plurals.locked_emote_upsell_description_for_follower_emotes
                buttonStringRes = StringResource.fromStringId(R.string.follow)
            }
            else -> {
                title = StringResource.fromStringId(
                    R.string.locked_emote_upsell_title_for_subscriber_emotes,
                    channelDisplayName
                )

                awesome = R.plurals.locked_emote_upsell_description_for_subscriber_emotes
                buttonStringRes = StringResource.fromStringId(R.string.subscribe)
            }
        }

        val startingEmoteUiModel = createStartingEmoteUiModel(
            clickedEmoteId,
            clickedEmoteToken,
            channelEmoteUiModels
        )

        return State.Loaded(
            channelId,
            startingEmoteUiModel,
            type,
            channelEmoteUiModels,
            title,
            channelDisplayName,
            StringResource.fromPluralId(
                awesome,
                channelEmoteUiModels.size,
                channelEmoteUiModels.size,
                channelDisplayName
            ),
            buttonStringRes,
            emoteOwnerList.first().emoteOwner.login
        )
    }

    /**
     * Animated emotes are moved to the front before mapping. Each emote gets the ANIMATED
     * descriptor only when shouldDisplayAnimationIcon accepts its asset type, and NONE otherwise.
     */
    private fun mapToChannelEmoteUiModel(emoteModels: List<EmoteModel.WithOwner>) =
        animatedEmotesPresenterUtils.moveAnimatedEmotesToFront(emoteModels)
            .map { emoteModel ->
                ChannelEmoteUiModel(
                    id = emoteModel.id,
                    token = emoteModel.token,
                    emoteImageDescriptor = if (animatedEmotesPresenterUtils.shouldDisplayAnimationIcon(emoteModel.assetType)) {
                        EmoteImageDescriptor.ANIMATED
                    } else {
                        EmoteImageDescriptor.NONE
                    },
                    url = animatedEmotesUrlUtil.getEmoteUrl(fragmentActivity, emoteModel.id)
                )
            }

    /* The EmotePicker has a "HERO" emote at the top of the card.
     * If the clicked emote comes from the related card, the clicked emote will be contained
     * in the loaded emote Uimodels. If, however it was clicked from
     * ie. a chat message, we need to create a new emote model for that emote.
     */
    private fun createStartingEmoteUiModel(
        clickedEmoteId: String,
        clickedEmoteToken: String,
        channelEmoteUiModels: List<ChannelEmoteUiModel>
    ): ChannelEmoteUiModel {
        // The match is on id only. The fallback model always uses NONE, so a tapped emote that is
        // missing from the fetched sets shows no animation icon even if it is animated.
        return channelEmoteUiModels.firstOrNull {
            (it.id == clickedEmoteId)
        } ?: ChannelEmoteUiModel(
            id = clickedEmoteId,
            token = clickedEmoteToken,
            emoteImageDescriptor = EmoteImageDescriptor.NONE,
            url = animatedEmotesUrlUtil.getEmoteUrl(fragmentActivity, clickedEmoteId)
        )
    }

    /**
     * One type serves as both presenter state and view state, so the view renders exactly what is
     * pushed: Error, or Loaded with every string already resolved to a StringResource.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Error : State()
        /**
         * startingEmote is the hero emote shown at the top of the card, and emotes holds the full
         * list with animated emotes first.
         */
        data class Loaded(
            val channelId: Int,
            val startingEmote: ChannelEmoteUiModel,
            val startingEmoteType: EmoteModelType,
            val emotes: List<ChannelEmoteUiModel>,
            val titleString: StringResource,
            val simpleTitleString: StringResource,
            val descriptionString: StringResource,
            val upsellButtonString: StringResource,
            val name: String?
        ) : State()
    }
}
