package tv.twitch.android.shared.creator.home.homeloading

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo

@Module
class CreatorHomeLoadingFragmentModule {
    @Provides
    fun provideBundle(fragment: CreatorHomeLoadingFragment): Bundle {
        // A fragment without arguments gets an empty Bundle, so the medium and content strings
        // fall back to "".
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named("screen_name")
    fun provideScreenName() = "creator_mode_home"

    /**
     * Reads the key written by createBundle; a missing key yields "" rather than null.
     */
    @Provides
    @Named("medium")
    fun provideMediumName(args: Bundle) : String = args.getString("medium", "")

    @Provides
    @Named("content")
    fun provideContentName(args: Bundle) : String = args.getString("content", "")

    @Provides
    @Named(CHAT_VIEW_SCREEN_NAME)
    fun provideChatViewScreenName() = "creator_home"

    @Provides
    @Named(CHAT_SUB_SCREEN_NAME)
    fun provideChatSubScreenName() = "creator_mode_home"

    @Provides
    fun provideChannelInfo(accountManager: TwitchAccountManager): ChannelInfo = accountManager.getUserModel()

    /**
     * No sub screen name is supplied for this screen.
     */
    @Provides
    @Named(SUB_SCREEN_NAME)
    fun provideSubScreenName(): String? = null

    @Provides
    @Named(IS_LANDSCAPE_SUPPORTED)
    fun providerIsLandscapeLayoutSupported(): Boolean = false

    companion object {
        const val CHAT_VIEW_SCREEN_NAME = "chatViewScreenName"
        const val CHAT_SUB_SCREEN_NAME = "chatSubScreenName"
        const val SUB_SCREEN_NAME = "subScreenName"
        const val IS_LANDSCAPE_SUPPORTED = "isLandscapeSupported"
    }
}
