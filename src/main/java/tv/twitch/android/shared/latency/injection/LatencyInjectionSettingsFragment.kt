/*
 * Shows the latency injection settings as a bottom sheet dialog. The injected presenter is
 * registered for lifecycle events in onCreate, and onCreateView builds the view delegate, attaches
 * it to the presenter and returns its root view. The fragment passes itself to the view delegate
 * as its DialogDismissDelegate, so the view can close the sheet after saving. The companion's show
 * opens the sheet through the fragment router.
 */
package tv.twitch.android.shared.latency.injection

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class LatencyInjectionSettingsFragment : DaggerBottomSheetDialogFragment(), DialogDismissDelegate {
    @Inject
    lateinit var presenter: LatencyInjectionSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is registered here, before onCreateView attaches a view, so it receives
        // lifecycle events from the start.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment itself is the dismiss delegate that the view calls after the save button
        // pushes its event.
        val viewDelegate = LatencyInjectionSettingsViewDelegate(inflater, container, this)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismiss()
    }

    companion object {
        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            // The fragment is shown under a fixed tag string.
            fragmentRouter.removeAndShowFragment(activity, LatencyInjectionSettingsFragment(), "LatencyInjectionSettings")
        }
    }
}
