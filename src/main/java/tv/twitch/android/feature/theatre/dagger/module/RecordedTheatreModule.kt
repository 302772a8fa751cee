package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger.chatNoOp.NoOpChatPropertiesProvider
import tv.twitch.android.shared.subscriptions.web.SubscriptionInfoDialog

/**
 * Bindings of the video and clip theatres, which show a recording: no live chat, so the chat's
 * properties never change and its channel takes no updates; subscriptions are offered from the
 * player.
 */
@Module
class RecordedTheatreModule {
    @Provides
    fun provideChatPropertiesProvider(provider: NoOpChatPropertiesProvider): IChatPropertiesProvider = provider

    @Provides
    @Named
    fun provideChatChannelModelUpdater(): DataUpdater<ChannelModel> = EmptyDataUpdater()

    @Provides
    fun provideSubscriptionInfoReferrer(): SubscriptionInfoDialog.Referrer = SubscriptionInfoDialog.Referrer.Player

    @Provides
    @Named("chatSubScreenName")
    fun provideSubScreenName(): String = ""
}
