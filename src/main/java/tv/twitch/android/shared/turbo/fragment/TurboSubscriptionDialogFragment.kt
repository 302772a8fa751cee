/*
 * Shows the Turbo purchase UI as a bottom sheet dialog that cannot be dragged, driven by the
 * injected TurboSubscriptionPresenter. The presenter is registered and given a dismiss callback at
 * attach time, and its close events are subscribed in onCreate. onCreateView then builds a
 * TurboSubscriptionViewDelegate and attaches it, so the presenter is wired up before it gets a
 * view. Cancelling or destroying the dialog stops the presenter's session tracking, and the event
 * subscription is cleared on destroy.
 */
package tv.twitch.android.shared.turbo.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.shared.turbo.TurboSubscriptionPresenter
import tv.twitch.android.shared.turbo.TurboSubscriptionViewDelegate
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class TurboSubscriptionDialogFragment : DaggerBottomSheetDialogFragment() {

    @Inject
    lateinit var annotationSpanHelper: AnnotationSpanHelper

    @Inject
    lateinit var presenter: TurboSubscriptionPresenter

    @Inject
    lateinit var experienceHelper: Experience.Helper

    private val disposable = CompositeDisposable()

    /**
     * This dismiss callback and the CloseRequested event below both end in dismiss(), so the
     * presenter has two ways to close the sheet.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
        presenter.setDismissListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is held in disposable and cleared in onDestroy, so events stop reaching
        // the fragment once it is destroyed.
        disposable += presenter.eventObserver.safeSubscribe { event ->
            when (event) {
                TurboSubscriptionPresenter.TurboEvent.CloseRequested -> dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val viewDelegate = TurboSubscriptionViewDelegate(
            context = context,
            annotationSpanHelper = annotationSpanHelper
        )
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setParentBackgroundTransparent(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Landscape uses the SlideLeftDialog window animation; every other orientation uses
        // SlideUpDialog.
        dialog.window?.attributes?.windowAnimations =
            if (experienceHelper.isLandscape()) R.style.SlideLeftDialog else R.style.SlideUpDialog
        dialog.setCanceledOnTouchOutside(true)
        // The bottom sheet container can only be found once the dialog is shown, so dragging is
        // turned off here. The sheet then closes by an outside tap or a presenter request rather
        // than by a swipe.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).run {
                    isDraggable = false
                }
            }
        }
        return dialog
    }

    /**
     * A cancel, such as an outside tap, stops tracking at once. onDestroy stops it again, so
     * dismissals that are not cancels are covered too.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.stopSessionTracking()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stopSessionTracking()
        disposable.clear()
    }

    companion object {
        /**
         * Puts the screen under the same "turboPurchaseScreen" key that the full-screen fragment's
         * bundle uses.
         */
        fun create(screen: TurboPurchaseScreen) =
            TurboSubscriptionDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("turboPurchaseScreen", screen)
                }
            }
    }
}
