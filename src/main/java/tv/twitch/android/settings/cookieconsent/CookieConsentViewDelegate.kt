/*
 * Builds and drives the cookie consent screen's list view. The create function inflates a menu
 * layout, adds a RecyclerView to its frame in code, and wraps both in this delegate. Rows come
 * from an adapter handed in through bind. The nested types describe view state, accordion expand
 * and collapse changes, rows, and the enums for accordion and section kinds.
 */
package tv.twitch.android.settings.cookieconsent

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.menus.R
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.settings.R as SettingsR

class CookieConsentViewDelegate(
    context: Context,
    view: View,
    private val recyclerView: RecyclerView
) : RxViewDelegate<CookieConsentViewDelegate.ViewState, ViewDelegateEvent>(context, view) {

    companion object {
        /**
         * The RecyclerView is built in code, not inflated, so its id, linear layout manager and
         * full-size layout params with a uniform margin are all set here before it joins the
         * frame.
         */
        fun create(inflater: LayoutInflater, container: ViewGroup?, addToParent: Boolean): CookieConsentViewDelegate {
            val cookieConsentView = inflater.inflate(R.layout.menu_view, container, addToParent)

            val menuParentView = cookieConsentView.findViewById<ViewGroup>(R.id.app_settings_frame)
            val recyclerView = RecyclerView(inflater.context)
            recyclerView.id = SettingsR.id.cookie_consent_recycler_view
            recyclerView.layoutManager = LinearLayoutManager(inflater.context)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The default double margin is applied on all four sides.
            val margin = inflater.context.resources.getDimensionPixelSize(CoreR.dimen.default_margin_double)
            layoutParams.setMargins(margin, margin, margin, margin)
            recyclerView.layoutParams = layoutParams
            menuParentView.addView(recyclerView)
            return CookieConsentViewDelegate(inflater.context, cookieConsentView, recyclerView)
        }
    }

    /**
     * bind must be called before rows can appear, because the RecyclerView has no adapter until
     * then.
     */
    fun bind(cookieConsentAdapterBinder: CookieConsentAdapterBinder) {
        recyclerView.adapter = cookieConsentAdapterBinder.twitchAdapter
    }

    /**
     * Only expanding accordions cause scrolling; NoChange, and Changing with isExpanding false,
     * leave the list where it is.
     */
    override fun render(state: ViewState) {
        if (state.accordionChangeStatus is AccordionChangeStatus.NoChange) return

        val changingStatus = state.accordionChangeStatus as? AccordionChangeStatus.Changing ?: return
        if (changingStatus.isExpanding) {
            // if expanding, find view and auto scroll to it
            recyclerView.findViewWithTag<View>(changingStatus.accordionInfo.accordionType.name)?.let {
                // top is the row's offset within the RecyclerView, so scrolling by it brings the
                // row to the top edge; for example, a top of 240 px scrolls 240 px down.
                val top = it.top
                recyclerView.scrollBy(0, top)
            }
        }
    }

    data class ViewState(
        val viewItems: List<CookieConsentViewItem>,
        val accordionChangeStatus: AccordionChangeStatus
    ) : ViewDelegateState

    sealed class AccordionChangeStatus {
        data class Changing(val accordionInfo: AccordionInfo, val isExpanding: Boolean) : AccordionChangeStatus()
        object NoChange : AccordionChangeStatus()
    }

    data class CookieConsentViewItem(val cookieConsentItem: CookieConsentItem, val hasCheckbox: Boolean, val isChecked: Boolean)

    /**
     * Parcelable so the record of which accordion is open, where it sits, and how many rows it
     * holds can go into a Bundle.
     */
    @Parcelize
    data class AccordionInfo(val accordionType: AccordionType, val accordionPosition: Int, val numberOfItemsUnderIt: Int) : Parcelable

    enum class AccordionType {
        ADS_THIRD_PARTY_VENDORS, ANALYTICS_THIRD_PARTY_VENDORS, PURPOSE_CONSENTS
    }

    enum class CookieSection {
        CROSS_USE, OPERATIONAL, ADVERTISING, ANALYTICS, PURPOSES, SPECIAL_PURPOSES, FEATURES, SPECIAL_FEATURES
    }
}
