package tv.twitch.android.feature.social.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.social.UserSearchDialogFragment
import tv.twitch.android.feature.social.WhisperDialogFragment

@Module
abstract class SocialDialogModule {
    @ContributesAndroidInjector
    abstract fun contributeUserSearchDialogFragment(): UserSearchDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeWhisperDialogFragment(): WhisperDialogFragment
}
