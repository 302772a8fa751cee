/*
 * Events a cookie consent screen posts to update its state: checkbox toggles on content items and
 * section headers, link, accordion and detail clicks, a saved change, and the user's current
 * consent once it is retrieved.
 */
package tv.twitch.android.settings.cookieconsent

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.models.privacy.UserDataConsent

sealed class CookieConsentStateUpdateEvent : StateUpdateEvent {
    data class ContentChecked(val cookieConsentItem: CookieConsentItem) : CookieConsentStateUpdateEvent()
    data class MasterChecked(val cookieConsentItem: CookieConsentItem.SectionHeader) : CookieConsentStateUpdateEvent()
    /**
     * The only public way to build this event is the secondary constructor, which always sets
     * link.
     */
    class LinkClicked protected constructor() : CookieConsentStateUpdateEvent() {
        var link: String? = null
            private set

        constructor(link: String) : this() {
            this.link = link
        }

        /**
         * Equality and hashing depend only on link, so two clicks on the same link compare equal,
         * just as a data class would.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkClicked) return false
            return link == other.link
        }

        override fun hashCode(): Int = link!!.hashCode()

        override fun toString(): String = "LinkClicked(link=$link)"
    }
    data class AccordionClicked(val accordionInfo: CookieConsentViewDelegate.AccordionInfo) : CookieConsentStateUpdateEvent()
    data class DetailsClicked(val cookieConsentItem: CookieConsentItem) : CookieConsentStateUpdateEvent()
    object ChangeSaved : CookieConsentStateUpdateEvent()
    data class CurrentConsentRetrieved(val userDataConsent: UserDataConsent) : CookieConsentStateUpdateEvent()
}
