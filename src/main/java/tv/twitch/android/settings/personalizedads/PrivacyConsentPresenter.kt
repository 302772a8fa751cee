package tv.twitch.android.settings.personalizedads

import android.view.Menu

/**
 * A presenter of the privacy consent screen (personalized ads or cookie consent), which puts its
 * save action in the screen's options menu.
 */
interface PrivacyConsentPresenter {
    fun createOptionsMenu(menu: Menu)

    fun prepareOptionsMenu(menu: Menu)
}
