/*
 * Hosts the account reactivation screen. onCreate registers the injected presenter for lifecycle
 * events, and onCreateView builds a view delegate from the inflater's context, attaches the
 * presenter to it and returns the delegate's root view, so attach runs again each time the view is
 * recreated.
 */
package tv.twitch.android.login.reactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class AccountReactivationFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: AccountReactivationPresenter
    @Inject lateinit var spanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return AccountReactivationViewDelegate(
            context = inflater.context,
            container = container,
            spanHelper = spanHelper
        ).run {
            presenter.attach(this)
            contentView
        }
    }

    companion object
}
