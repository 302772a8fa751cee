package tv.twitch.android.feature.viewer.main.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.viewer.main.MainActivity

@Module
class MainActivityModule {
    /**
     * Lets dependencies that ask for Activity or FragmentActivity receive the main activity.
     */
    @Provides
    fun provideActivity(activity: MainActivity): Activity {
        return activity
    }

    @Provides
    fun provideFragmentActivity(activity: MainActivity): FragmentActivity {
        return activity
    }
}
