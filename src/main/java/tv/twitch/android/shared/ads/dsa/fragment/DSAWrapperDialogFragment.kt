/*
 * Bottom-sheet dialog that hosts the DSA wrapper view and its injected presenter. The presenter is
 * registered for lifecycle events in onAttach, after the superclass call. onCreateView then builds
 * the view delegate and attaches it. Presenter dismiss requests close the sheet and forward their
 * value to the external listener. Because onDismiss also invokes the listener with false, a
 * presenter-driven close can reach the listener twice: first with the presenter's value, then with
 * false.
 */
package tv.twitch.android.shared.ads.dsa.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.shared.ads.dsa.DSAWrapperViewDelegate
import tv.twitch.android.shared.ads.dsa.DSAWrapperViewPresenter

class DSAWrapperDialogFragment : DaggerBottomSheetDialogFragment() {

    @Inject lateinit var presenter: DSAWrapperViewPresenter
    var dismissListener: ((Boolean) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate =
            DSAWrapperViewDelegate.create(
                inflater.context,
                inflater,
                container
            )

        presenter.attach(viewDelegate)
        presenter.addDismissListener {
            dismiss()
            dismissListener?.invoke(it)
        }

        return viewDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setParentBackgroundTransparent(view)
        // Dragging is turned off, so the sheet cannot be swiped away.
        setDraggableBehavior(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(false)
    }

    companion object {
        /**
         * Argument key under which the router stores the DSAUrlInput parcelable.
         */
        const val EXTRA_DSA_INPUT = "dsa_input"
    }
}
