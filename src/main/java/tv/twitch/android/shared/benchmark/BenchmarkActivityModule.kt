/*
 * Binds BenchmarkActivity as both Activity and FragmentActivity, so dependencies that ask for
 * either type receive the same activity instance.
 */
package tv.twitch.android.shared.benchmark

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides

@Module
class BenchmarkActivityModule{
    @Provides
    fun provideActivity(activity: BenchmarkActivity): Activity {
        return activity
    }

    @Provides
    fun provideFragmentActivity(activity: BenchmarkActivity): FragmentActivity {
        return activity
    }
}
