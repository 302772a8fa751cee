/*
 * Shows the report web page in a full-screen dialog and closes it when the presenter signals that
 * it should. onCreate registers the presenter for lifecycle events and subscribes to its events.
 * onCreateView builds the view delegate and attaches it to the presenter. onCreateDialog routes
 * back presses to the presenter. The shared disposables hold the dismissal subscription and are
 * cleared on dismiss, which also runs every time the fragment pauses.
 */
package tv.twitch.android.shared.report.impl.webview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDialog
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class WebViewReportDialogFragment : TwitchDaggerDialogFragment(), DialogDismissDelegate {

    @Inject
    lateinit var presenter: WebViewReportPresenter
    @Inject
    lateinit var toastUtil: ToastUtil

    private val disposables = CompositeDisposable()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        // Only Dismiss and Error events close the dialog; any other event from the dispatcher is
        // filtered out here.
        disposables += presenter.eventObserver.filter {
            it is WebViewReportPresenter.Event.Dismiss || it is WebViewReportPresenter.Event.Error
        }.safeSubscribe {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each onCreateView inflates a fresh delegate, and the presenter renders its states into
        // whichever delegate was attached last.
        val viewDelegate = WebViewReportViewDelegate(inflater.context, container, toastUtil)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), theme).apply {
            setOnShowListener(onShowListener)
            window?.attributes?.windowAnimations = R.style.SlideUpDialog

            // The back press is not handled here directly: the presenter logs an exit event and
            // pushes Dismiss, and that event returns through the subscription made in onCreate,
            // which calls dismiss.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    presenter.onBackPressed()
                }

            })
        }
    }

    override fun dismiss() {
        super.dismiss()
        // This drops the subscription made in onCreate, and this class never subscribes again
        // afterwards.
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        // The dialog is closed whenever the host pauses, for example when the app goes to the
        // background, rather than being kept open.
        dismiss()
    }

    /**
     * Once the dialog is shown, it is resized to fill the screen, but only while the fragment
     * still has an activity.
     */
    private val onShowListener = DialogInterface.OnShowListener {
        activity?.let {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            resizeDialog(width, height, Gravity.NO_GRAVITY)
        }
    }
}
