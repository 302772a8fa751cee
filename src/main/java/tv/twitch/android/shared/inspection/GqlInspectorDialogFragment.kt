/*
 * Opens the GraphQL inspector as a dialog. The presenter is injected and registered for lifecycle
 * events in onCreate. onCreateView then builds a new view delegate, attaches it to that presenter
 * and returns its content view.
 */
package tv.twitch.android.shared.inspection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.util.ToastUtil

class GqlInspectorDialogFragment : TwitchDaggerDialogFragment(), DialogDismissDelegate {

    @Inject
    lateinit var presenter: GqlInspectorPresenter

    @Inject
    lateinit var toastUtil: ToastUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the injected presenter is already set when it is used
        // here.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = GqlInspectorViewDelegate(toastUtil, inflater.context, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object {
        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            // Each call creates a new fragment and hands it to the router under the tag
            // "GqlDebug".
            fragmentRouter.removeAndShowFragment(activity, GqlInspectorDialogFragment(), "GqlDebug")
        }
    }
}
