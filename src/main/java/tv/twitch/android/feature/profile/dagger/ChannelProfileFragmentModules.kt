package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.profile.viewerlanding.ChannelProfileHeaderFragment
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter

/** The channel profile's screen name, as the profile pager's module gives it. */
@Module
class ChannelProfileFragmentModule {
    @Named("ScreenName")
    @Provides
    fun provideAvailabilityScreenName(): String = "profile_other"
}

/** The channel profile header's profile card: its arguments, as the profile pager's module gives them. */
@Module(includes = [ChannelProfileFragmentModule::class])
class ChannelProfileHeaderFragmentModule {
    @Provides
    fun provideArgs(fragment: ChannelProfileHeaderFragment): Bundle? = fragment.arguments

    @Named("screenName")
    @Provides
    fun provideScreenName(): String = "profile_other"

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle?): VideoPlayArgBundle? =
        args?.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    fun provideSubscribeButtonPresenter(presenter: SubscribeButtonPresenter): ISubscribeButtonPresenter = presenter
}
