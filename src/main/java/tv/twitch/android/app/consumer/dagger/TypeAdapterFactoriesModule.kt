/*
 * Collects the Gson type adapter factories of many features into one set that Dagger can inject.
 * Each feature's holder comes in as a parameter, and the provider reads its factory collection,
 * whether through a getter call or a property. It then joins them all with chained `plus` calls.
 * Kotlin's `Set.plus` returns a new insertion-ordered set, so factories keep the order of the
 * chain and equal entries are stored once. Adding a feature means adding a parameter and a
 * matching `plus` step, or its adapters never reach the set.
 */
package tv.twitch.android.app.consumer.dagger

import com.google.gson.TypeAdapterFactory
import dagger.Module
import dagger.Provides
import tv.twitch.android.api.typeadapterfactory.ChatPubSubTypeAdapterFactories
import tv.twitch.android.api.typeadapterfactory.UnbanRequestTypeAdapterFactory
import tv.twitch.android.feature.theatre.common.pubsub.BroadcastSettingsTypeAdapterFactory
import tv.twitch.android.settings.editprofile.pubsub.ProfileImageTypeAdapterFactories
import tv.twitch.android.shared.activityfeed.data.ActivityFeedTypeAdapterFactories
import tv.twitch.android.shared.ads.typeadapterfactory.ChannelAdsPubSubTypeAdapterFactories
import tv.twitch.android.shared.bits.dagger.BitsTypeAdapterFactories
import tv.twitch.android.shared.celebrations.typeadapterfactory.CelebrationsTypeAdapterFactories
import tv.twitch.android.shared.community.points.api.CommunityPointsTypeAdapterFactories
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalsTypeAdapterFactory
import tv.twitch.android.shared.drops.network.DropsTypeAdapterFactory
import tv.twitch.android.shared.gueststar.pubsub.GuestStarTypeAdapterFactories
import tv.twitch.android.shared.moderation.strikestatus.pubsub.ModStrikePubSubTypeAdapterFactories
import tv.twitch.android.shared.player.ads.pubsub.AdPropertyPubSubAdapterFactories
import tv.twitch.android.shared.polls.PollsPubsubTypeAdapterFactory
import tv.twitch.android.shared.qna.network.pubsub.QnaTypeAdapterFactories
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubTypeAdapterFactory
import tv.twitch.android.shared.stream.pubsub.StreamUpdateTypeAdapterFactory
import tv.twitch.android.watchparty.typeadapterfactory.WatchPartyPubSubTypeAdapterFactories

/**
 * Dagger module holding a single provider, which binds the whole combined set as one value rather
 * than adding elements to a multibound set.
 */
@Module
class TypeAdapterFactoriesModule {
    @Provides
    fun provideDefaultPubSubTypeAdapterFactories(
        activityFeedTypeAdapterFactories: ActivityFeedTypeAdapterFactories,
        adPropertyPubSubAdapterFactories: AdPropertyPubSubAdapterFactories,
        bitsTypeAdapterFactories: BitsTypeAdapterFactories,
        broadcastSettingsTypeAdapterFactory: BroadcastSettingsTypeAdapterFactory,
        celebrationsTypeAdapterFactories: CelebrationsTypeAdapterFactories,
        chatPubSubTypeAdapterFactories: ChatPubSubTypeAdapterFactories,
        channelAdsPubSubTypeAdapterFactories: ChannelAdsPubSubTypeAdapterFactories,
        communityPointsTypeAdapterFactories: CommunityPointsTypeAdapterFactories,
        creatorGoalsTypeAdapterFactory: CreatorGoalsTypeAdapterFactory,
        dropsTypeAdapterFactory: DropsTypeAdapterFactory,
        guestStarTypeAdapterFactories: GuestStarTypeAdapterFactories,
        pollsPubsubTypeAdapterFactory: PollsPubsubTypeAdapterFactory,
        profileImageTypeAdapterFactories: ProfileImageTypeAdapterFactories,
        qnaTypeAdapterFactories: QnaTypeAdapterFactories,
        shoutoutPubSubTypeAdapterFactory: ShoutoutPubSubTypeAdapterFactory,
        streamUpdateTypeAdapterFactory: StreamUpdateTypeAdapterFactory,
        unbanRequestTypeAdapterFactory: UnbanRequestTypeAdapterFactory,
        watchPartyPubSubTypeAdapterFactories: WatchPartyPubSubTypeAdapterFactories,
        modStrikePubSubTypeAdapterFactories: ModStrikePubSubTypeAdapterFactories,
    ): Set<@JvmSuppressWildcards TypeAdapterFactory> = activityFeedTypeAdapterFactories.getV2Factories()
        .plus(adPropertyPubSubAdapterFactories.getFactories().filterNotNull())
        .plus(bitsTypeAdapterFactories.getFactories())
        .plus(broadcastSettingsTypeAdapterFactory.getFactories())
        .plus(celebrationsTypeAdapterFactories.getFactories())
        .plus(chatPubSubTypeAdapterFactories.getFactories())
        .plus(channelAdsPubSubTypeAdapterFactories.factories)
        .plus(communityPointsTypeAdapterFactories.getFactories())
        .plus(creatorGoalsTypeAdapterFactory.getFactories())
        .plus(dropsTypeAdapterFactory.getFactories())
        .plus(guestStarTypeAdapterFactories.channelPubsubFactories)
        .plus(guestStarTypeAdapterFactories.userPubsubFactories)
        .plus(pollsPubsubTypeAdapterFactory.factories)
        .plus(profileImageTypeAdapterFactories.getFactories())
        .plus(qnaTypeAdapterFactories.channelPubsubFactories)
        .plus(shoutoutPubSubTypeAdapterFactory.getFactories())
        .plus(streamUpdateTypeAdapterFactory.getFactories())
        .plus(unbanRequestTypeAdapterFactory.getFactories())
        .plus(watchPartyPubSubTypeAdapterFactories.factories)
        .plus(modStrikePubSubTypeAdapterFactories.factories)
}
