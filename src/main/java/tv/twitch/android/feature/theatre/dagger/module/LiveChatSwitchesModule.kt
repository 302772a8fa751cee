package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.subscriptions.web.SubscriptionInfoDialog

/**
 * The live chat's switches, one set for the live and the watch party theatres: stream markers, bits,
 * the resub notification and Q&A messages are on, and the subscription info sheet opens from the
 * player.
 */
@Module
class LiveChatSwitchesModule {
    @Provides
    @Named("streamMarkersEnabled")
    fun provideStreamMarkersEnabled(): Boolean = true

    @Provides
    @Named("bitsEnabled")
    fun provideBitsEnabled(): Boolean = true

    @Provides
    @Named("shouldShowResubNotificationPinnedMessage")
    fun provideShouldShowResubNotificationPinnedMessage(): Boolean = true

    @Provides
    @Named("isQnaChatMessagesRenderingEnabled")
    fun provideQnaChatMessagesRenderingEnabled(): Boolean = true

    @Provides
    fun provideSubscriptionInfoReferrer(): SubscriptionInfoDialog.Referrer = SubscriptionInfoDialog.Referrer.Player
}
