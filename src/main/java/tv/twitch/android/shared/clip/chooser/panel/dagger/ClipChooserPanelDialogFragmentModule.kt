/*
 * Dagger module that supplies the clip chooser panel dialog's list setup: the default list config,
 * a fixed screen name, a nullable medium and a nullable clips section name. It also supplies the
 * channel info. Each value is built fresh per request with no shared state, apart from the medium
 * read from the fragment.
 */
package tv.twitch.android.shared.clip.chooser.panel.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.clip.chooser.panel.ClipChooserPanelDialogFragment
import tv.twitch.android.shared.creator.clips.list.models.ItemViewConfig
import tv.twitch.android.shared.creator.clips.list.models.ListConfig

@Module
class ClipChooserPanelDialogFragmentModule {

    @Provides
    fun provideCreatorClipsListConfig(): ListConfig {
        return ListConfig(itemViewConfig = ItemViewConfig.Default)
    }

    @Provides
    @Named("screenName")
    fun provideScreenName(): String {
        return "creator_clip_chooser_panel"
    }

    @Provides
    @Named("medium")
    fun provideMedium(fragment: ClipChooserPanelDialogFragment): String? {
        // Yields null when the fragment has no arguments bundle or the bundle has no "medium"
        // entry.
        return fragment.arguments?.getString("medium")
    }

    @Provides
    @Named("clipsSectionName")
    fun provideGameName(): String? = null

    @Provides
    fun provideChannelInfo(accountManager: TwitchAccountManager): ChannelInfo {
        // The signed-in account's user model is used directly as the channel info.
        return accountManager.getUserModel()
    }
}
