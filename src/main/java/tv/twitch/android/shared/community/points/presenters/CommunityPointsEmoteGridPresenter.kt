/*
 * Drives the channel-points sub-emote grid by listening for a reward state that asks for the grid,
 * binding that reward's emote variants into the adapter and rendering them. While a view is
 * attached, each emote tap is combined with the current broadcaster's channel info, the latest
 * points model and the user's emote sets. That combination is turned into the next reward state.
 * The ActiveRewardStateObserver is both this presenter's input and its output, and the grid only
 * reacts to ShowSubEmotesGrid states. show and hide inflate or detach the grid view through the
 * factory registered in init.
 */
package tv.twitch.android.shared.community.points.presenters

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.models.communitypoints.RewardFlowEmoteModel
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.core.SelectionError
import tv.twitch.android.shared.community.points.core.SelectionInterstitial
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.community.points.ui.CommunityPointsEmotesAdapterBinder
import tv.twitch.android.shared.community.points.ui.CommunityPointsViewFactory
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsEmoteGridViewDelegate
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.util.EmoteUrlUtil
import tv.twitch.android.util.Tuple4
import tv.twitch.android.util.flow

class CommunityPointsEmoteGridPresenter @Inject constructor(
    private val activeRewardStateObserver: ActiveRewardStateObserver,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val communityPointsEmoteAdapterBinder: CommunityPointsEmotesAdapterBinder,
    private val communityPointsViewFactory: CommunityPointsViewFactory,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val communityPointsUtil: CommunityPointsUtil,
    internal val emoteFetcher: EmoteFetcher
) : RxPresenter<CommunityPointsEmoteGridPresenter.CommunityPointsGridState, CommunityPointsEmoteGridViewDelegate>() {

    init {
        registerWithContainer(communityPointsViewFactory.subEmotesGridViewFactory)
        // ofType filters out every other active reward state, so the interstitial and error states
        // this presenter pushes in attach never loop back into the grid.
        val emoteGridObservable =
            activeRewardStateObserver
                .stateObserver()
                .ofType(ActiveRewardState.ShowSubEmotesGrid::class.java)
                .map { state -> CommunityPointsGridState.ShowEmoteGrid((state.reward), state.emoteVariants, state.transactionId) }
        // Subscribed in init rather than attach, so grid requests become presenter state even
        // while no view is attached.
        directSubscribe(emoteGridObservable) { pushState(it) }
        // The adapter is bound along with the render so that the adapter's emotes, reward and
        // transaction id stay in step with what the view shows.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            when (state) {
                is CommunityPointsGridState.ShowEmoteGrid -> {
                    // The transaction id given to the binder comes back on each SelectEmoteEvent
                    // and ends up in the RewardFlowEmoteModel.
                    communityPointsEmoteAdapterBinder.bind(state.emoteSet, state.reward, state.transactionId)
                    viewDelegate.render(
                        CommunityPointsEmoteGridViewDelegate.State.ShowEmotes(
                            state.reward,
                            state.emoteSet
                        )
                    )
                }
            }
        }
    }

    fun show() {
        communityPointsViewFactory.subEmotesGridViewFactory.inflate()
    }

    fun hide() {
        communityPointsViewFactory.subEmotesGridViewFactory.detach()
    }

    override fun attach(viewDelegate: CommunityPointsEmoteGridViewDelegate) {
        // The adapter comes from the binder whose eventObserver is subscribed below, so taps on
        // these cells are the selection events handled here.
        viewDelegate.setAdapter(communityPointsEmoteAdapterBinder.getEmotesAdapter())

        // switchMap drops the previous channel's model stream whenever the chat broadcaster emits
        // again, so a points model is only ever paired with the current channel's info.
        val channelInfoAndBalanceObserver = chatPropertiesProvider.chatBroadcaster().map { it.channelInfo }
            .switchMap { channelInfo ->
                communityPointsDataProvider
                    .observeModelChanges()
                    .flow()
                    .map { model ->
                        channelInfo to model
                    }
            }

        // Taps are ignored until channel info and a model have both arrived. Each new model
        // restarts tap listening, so a tap is handled with the latest balance. Every tap triggers
        // a fresh fetch of all user emote sets, and the whole chain is disposed when the view
        // detaches.
        directSubscribe(channelInfoAndBalanceObserver.switchMap { (channelInfo, communityPointsModel) ->
            communityPointsEmoteAdapterBinder.eventObserver.ofType(CommunityPointsEmoteGridViewDelegate.ViewEvent.SelectEmoteEvent::class.java)
                .flatMapSingle { selectEmoteEvent ->
                    emoteFetcher.getAllUserEmotes().map {
                        // The four values are destructured, in this order, by the subscriber
                        // lambda below.
                        Tuple4(
                            channelInfo,
                            communityPointsModel,
                            selectEmoteEvent,
                            it
                        )
                    }
                }
        }, DisposeOn.VIEW_DETACHED) { (channelInfo, communityPointsModel, selectEmoteEvent, emoteList) ->
            when (selectEmoteEvent.reward.type) {
                // A plain chosen-emote unlock goes straight to the unlock prompt. The fetched
                // emote list is not consulted here, so owned emotes are not checked.
                CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK -> {
                    activeRewardStateObserver.pushState(
                        ActiveRewardState.RewardSelectionInterstitial(
                            selectEmoteEvent.reward,
                            SelectionInterstitial.SelectedEmoteUnlockPrompt(
                                generateRewardFlowEmoteModel(
                                    channelInfo,
                                    communityPointsModel,
                                    selectEmoteEvent,
                                    viewDelegate.context
                                ),
                                generateChannelSettings(
                                    communityPointsModel,
                                    viewDelegate.context
                                )
                            )
                        )
                    )
                }
                // A modified-emote unlock may end in an error instead of a prompt, so the choice
                // is left to getNextState. Any other reward type is ignored.
                CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK -> {
                    activeRewardStateObserver.pushState(
                        getNextState(
                            channelInfo,
                            communityPointsModel,
                            selectEmoteEvent,
                            viewDelegate.context,
                            emoteList
                        )
                    )
                }
                else -> Unit
            }
        }
        // super.attach runs last, after the adapter and the selection subscription are in place.
        super.attach(viewDelegate)
    }

    /**
     * Marks each variant of the tapped emote as disabled when its emote id is already in the
     * matching user emote set. For example, with three variants and two of their ids in the set,
     * two are disabled and the ModifySelectedEmote interstitial is returned. With all three ids
     * present, an AllEmotesUnlocked error naming the channel is returned. The flags are set on the
     * event's own variant objects, so the interstitial carries them.
     */
    private fun getNextState(
        channelInfo: ChannelInfo,
        communityPointsModel: CommunityPointsModel,
        selectEmoteEvent: CommunityPointsEmoteGridViewDelegate.ViewEvent.SelectEmoteEvent,
        context: Context,
        emoteList: List<EmoteSet>
    ): ActiveRewardState {
        // Only the set with this exact id is checked. If the user has no such set, no variant
        // flags change and the interstitial is returned.
        emoteList.firstOrNull { it.setId == "300238151" }?.let { emoteSet ->
            // Disable variants the user already owns in this emote set
            selectEmoteEvent.emoteModel.emoteVariant.forEach { variant ->
                variant.isDisabled = emoteSet.emotes.any { emoteModel -> variant.emoteModel.id == emoteModel.id }
            }

            // all() is true for an empty list, so an emote with no variants also produces the
            // AllEmotesUnlocked error.
            if (selectEmoteEvent.emoteModel.emoteVariant.all { it.isDisabled }) {
                return ActiveRewardState.RewardSelectionError(
                    selectEmoteEvent.reward,
                    generateChannelSettings(communityPointsModel, context),
                    SelectionError.AllEmotesUnlocked(channelInfo.displayName)
                )
            }
        }

        return ActiveRewardState.RewardSelectionInterstitial(
            selectEmoteEvent.reward,
            SelectionInterstitial.ModifySelectedEmote(
                generateRewardFlowEmoteModel(
                    channelInfo,
                    communityPointsModel,
                    selectEmoteEvent,
                    context
                ),
                generateChannelSettings(communityPointsModel, context),
                selectEmoteEvent.emoteModel
            )
        )
    }

    /**
     * The channel id is converted to a string, the emote URL is built from the tapped emote's id,
     * and the unlockable emotes are computed from the whole model's emoteVariants, not only from
     * the tapped emote.
     */
    private fun generateRewardFlowEmoteModel(
        channelInfo: ChannelInfo,
        communityPointsModel: CommunityPointsModel,
        selectEmoteEvent: CommunityPointsEmoteGridViewDelegate.ViewEvent.SelectEmoteEvent,
        context: Context
    ) = RewardFlowEmoteModel(
        channelId = channelInfo.id.toString(),
        channelName = channelInfo.displayName,
        reward = selectEmoteEvent.reward,
        transactionId = selectEmoteEvent.transactionId,
        emoteUrl = EmoteUrlUtil.getEmoteUrl(
            context,
            selectEmoteEvent.emoteModel.emote.id
        ),
        emoteToken = selectEmoteEvent.emoteModel.emote.token,
        emoteId = selectEmoteEvent.emoteModel.emote.id,
        availableEmotes = communityPointsUtil.calculateUnlockableEmotes(
            communityPointsModel.emoteVariants
        )
    )

    /**
     * The balance, free-redeem flag and icon come straight from the model. The points name falls
     * back to the localized generic channel points string when the model has none.
     */
    private fun generateChannelSettings(
        communityPointsModel: CommunityPointsModel,
        context: Context
    ) = ChannelSettings(
        balance = communityPointsModel.balance,
        canRedeemRewardsForFree = communityPointsModel.canRedeemRewardsForFree,
        icon = communityPointsUtil.getCommunityPointsIcon(communityPointsModel.imageUrl),
        pointsName = communityPointsModel.pointsName ?: context.getString(R.string.channel_points)
    )

    /**
     * ShowEmoteGrid is the only state, so the when in init handles just this one branch. Any new
     * state needs its own branch there to be rendered.
     */
    sealed class CommunityPointsGridState : PresenterState {
        data class ShowEmoteGrid(
            val reward: CommunityPointsReward,
            val emoteSet: List<EmoteVariant>,
            val transactionId: String
        ) : CommunityPointsGridState()
    }
}
