package tv.twitch.android.settings.cookieconsent

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * The details page of one cookie consent entry (a section, a vendor, a purpose or the IAB notice):
 * its title, lifespan and detail rows, and a vendor's policy link, which opens in the browser.
 */
class CookieConsentDetailsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val cookieConsentAdapterBinder: CookieConsentAdapterBinder,
    private val browserRouter: BrowserRouter,
    private val cookieConsentItem: CookieConsentItem
) : BasePresenter() {

    sealed class UpdateEvent {
        data class LinkClicked(val link: String) : UpdateEvent()
    }

    init {
        directSubscribe(cookieConsentAdapterBinder.detailsPageItemEventObserver()) { event ->
            when (event) {
                is UpdateEvent.LinkClicked -> browserRouter.launchBrowserWithUrl(activity, event.link)
            }
        }
    }

    fun attach(viewDelegate: ContentListViewDelegate) {
        viewDelegate.setAdapter(cookieConsentAdapterBinder.twitchAdapter)
        cookieConsentAdapterBinder.bindDetailsPageState(cookieConsentItem)
    }
}
