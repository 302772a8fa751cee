package tv.twitch.android.app.core.dagger.modules

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.app.core.LandingActivity

@Module
class LandingActivityModule {
    /**
     * Lets dependencies that ask for Activity or FragmentActivity receive the landing activity.
     */
    @Provides
    fun provideActivity(activity: LandingActivity): Activity {
        return activity
    }

    @Provides
    fun provideFragmentActivity(activity: LandingActivity): FragmentActivity {
        return activity
    }
}
