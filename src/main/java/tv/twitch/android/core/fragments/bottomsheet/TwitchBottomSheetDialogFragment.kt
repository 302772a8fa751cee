/*
 * Extends the Material bottom sheet dialog fragment so it opens fully expanded and cancels itself
 * when dragged to collapsed or hidden. It also dismisses when the host activity enters
 * picture-in-picture. The PiP listener is added in onCreate and removed in onDestroy through the
 * activity in each case. An optional callback runs before the base dismissal, and two helpers
 * clear the parent background and toggle dragging.
 */
package tv.twitch.android.core.fragments.bottomsheet

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.content.DialogInterface

open class TwitchBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Invoked from onDismiss when set; null means no callback runs.
     */
    private var onDismissListener: (() -> Unit)? = null

    /**
     * On PiP mode, dismiss the bottom sheet so that it does not override the PiP window
     */
    private val pipListener = Consumer<PictureInPictureModeChangedInfo> { info ->
        if (info.isInPictureInPictureMode) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when no activity is attached; onDestroy removes this same listener instance.
        activity?.addOnPictureInPictureModeChangedListener(pipListener)
    }


    /**
     * Opens the bottom sheet expanded and cancels the dialog once it is collapsed or hidden.
     */
    override fun onStart() {
        super.onStart()

        // If the dialog or its design_bottom_sheet view is absent, the sheet keeps its default
        // state and no callback is set.
        dialog
            ?.findViewById<View>(R.id.design_bottom_sheet)
            ?.let {
                with(BottomSheetBehavior.from(it)) {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // Replaces any callback set earlier, so repeated onStart calls leave exactly
                    // one callback on the behavior.
                    setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            when (newState) {
                                // Collapsed is treated like hidden, so dragging down to peek
                                // height cancels the dialog instead of leaving it there.
                                BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                                    dialog?.cancel()
                                }
                                else -> Unit
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) { }
                    })
                }
            }
    }

    override fun onDestroy() {
        activity?.removeOnPictureInPictureModeChangedListener(pipListener)
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs the callback before the base class handles the dismissal.
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }

    /**
     * The view must have a View parent; the cast throws if the parent is null or of another type.
     */
    fun setParentBackgroundTransparent(view: View) {
        // Disable all background
        (view.parent as View).apply {
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Does nothing when the dialog is absent or is not a BottomSheetDialog.
     */
    fun setDraggableBehavior(draggable: Boolean) {
       (dialog as? BottomSheetDialog)?.behavior?.setDraggable(draggable)
    }
}
