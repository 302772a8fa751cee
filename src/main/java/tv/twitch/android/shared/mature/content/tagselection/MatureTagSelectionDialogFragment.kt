/*
 * Shows the mature tag selection screen as a full-screen dialog that slides up, with a presenter
 * driving a view delegate built from the inflated layout. Subscriptions made on attach pass
 * presenter save events to the onSave callback and dismiss the dialog once the presenter's state
 * reports it closed. Both subscriptions are disposed in onDestroy. The dialog also dismisses
 * itself whenever the fragment pauses.
 */
package tv.twitch.android.shared.mature.content.tagselection

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.shared.mature.content.R
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.core.resources.R as CoreR

class MatureTagSelectionDialogFragment : TwitchDaggerDialogFragment(), DialogInterface.OnShowListener {

    @Inject lateinit var presenter: MatureTagSelectionPresenter
    @Inject lateinit var annotationSpanHelper: AnnotationSpanHelper

    var onSave: ((List<ContentLabel>) -> Unit)? = null
    private var saveDisposable: Disposable? = null
    private var closeDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // onSave is read each time an event arrives, so it can be set after attach; while it is
        // null, the saved tags are dropped.
        saveDisposable = presenter
            .observeSaveEvent()
            .subscribe {
                onSave?.invoke(it.tags)
            }

        closeDisposable = presenter
            .stateObserver()
            .subscribe {
                if (!it.isOpen) {
                    dismiss()
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(this)
        dialog.window?.attributes?.windowAnimations = CoreR.style.SlideUpDialog
        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface) {
        // Stretches the window to fill the screen each time the dialog is shown.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_mature_tag_selection, container, false)
        // The delegate uses the inflater's context, and the presenter is attached again each time
        // the view is created.
        presenter.attach(MatureTagSelectionViewDelegate(inflater.context, rootView, annotationSpanHelper))
        return rootView
    }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        closeDisposable?.dispose()
        saveDisposable?.dispose()
    }

    companion object {
    }
}
