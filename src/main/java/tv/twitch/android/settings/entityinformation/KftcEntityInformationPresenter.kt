/*
 * Presents the entity information screen. When the presenter becomes active, it shows the action
 * bar titled with the entity information string. attachViewDelegate builds a KFTC view, hands it
 * to KftcPresenter, and places that view's content inside the screen's disclaimer container.
 */
package tv.twitch.android.settings.entityinformation

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.legal.kftc.KftcPresenter
import tv.twitch.android.shared.legal.kftc.KftcViewDelegate
import javax.inject.Inject

class KftcEntityInformationPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val kftcPresenter: KftcPresenter,
    private val kftcViewDelegateFactory: KftcViewDelegate.Factory,
    private val actionBar: ActionBar?
) : BasePresenter() {

    private var viewDelegate: KftcEntityInformationViewDelegate? = null

    override fun onActive() {
        super.onActive()
        actionBar?.show()
        actionBar?.setTitle(R.string.entity_information)
    }

    fun attachViewDelegate(viewDelegate: KftcEntityInformationViewDelegate) {
        // A new KFTC view is created on every call, so attaching twice adds a second disclaimer
        // view to the same container.
        val kftcViewDelegate = kftcViewDelegateFactory.create(activity)
        kftcPresenter.attachViewDelegate(kftcViewDelegate)
        viewDelegate.disclaimerContainer.addView(kftcViewDelegate.contentView)
        this.viewDelegate = viewDelegate
    }
}
