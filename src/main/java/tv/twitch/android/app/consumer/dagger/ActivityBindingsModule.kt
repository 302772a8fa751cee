package tv.twitch.android.app.consumer.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapperImpl

/**
 * Interfaces whose implementation works on the injected activity.
 */
@Module
abstract class ActivityBindingsModule {
    /**
     * The sign-in SDK authorizes on the activity it was created with.
     */
    @Binds
    abstract fun bindAmazonLoginSdkWrapper(impl: AmazonLoginSdkWrapperImpl): AmazonLoginSdkWrapper
}
