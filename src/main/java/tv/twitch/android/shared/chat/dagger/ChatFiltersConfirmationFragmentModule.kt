/*
 * Reads the arguments of a ChatFilterConfirmationFragment and hands each value to the graph as its
 * own typed dependency, so collaborators never touch the Bundle. All three argument providers read
 * from the one bundle provider. Each throws IllegalArgumentException when its key is absent, so
 * injection fails instead of passing null.
 */
package tv.twitch.android.shared.chat.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.chatfilters.ChatFilterConfirmationFragment
import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo

@Module
class ChatFiltersConfirmationFragmentModule {

    @Provides
    fun provideArgsBundle(fragment: ChatFilterConfirmationFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    fun provideTrackingInfo(bundle: Bundle): CensoredMessageTrackingInfo {
        return bundle.getParcelable("tracking_info") ?: throw IllegalArgumentException(
            "Unable to start ChatFilterConfirmationFragment" +
                " without a valid CensoredMessageTrackingInfo"
        )
    }

    @Provides
    fun provideChannelInfo(bundle: Bundle): ChannelInfo {
        return bundle.getParcelable("channel_info") ?: throw IllegalArgumentException(
            "Unable to start ChatFilterConfirmationFragment" +
                " without a valid ChannelInfo"
        )
    }

    @Provides
    @Named
    fun provideMessageId(bundle: Bundle): String = bundle.getString("message_id")
        ?: throw IllegalArgumentException(
            "Unable to start ChatFilterConfirmationFragment" +
                " without a valid messageId"
        )

    @Provides
    fun provideResultPublisher(fragment: ChatFilterConfirmationFragment): FragmentResultPublisher<ChatFilterConfirmationFragment.FragmentResult> {
        // The fragment itself is the result publisher; this exposes it under the publisher type.
        return fragment
    }
}
