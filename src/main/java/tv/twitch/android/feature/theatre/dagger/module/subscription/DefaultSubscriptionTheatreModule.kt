package tv.twitch.android.feature.theatre.dagger.module.subscription

import javax.inject.Named

import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.subscriptions.SubscriptionPresenterFactory
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParent
import tv.twitch.android.shared.subscriptions.pager.parent.TheatreSubscriptionPagerParent
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter

@Module
class DefaultSubscriptionTheatreModule {
    @Provides
    fun provideSubscriptionPresenter(presenterFactory: SubscriptionPresenterFactory): ITheatreSubscriptionPresenter {
        return presenterFactory.createSubscriptionPresenter()
    }

    /**
     * Wherever the generic SubscriptionPagerParent is injected, it resolves to the theatre pager
     * parent.
     */
    @Provides
    fun provideSubscriptionPagerParent(theatreParent: TheatreSubscriptionPagerParent): SubscriptionPagerParent {
        return theatreParent
    }

    @Named("overlaySubscriptionExperienceInLandscapeSupported")
    @Provides
    fun providesOverlaySubscriptionExperienceInLandscapeSupported(): Boolean {
        return true
    }
}
