/*
 * Bottom sheet dialog that hosts the ads debug settings. show hands a new instance to the router's
 * removeAndShowFragment under a fixed tag. onCreate registers the injected presenter for lifecycle
 * events, and each onCreateView builds a fresh view delegate and attaches it to that presenter.
 */
package tv.twitch.android.shared.ads.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class AdsDebugSettingsDialogFragment: DaggerBottomSheetDialogFragment(), DialogDismissDelegate {

    @Inject
    lateinit var presenter: AdsDebugSettingsPresenter

    companion object {
        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            fragmentRouter.removeAndShowFragment(activity, AdsDebugSettingsDialogFragment(), "AdsDebugSettings")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // presenter is a lateinit injected field, so reading it before injection throws
        // UninitializedPropertyAccessException.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clones the inflater with the activity as its context, so the delegate's views are
        // inflated against the activity rather than the inflater's original context.
        val contextInflater = inflater.cloneInContext(activity)
        val viewDelegate = AdsDebugSettingsViewDelegate(contextInflater, container)
        // Runs on every view creation, so a recreated view attaches a new delegate to the same
        // presenter.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
}
