/*
 * Binds the debug menu layout to events. Seven views, one for each combination of service, sale
 * and privacy policies, push a matching Event when clicked, and the presenter subscribes to that
 * stream. render does nothing, because the presenter's state holds no data and the buttons never
 * change.
 */
package tv.twitch.android.feature.tos.update.debug

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class TermsAndPolicyDebugMenuViewDelegate(view: View) :
    RxViewDelegate<TermsAndPolicyDebugMenuPresenter.State, TermsAndPolicyDebugMenuViewDelegate.Event>(
        view
    ) {
    /**
     * One object per button, and each name lists which policies the resulting test dialog
     * includes, in service, sale, privacy order.
     */
    sealed class Event : ViewDelegateEvent {
        object ShowServiceAlert : Event()
        object ShowSaleAlert : Event()
        object ShowPrivacyAlert : Event()
        object ShowServiceSaleAlert : Event()
        object ShowServicePrivacyAlert : Event()
        object ShowSalePrivacyAlert : Event()
        object ShowServiceSalePrivacyAlert : Event()
    }

    private val showServiceView: View = findView(R.id.terms_debug_show_service)
    private val showSaleView: View = findView(R.id.terms_debug_show_sale)
    private val showPrivacyView: View = findView(R.id.terms_debug_show_privacy)
    private val showServiceSaleView: View = findView(R.id.terms_debug_show_service_sale)
    private val showServicePrivacyView: View = findView(R.id.terms_debug_show_service_privacy)
    private val showSalePrivacyView: View = findView(R.id.terms_debug_show_sale_privacy)
    private val showServiceSalePrivacyView: View =
        findView(R.id.terms_debug_show_service_sale_privacy)

    /**
     * The init block comes after the view fields because Kotlin runs initializers top to bottom.
     * Moving it above them would register listeners while those fields are still unset.
     */
    init {
        registerItemClickListeners()
    }

    /**
     * Left empty because State holds nothing to draw.
     */
    override fun render(state: TermsAndPolicyDebugMenuPresenter.State) {
    }

    /**
     * Each button pushes exactly one event, and the presenter maps that event to its policy
     * combination, so a new button needs a new Event object and a new branch in the presenter.
     */
    private fun registerItemClickListeners() {
        showServiceView.setOnClickListener { pushEvent(Event.ShowServiceAlert) }
        showSaleView.setOnClickListener { pushEvent(Event.ShowSaleAlert) }
        showPrivacyView.setOnClickListener { pushEvent(Event.ShowPrivacyAlert) }
        showServiceSaleView.setOnClickListener { pushEvent(Event.ShowServiceSaleAlert) }
        showServicePrivacyView.setOnClickListener { pushEvent(Event.ShowServicePrivacyAlert) }
        showSalePrivacyView.setOnClickListener { pushEvent(Event.ShowSalePrivacyAlert) }
        showServiceSalePrivacyView.setOnClickListener { pushEvent(Event.ShowServiceSalePrivacyAlert) }
    }
}
