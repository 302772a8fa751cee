/*
 * Hosts the player debug menu as a bottom sheet. The injected presenter is registered for
 * lifecycle events when the fragment is created. Each time the view is created, a new view
 * delegate is built and attached to the presenter, and its root becomes the sheet's content.
 * Injection must finish before onCreate runs, because the presenter is used there.
 */
package tv.twitch.android.shared.player.debug

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class PlayerDebugSettingsFragment : DaggerBottomSheetDialogFragment() {

    @Inject
    lateinit var presenter: PlayerDebugSettingsPresenter

    companion object {
        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            // Each call builds a fresh fragment, and the constant tag is what identifies it to the
            // router.
            fragmentRouter.removeAndShowFragment(
                activity,
                PlayerDebugSettingsFragment(),
                "PlayerDebugSettingsFragment"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new delegate is made on every view creation, so a recreated view gets the presenter
        // attached to it again.
        val vd = PlayerDebugSettingsViewDelegate(inflater, container)
        presenter.attach(vd)
        return vd.contentView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismiss()
    }
}
