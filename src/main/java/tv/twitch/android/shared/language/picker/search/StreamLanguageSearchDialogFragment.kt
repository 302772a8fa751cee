/*
 * A full-screen dialog that hosts the language search presenter and passes the chosen language to
 * a callback. It subscribes to the presenter's selection events in onAttach, before any view
 * exists. Each LanguageSelected event calls onLanguageSelected and then dismisses the dialog.
 * onCreateView inflates the layout and attaches it to the presenter through a view delegate, and
 * onDestroy disposes the subscription made in onAttach.
 */
package tv.twitch.android.shared.language.picker.search

import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.shared.language.picker.R as PickerR

/**
 * Also acts as the dialog's show listener, so it can resize the window once the dialog is
 * displayed.
 */
class StreamLanguageSearchDialogFragment : TwitchDaggerDialogFragment(), DialogInterface.OnShowListener {

    @Inject
    lateinit var presenter: StreamLanguageSearchPresenter

    /**
     * The companion factory copies this from the navigation destination. If it is null, a
     * selection still dismisses the dialog but nothing is notified.
     */
    var onLanguageSelected: ((BroadcasterLanguage) -> Unit)? = null
    private var selectionDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is a lateinit injected field, so it must be set by the time super.onAttach
        // returns, or this access throws.
        selectionDisposable = presenter.observeLanguageSelectionEvents().ofType(
            StreamLanguageSearchPresenter.Event.LanguageSelected::class.java
        ).subscribe {
            onLanguageSelected?.invoke(it.language)
            // The callback runs before dismissal, so the listener receives the language while the
            // dialog is still attached.
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(this)
        dialog.window?.let {
            val layoutParams = it.attributes
            // The window's existing attributes are updated in place to give the dialog the
            // slide-up animation.
            layoutParams?.windowAnimations = R.style.SlideUpDialog
        }
        return dialog
    }

    /**
     * Stretches the window to full width and height each time it is shown. onCreateDialog
     * registers this as the show listener.
     */
    override fun onShow(di: DialogInterface?) {
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(PickerR.layout.fragment_language_search, container, false)
        // Attaching sets the presenter's adapter on the view and starts routing query and
        // selection events from this view.
        presenter.attach(StreamLanguageSearchViewDelegate(view))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops selection events from reaching the callback once the fragment is destroyed.
        selectionDisposable?.dispose()
    }

    /**
     * Lets the navigator build this dialog for a LanguagePicker destination.
     */
    companion object : NavigationResolver.Dialog<NavigationDestination.LanguagePicker> {
        override fun createFragment(destination: NavigationDestination.LanguagePicker): DialogFragment {
            val fragment = StreamLanguageSearchDialogFragment()
            fragment.onLanguageSelected = destination.languageSelectedListener
            return fragment
        }
    }
}
