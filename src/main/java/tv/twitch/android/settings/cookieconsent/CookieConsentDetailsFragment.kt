/*
 * Hosts the cookie consent details page. create stores the entry as a Parcelable under
 * COOKIE_CONSENT_ITEM_KEY, and CookieConsentDetailsFragmentModule reads it back to build the
 * presenter. onCreate ties the presenter to the fragment's lifecycle, and onCreateView attaches it
 * to a default content list.
 */
package tv.twitch.android.settings.cookieconsent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * Shows the details page of the cookie consent entry given in its arguments.
 */
class CookieConsentDetailsFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: CookieConsentDetailsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ContentListViewDelegate.createDefaultList(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object {
        /**
         * CookieConsentDetailsFragmentModule reads the item back under this same key. If the two
         * disagree, injection throws.
         */
        const val COOKIE_CONSENT_ITEM_KEY = "cookieConsentItem"

        fun create(cookieConsentItem: CookieConsentItem) = CookieConsentDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable(COOKIE_CONSENT_ITEM_KEY, cookieConsentItem) }
        }
    }
}
