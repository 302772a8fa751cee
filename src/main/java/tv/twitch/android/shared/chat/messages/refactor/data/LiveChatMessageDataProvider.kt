/*
 * Builds one stream of the per-channel data that live chat messages need. dataObserver joins
 * moderator status, cheermotes, community points data, creator color, follower emotes and Q&A
 * session state with combineLatest, so a new LiveChatMessageData comes out whenever any input
 * changes. The channel-bound inputs switchMap on chatBroadcaster, so a broadcaster change drops
 * the previous channel's subscriptions. Several inputs start with a default value, so the join
 * does not wait for their first real value.
 */
package tv.twitch.android.shared.chat.messages.refactor.data

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.bits.cheermote.CheermotesProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesResponse
import tv.twitch.android.shared.chat.creatorcolor.CreatorColorSource
import tv.twitch.android.shared.chat.observables.ChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.model.ChatUserUtils
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.util.Optional
import tv.twitch.android.util.flow

class LiveChatMessageDataProvider @Inject constructor(
    private val chatConnectionController: IChatConnectionController,
    private val chatUtil: ChatUserUtils,
    private val chatPropertiesProvider: ChatPropertiesProvider,
    private val cheermotesProvider: CheermotesProvider,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val creatorColorSource: CreatorColorSource,
    private val emoteFetcher: EmoteFetcher,
    private val qnaSessionStateProvider: DataProvider<QnaSessionState>
) {

    fun dataObserver(): Flowable<LiveChatMessageData> {
        // combineLatest emits nothing until all six sources have emitted once. Cheermotes have no
        // default value, so no data comes out until the channel is Connected and a cheermotes
        // response arrives.
        return Flowable.combineLatest(
            modStatusObserver(),
            observeCheermotesHelper(),
            observeCommunityPointsData(),
            observeCreatorColor(),
            emoteFetcher.allFollowerEmotesObservable,
            qnaSessionStateProvider.dataObserver()
        ) { isModerator, cheermotesProviderOptional, communityPointsData, creatorColorOptional, followerEmotes, qnaSessionState ->
            LiveChatMessageData(
                cheermotesHelper = cheermotesProviderOptional.get(),
                communityPointsMessageData = communityPointsData,
                creatorColor = creatorColorOptional.get(),
                followerEmotes = followerEmotes,
                isModerator = isModerator,
                qnaSessionState = qnaSessionState
            )
        }
            .distinctUntilChanged()
    }

    private fun observeCommunityPointsData(): Flowable<CommunityPointsMessageData> {
        // Each source is seeded with an empty value, so community points data is emitted before
        // any real value arrives.
        val iconUrlCache = communityPointsDataProvider.observeModelChanges()
            .map {
                Optional.of(it.imageUrl)
            }
            .startWith(Optional.empty())
            .flow()
        val communityPointAutomaticRewardCache = communityPointsDataProvider.observeCombinedAutomaticRewards()
            .startWith(emptyMap())
        val customRewards = communityPointsDataProvider.observeCombinedCustomRewards()
            .startWith(emptyMap())
        return Flowable.combineLatest(
            iconUrlCache,
            communityPointAutomaticRewardCache,
            customRewards,
            { iconUrlCache, communityPointAutomaticRewardCache, customRewardsCache ->
                CommunityPointsMessageData(iconUrlCache.get(), communityPointAutomaticRewardCache, customRewardsCache)
            }
        )
    }

    private fun modStatusObserver(): Flowable<Boolean> {
        // switchMap starts each broadcaster at false, so a moderator status from the previous
        // channel never carries over.
        return chatPropertiesProvider.chatBroadcaster().switchMap { broadcaster ->
            chatConnectionController.observeChannelUpdates()
                .filter { event -> event is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent && broadcaster.channelInfo.id == event.channelId }
                .flatMapMaybe {
                    // An event that fails either check maps to a Maybe that never emits, so it is
                    // dropped without ending the stream.
                    if (broadcaster.channelInfo.id != it.channelId) {
                        Maybe.never()
                    } else if (it is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent) {
                        Maybe.just(chatUtil.isMod(it.userInfo))
                    } else {
                        Maybe.never()
                    }
                }
                .startWith(false)
        }
    }

    private fun observeCheermotesHelper(): Flowable<Optional<CheermotesHelper>> {
        return chatPropertiesProvider.chatBroadcaster().switchMap { broadcaster ->
            chatConnectionController.chatConnectionStateObserver(broadcaster.channelInfo.id).map {
                broadcaster.channelInfo.id to it
            }
        }.switchMap { (channelId, chatState) ->
            if (chatState == ChannelState.Connected) {
                cheermotesProvider.subscribeForChannelId(channelId = channelId)
                    .map {
                        when (it) {
                            is CheermotesResponse.Success -> Optional.of(it.cheermotesHelper)
                            is CheermotesResponse.Error -> Optional.empty()
                        }
                    }.toFlowable(BackpressureStrategy.LATEST)
            } else {
                Flowable.never()
            }
        }
    }

    private fun observeCreatorColor(): Flowable<Optional<Int>> {
        // switchMapSingle asks for the creator color once per broadcaster and drops a pending
        // request when the broadcaster changes. startWith lets the combined stream emit before the
        // color arrives.
        return chatPropertiesProvider.chatBroadcaster().switchMapSingle { broadcaster ->
            creatorColorSource.creatorColorSingle(broadcaster.channelInfo.id)
        }.startWith(Optional.empty())
    }
}
