/*
 * Groups, under one module, the chat data, connection, input and feature modules that a live chat
 * needs when no theatre hosts it. A component that installs it gets all of them at once. The
 * empty-provider modules in the list fill the bindings that a theatre would otherwise supply.
 */
package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import tv.twitch.android.feature.theatre.dagger.module.highlights.EmptyTheatreCommunityHighlightDataModule
import tv.twitch.android.shared.bits.dagger.BitsChatDataModule
import tv.twitch.android.shared.bits.dagger.ChatCommerceRequestDataModule
import tv.twitch.android.shared.callouts.dagger.PrivateCalloutsModule
import tv.twitch.android.shared.callouts.dagger.PrivateCalloutsUpdateModule
import tv.twitch.android.shared.chat.dagger.ChatConnectionModule
import tv.twitch.android.shared.chat.dagger.ChatHeaderDataModule
import tv.twitch.android.shared.chat.dagger.ChatMessagesModule
import tv.twitch.android.shared.chat.dagger.ChatModule
import tv.twitch.android.shared.chat.dagger.ChatRulesModule
import tv.twitch.android.shared.chat.dagger.CommonChatDataModule
import tv.twitch.android.shared.chat.dagger.CommunityHighlightModule
import tv.twitch.android.shared.chat.dagger.DefaultCommunityHighlightsConfigModule
import tv.twitch.android.shared.chat.dagger.EmptyChatDataProviderModule
import tv.twitch.android.shared.community.points.dagger.CommunityPointsModule
import tv.twitch.android.shared.gueststar.dagger.GuestStarModule
import tv.twitch.android.shared.hypetrain.dagger.HypeTrainModule
import tv.twitch.android.shared.leaderboards.dagger.LeaderboardsModule
import tv.twitch.android.shared.mature.content.dagger.MatureContentDataModule
import tv.twitch.android.shared.messageinput.impl.dagger.ChatMessageInputModule
import tv.twitch.android.shared.qna.impl.dagger.QnaModule
import tv.twitch.android.shared.qna.pub.dagger.QnaDataModule
import tv.twitch.android.shared.raids.CommonRaidsDataModule
import tv.twitch.android.shared.resub.ResubNetworkModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionsDataModule
import tv.twitch.android.shared.theatre.data.pub.TheatreCommerceRequestModule
import tv.twitch.android.shared.watchstreaks.impl.WatchStreaksModule

/**
 * The live chat shown on its own, outside a theatre (the broadcasts, the stream manager and the
 * profile's chat tab): its connection, messages, rules, header, message input, community points,
 * Q&A and the rest, with empty providers for what a theatre would give it.
 */
@Module(
    includes = [
        EmptyChatDataProviderModule::class, DefaultCommunityHighlightsConfigModule::class,
        TheatreBindingsModule::class, TheatreCommerceRequestModule::class, EmptyTheatreCommunityHighlightDataModule::class,
        ChatModule::class, CommonChatDataModule::class, ChatMessagesModule::class, ChatRulesModule::class,
        ChatHeaderDataModule::class, ChatConnectionModule::class, CommunityHighlightModule::class,
        ChatMessageInputModule::class,
        LeaderboardsModule::class, MatureContentDataModule::class,
        BitsChatDataModule::class, PrivateCalloutsModule::class, PrivateCalloutsUpdateModule::class,
        QnaDataModule::class, QnaModule::class, ResubNetworkModule::class,
        CommunityPointsModule::class, SubscriptionsDataModule::class,
        CommonRaidsDataModule::class, ChatCommerceRequestDataModule::class, GuestStarModule::class,
        HypeTrainModule::class, WatchStreaksModule::class,
    ]
)
/**
 * Abstract with no members, so it only carries the includes list. TheatreBindingsModule comes with
 * it, which brings its FragmentScope dispatcher and repository, so any component that installs
 * this module must carry that scope, as Dagger requires. Compared with the preview theatre's list,
 * it has no player modules and no OneChatDisabledModule, and it adds MatureContentDataModule.
 */
abstract class StandaloneLiveChatModule
