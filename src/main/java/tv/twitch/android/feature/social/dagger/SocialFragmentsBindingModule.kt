package tv.twitch.android.feature.social.dagger

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import tv.twitch.android.feature.social.list.WhispersListContainerFragment
import tv.twitch.android.feature.social.list.WhispersListFragment

/**
 * The injectors of the whisper list's screens: the container page and the list it hosts.
 */
@Module
abstract class SocialFragmentsBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeWhispersListContainerFragment(): WhispersListContainerFragment

    @ContributesAndroidInjector(modules = [WhispersListFragmentModule::class])
    abstract fun contributeWhispersListFragment(): WhispersListFragment

    @Module
    class WhispersListFragmentModule {
        @Provides
        @Named(WhisperDialogModule.SCREEN_NAME)
        fun provideScreenName(): String = "whispers"

        /**
         * The list's message previews are styled in the activity's own theme.
         */
        @Provides
        fun provideContextWrapper(activity: FragmentActivity): ContextWrapper = activity
    }
}
