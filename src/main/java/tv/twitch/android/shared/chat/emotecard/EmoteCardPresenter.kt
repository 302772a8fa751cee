/*
 * Presents an emote card. bind fetches the card by emote id and, for channel emotes, the follow
 * state as well, then maps both into an EmoteCardUiModel and pushes Loaded or Error. View events
 * open the profile, change the follow and patch the follow button in the last Loaded state, or
 * publish a subscribe result, and most of them then call the dismiss listener set by the host. The
 * pushState override caches the last Loaded state so that later events act on the card that was
 * loaded.
 */
package tv.twitch.android.shared.chat.emotecard

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.emotecard.EmoteCardTrackingMetadata
import tv.twitch.android.models.emotes.EmoteCardModel
import tv.twitch.android.models.emotes.EmoteCardModelResponse
import tv.twitch.android.models.emotes.EmoteCardType
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.toSubscriptionChannelModel
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.emotes.pub.EmoteApi
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.follow.pub.IFollowApi
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.util.Logger

/**
 * Loads the card of the emote a viewer tapped in chat and acts on its buttons: the channel opens
 * its profile, follow and unfollow change the follow, subscribe hands the channel to the screen
 * that opened the card.
 */
class EmoteCardPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val emoteApi: EmoteApi,
    private val followApi: IFollowApi,
    private val profileRouter: ProfileRouter,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    private val resultPublisher: FragmentResultPublisher<EmoteCardDialogFragment.FragmentResult>
) : RxPresenter<EmoteCardState, EmoteCardViewDelegate>(EmoteCardState.Loading) {

    /**
     * Set by the host and cleared by onDismiss, so events that arrive after dismissal invoke
     * nothing.
     */
    private var dismissListener: (() -> Unit)? = null

    init {
        // Renders again whenever either the view or the state changes.
        directSubscribe(viewAndStateObserver()) { (view, state) -> view.render(state) }
        // switchMap follows only the current view's events; when the view holder yields null, an
        // empty Flowable stands in until another view arrives.
        directSubscribe(viewObserver().switchMap { view -> view.get()?.eventObserver() ?: io.reactivex.Flowable.empty() }) { onViewEvent(it) }
    }

    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun onDismiss() {
        dismissListener = null
    }

    fun bind(emoteId: String?, trackingMetadata: EmoteCardTrackingMetadata?, chatModeMetadata: ChatModeMetadata?) {
        // A null id pushes Error at once, without any request.
        if (emoteId == null) {
            pushState(EmoteCardState.Error)
            return
        }
        // Loading is pushed before the request, so a rebind shows loading rather than the previous
        // card.
        pushState(EmoteCardState.Loading)
        // The follow lookup starts only after the card arrives, because it needs the card's
        // channel.
        asyncSubscribe(emoteApi.getEmoteCard(emoteId).flatMap { response -> withFollowState(response) }, onSuccess = { (response, isFollowing) ->
            pushState(
                when (response) {
                    is EmoteCardModelResponse.Success -> EmoteCardState.Loaded(
                        createUiModel(response.emoteCardModel, isFollowing),
                        response.emoteCardModel,
                        trackingMetadata,
                        chatModeMetadata
                    )
                    // An Error response from the API becomes the Error state, the same as a thrown
                    // failure.
                    EmoteCardModelResponse.Error -> EmoteCardState.Error
                }
            )
        }, onError = {
            Logger.e("Error loading the emote card", it)
            pushState(EmoteCardState.Error)
        })
    }

    /** A channel's card also shows whether the viewer follows the channel. */
    private fun withFollowState(response: EmoteCardModelResponse): Single<Pair<EmoteCardModelResponse, Boolean?>> {
        // Anything other than a successful channel card returns a null follow state without a
        // request, and null later means no follow button.
        val model = (response as? EmoteCardModelResponse.Success)?.emoteCardModel as? EmoteCardModel.ChannelEmoteCardModel
            ?: return Single.just(response to null)
        // A failed follow lookup does not fail the card; it maps to null, so the card loads
        // without a follow button.
        return followApi.getChannelFollowStateById(model.channelInfo.id)
            .map<Pair<EmoteCardModelResponse, Boolean?>> { response to it.isFollowing }
            .onErrorReturnItem(response to null)
    }

    private fun createUiModel(model: EmoteCardModel, isFollowing: Boolean?): EmoteCardUiModel {
        val header = EmoteCardHeaderUiModel(
            emoteName = model.emoteToken,
            emoteType = emoteTypeString(model.emoteCardType),
            emoteUrl = animatedEmotesUrlUtil.getEmoteUrl(activity, model.emoteId),
            isEmoteAnimationIconVisible = model.emoteAssetType == EmoteModelAssetType.ANIMATED
        )
        // A generic card shows only the header. A channel card adds a channel button, a follow
        // button only when the follow state is known, and a subscribe button only for subscriber
        // emotes.
        return when (model) {
            is EmoteCardModel.GenericEmoteCardModel -> EmoteCardUiModel(header)
            is EmoteCardModel.ChannelEmoteCardModel -> {
                val channel = model.channelInfo
                EmoteCardUiModel(
                    header = header,
                    channelButton = ChannelButtonUiModel(StringResource.fromString(channel.displayName), model.isChannelLive, channel),
                    followButton = isFollowing?.let { followButton(it, channel) },
                    subscribeButton = if (model.emoteCardType is EmoteCardType.ChannelEmoteCardType.Subscriber) {
                        SubscribeButtonUiModel(true, false, StringResource.fromStringId(StringsR.string.subscribe), channel)
                    } else {
                        null
                    }
                )
            }
        }
    }

    /**
     * The text names the action a tap would take: unfollow while following, follow otherwise.
     */
    private fun followButton(isFollowing: Boolean, channel: ChannelInfo) = FollowButtonUiModel(
        isEnabled = true,
        isSelected = isFollowing,
        text = StringResource.fromStringId(if (isFollowing) StringsR.string.unfollow else StringsR.string.follow),
        isFollowing = isFollowing,
        channelInfo = channel
    )

    /**
     * Used as an expression without else, so the compiler requires a branch for every
     * EmoteCardType case; subscriber cards pass their tier number into the string.
     */
    private fun emoteTypeString(type: EmoteCardType): StringResource = when (type) {
        is EmoteCardType.ChannelEmoteCardType.Subscriber ->
            StringResource.fromStringId(StringsR.string.emote_card_type_subscriber, type.subscriptionTier.tierNumber)
        is EmoteCardType.ChannelEmoteCardType.Follower -> StringResource.fromStringId(StringsR.string.emote_card_type_follower)
        is EmoteCardType.ChannelEmoteCardType.Bits -> StringResource.fromStringId(StringsR.string.emote_card_type_bits)
        EmoteCardType.ChannelEmoteCardType.Deactivated -> StringResource.fromStringId(StringsR.string.emote_card_type_deactivated)
        EmoteCardType.GenericEmoteCardType.ChannelPoints -> StringResource.fromStringId(StringsR.string.emote_card_type_channel_points)
        EmoteCardType.GenericEmoteCardType.Global -> StringResource.fromStringId(StringsR.string.emote_card_type_global)
        EmoteCardType.GenericEmoteCardType.LimitedTime -> StringResource.fromStringId(StringsR.string.emote_card_type_limited_time)
        EmoteCardType.GenericEmoteCardType.Turbo -> StringResource.fromStringId(StringsR.string.emote_card_type_turbo)
        is EmoteCardType.GenericEmoteCardType.Prime -> StringResource.fromStringId(StringsR.string.emote_card_type_prime)
    }

    private fun onViewEvent(event: EmoteCardViewDelegate.ViewEvent) {
        when (event) {
            is EmoteCardViewDelegate.ViewEvent.ChannelClicked -> {
                profileRouter.showProfile(activity, event.channelInfo)
                // The profile is opened before the card is dismissed.
                dismissListener?.invoke()
            }
            is EmoteCardViewDelegate.ViewEvent.FollowClicked -> setFollowing(event.channelInfo, true)
            is EmoteCardViewDelegate.ViewEvent.UnfollowClicked -> setFollowing(event.channelInfo, false)
            is EmoteCardViewDelegate.ViewEvent.SubscribeClicked -> {
                // Ignored unless the last loaded card is a channel card; the result goes to
                // whoever listens for this fragment's results.
                val model = (currentLoadedState()?.emoteCardModel as? EmoteCardModel.ChannelEmoteCardModel) ?: return
                resultPublisher.publishResult(
                    EmoteCardDialogFragment.FragmentResult.SubscribeClicked(
                        model.channelInfo.toSubscriptionChannelModel(),
                        SubscribeButtonTrackingMetadata()
                    )
                )
                dismissListener?.invoke()
            }
            is EmoteCardViewDelegate.ViewEvent.ReportClicked -> dismissListener?.invoke()
        }
    }

    /**
     * Only pushState changes this, and Loading and Error leave it as it is, so it can still hold
     * an earlier card after a later rebind.
     */
    private var lastLoadedState: EmoteCardState.Loaded? = null

    private fun currentLoadedState(): EmoteCardState.Loaded? = lastLoadedState

    override fun pushState(state: EmoteCardState) {
        if (state is EmoteCardState.Loaded) {
            lastLoadedState = state
        }
        // The cache is written before delegating, so it is current by the time the state is
        // emitted.
        super.pushState(state)
    }

    private fun setFollowing(channel: ChannelInfo, follow: Boolean) {
        val request: Single<Boolean> = if (follow) {
            followApi.followChannel(channel.id.toString(), false).map { true }
        } else {
            followApi.unfollowChannel(channel.id.toString()).map { false }
        }
        // On success, only the follow button of the cached Loaded state is rebuilt, from the
        // channel passed in; nothing is pushed if no card was ever loaded. A failure is only
        // logged, so the button stays as it was.
        asyncSubscribe(request, onSuccess = { isFollowing ->
            val loaded = lastLoadedState ?: return@asyncSubscribe
            pushState(loaded.copy(emoteCardUiModel = loaded.emoteCardUiModel.copy(followButton = followButton(isFollowing, channel))))
        }, onError = {
            Logger.e("Error changing the follow from the emote card", it)
        })
    }
}
