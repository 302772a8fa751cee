package tv.twitch.android.feature.channelprefs.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.channelprefs.ChannelPreferencesActivity

/**
 * Lets the channel preferences screens, which ask for Activity or FragmentActivity, receive the
 * channel preferences activity.
 */
@Module
class ChannelPreferencesActivityModule {
    @Provides
    fun provideActivity(activity: ChannelPreferencesActivity): Activity {
        return activity
    }

    @Provides
    fun provideFragmentActivity(activity: ChannelPreferencesActivity): FragmentActivity {
        return activity
    }
}
