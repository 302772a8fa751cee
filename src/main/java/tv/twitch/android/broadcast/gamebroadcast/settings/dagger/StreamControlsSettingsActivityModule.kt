package tv.twitch.android.broadcast.gamebroadcast.settings.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.broadcast.gamebroadcast.settings.StreamControlsMainSettingsFragment
import tv.twitch.android.broadcast.gamebroadcast.settings.StreamControlsSettingsActivity
import tv.twitch.android.broadcast.gamebroadcast.settings.messages.MessageBubblesSettingsFragment

/**
 * The stream controls settings activity's graph: the activity as Activity and FragmentActivity (the
 * bindings its Hilt entry point had built in), and the injectors of the settings screens it shows.
 */
@Module
abstract class StreamControlsSettingsActivityModule {
    @Binds
    abstract fun bindActivity(activity: StreamControlsSettingsActivity): Activity

    @Binds
    abstract fun bindFragmentActivity(activity: StreamControlsSettingsActivity): FragmentActivity

    @ContributesAndroidInjector
    abstract fun contributeStreamControlsMainSettingsFragment(): StreamControlsMainSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeMessageBubblesSettingsFragment(): MessageBubblesSettingsFragment
}
