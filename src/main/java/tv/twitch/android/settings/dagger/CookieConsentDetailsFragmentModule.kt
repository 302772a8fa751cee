/*
 * Supplies what a cookie consent details page injects: the entry, read back from the fragment's
 * arguments, and two new event dispatchers.
 */
package tv.twitch.android.settings.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.settings.cookieconsent.CookieConsentDetailsFragment
import tv.twitch.android.settings.cookieconsent.CookieConsentDetailsPresenter
import tv.twitch.android.settings.cookieconsent.CookieConsentItem
import tv.twitch.android.settings.cookieconsent.CookieConsentStateUpdateEvent

@Module
class CookieConsentDetailsFragmentModule {
    /**
     * A details page needs its entry; without one the fragment cannot be built.
     */
    @Provides
    fun provideCookieConsentItem(fragment: CookieConsentDetailsFragment): CookieConsentItem =
        fragment.arguments?.getParcelable(CookieConsentDetailsFragment.COOKIE_CONSENT_ITEM_KEY)
            ?: throw IllegalStateException("Trying to show a CookieConsentDetailsFragment with no item")

    /**
     * No scope annotation here, so Dagger builds a new dispatcher for each injection that asks for
     * one.
     */
    @Provides
    fun provideStateUpdateEventDispatcher(): EventDispatcher<CookieConsentStateUpdateEvent> = EventDispatcher()

    /**
     * Carries LinkClicked events, which CookieConsentDetailsPresenter turns into browser launches.
     */
    @Provides
    fun provideDetailsPageEventDispatcher(): EventDispatcher<CookieConsentDetailsPresenter.UpdateEvent> = EventDispatcher()
}
