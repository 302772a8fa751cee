/*
 * Configures subscription UI for theatre mode. The presenter comes from
 * SubscriptionPresenterFactory, and the generic pager parent resolves to the theatre
 * implementation. The screen is reported as theatre mode, and the named flag turns the landscape
 * overlay experience on.
 */
package tv.twitch.android.feature.theatre.dagger.module.subscription

import javax.inject.Named

import dagger.Module
import dagger.Provides
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.shared.subscriptions.SubscriptionPresenterFactory
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParent
import tv.twitch.android.shared.subscriptions.pager.parent.TheatreSubscriptionPagerParent
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter

@Module
class DefaultSubscriptionTheatreModule {
    /**
     * The factory makes a new presenter on every injection. It is exposed only through the theatre
     * presenter interface.
     */
    @Provides
    fun provideSubscriptionPresenter(presenterFactory: SubscriptionPresenterFactory): ITheatreSubscriptionPresenter {
        return presenterFactory.createSubscriptionPresenter()
    }

    /**
     * Pager code that depends on the general SubscriptionPagerParent receives the theatre-specific
     * instance.
     */
    @Provides
    fun provideSubscriptionPagerParent(theatreParent: TheatreSubscriptionPagerParent): SubscriptionPagerParent {
        return theatreParent
    }

    /**
     * The subscription pages a theatre's pager shows are opened from the theatre.
     */
    @Provides
    fun provideSubscriptionScreen(): SubscriptionScreen = SubscriptionScreen.THEATRE_MODE

    /**
     * Consumers must request the Boolean with this exact qualifier, because an unqualified Boolean
     * binding would not match. This module always answers true.
     */
    @Named("overlaySubscriptionExperienceInLandscapeSupported")
    @Provides
    fun providesOverlaySubscriptionExperienceInLandscapeSupported(): Boolean {
        return true
    }
}
