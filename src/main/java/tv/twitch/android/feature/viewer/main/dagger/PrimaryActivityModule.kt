package tv.twitch.android.feature.viewer.main.dagger

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.viewer.main.MainActivity

/**
 * For the root component: the app's primary activity, the one that hosts its screens and to which
 * the other activities and the cast controls return.
 */
@Module
class PrimaryActivityModule {
    @Provides
    fun providePrimaryActivityClass(): Class<out FragmentActivity> = MainActivity::class.java
}
