/*
 * In onAttach the dialog subscribes to the presenter's external events. In onCreate it registers
 * the presenter for lifecycle events. In onCreateView it inflates the shared game search layout
 * and attaches the presenter to a CclGameSearchViewDelegate over it. onDestroy disposes the
 * subscription. The window slides up when the dialog is built and is stretched to full screen once
 * it shows.
 */
package tv.twitch.android.shared.gamesearch.ccl

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.models.contentclassification.ContentClassificationCategoryModel
import tv.twitch.android.shared.gamesearch.R

/**
 * The category search dialog that shows each category's content classification: the chosen
 * category goes to the callback set with setOnGameSelected, then the dialog closes. The close
 * button only closes it.
 */
class CclGameSearchDialogFragment : TwitchDaggerDialogFragment(), DialogInterface.OnShowListener {

    /**
     * Read in onAttach right after super.onAttach, so it must be injected by then; reading a
     * lateinit before it is set throws.
     */
    @Inject
    lateinit var presenter: CclGameSearchPresenter

    /**
     * Not kept in the arguments: a dialog the system recreates only closes on a selection.
     */
    private var onGameSelected: ((ContentClassificationCategoryModel) -> Unit)? = null
    private var selectionDisposable: Disposable? = null

    fun setOnGameSelected(listener: (ContentClassificationCategoryModel) -> Unit) {
        onGameSelected = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Held from attach until onDestroy; an event other than CategoryClick reaches dismiss
        // without calling back.
        selectionDisposable = presenter.observeExternalEvents().subscribe { event ->
            if (event is CclGameSearchPresenter.ExternalEvent.CategoryClick) {
                onGameSelected?.invoke(event.model)
            }
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(this)
        dialog.window?.attributes?.windowAnimations = ResourcesR.style.SlideUpDialog
        return dialog
    }

    override fun onShow(di: DialogInterface?) {
        // MATCH_PARENT in both dimensions fills the screen, applied once the dialog is showing.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_game_search, container, false)
        // The new CclGameSearchViewDelegate wraps this same view in a GameSearchViewDelegate and
        // adds the restricted-category notice.
        presenter.attach(CclGameSearchViewDelegate(view))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        selectionDisposable?.dispose()
    }
}
