package tv.twitch.android.app.consumer.dagger

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapperImpl

/**
 * Interfaces whose implementation works on the injected activity.
 */
@Module
class ActivityBindingsModule {
    /**
     * The sign-in SDK authorizes on the activity it was created with.
     */
    @Provides
    fun provideAmazonLoginSdkWrapper(activity: FragmentActivity, crashReporterUtil: CrashReporterUtil): AmazonLoginSdkWrapper =
        AmazonLoginSdkWrapperImpl(activity, crashReporterUtil)
}
