/*
 * Hosts the web-based report flow in a full-screen, slide-up dialog. It builds the view delegate,
 * attaches it to the injected presenter and closes itself when the presenter emits Dismiss or
 * Error. In onCreate the presenter is passed to registerForLifecycleEvents before its event stream
 * is subscribed, and that subscription is held in a CompositeDisposable that dismiss clears. Back
 * presses from the dialog go to the presenter rather than closing the dialog directly, so every
 * close passes through the presenter's event stream.
 */
package tv.twitch.android.shared.report.impl.webview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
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
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.ToastUtil

class RxMVPPortalWebViewReportDialogFragment : TwitchDaggerDialogFragment(), DialogDismissDelegate {

    @Inject
    lateinit var availabilityTracker: AvailabilityTracker

    @Inject
    lateinit var presenter: RxMVPPortalWebViewReportPresenter

    @Inject
    lateinit var toastUtil: ToastUtil

    private val disposables = CompositeDisposable()
    /**
     * Stretches the dialog to match the parent in both directions each time it is shown, and skips
     * the resize when the fragment has no activity.
     */
    private val onShowListener = DialogInterface.OnShowListener {
        if (activity != null) {
            resizeDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)

        // Only Dismiss and Error close the dialog. Both come from the presenter's external
        // dispatcher, so system back, toolbar back and an invalid report model all end in this
        // dismiss.
        val eventDisposable = presenter.eventObserver
            .filter { it is RxMVPPortalWebViewReportPresenter.Event.Dismiss || it is RxMVPPortalWebViewReportPresenter.Event.Error }
            .safeSubscribe {
                dismiss()
            }
        disposables += eventDisposable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new delegate is built on each view creation. The container is used only for layout
        // inflation and is not attached.
        val viewDelegate = RxMVPPortalWebViewReportViewDelegate(
            fragment = this,
            viewGroup = container,
            availabilityTracker = availabilityTracker,
            toastUtil = toastUtil
        )

        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireContext(), theme)
        dialog.setOnShowListener(onShowListener)
        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDialog
        // An enabled callback replaces the dialog's default back handling. The presenter logs an
        // exit event and then pushes Dismiss, which the filter in onCreate turns into dismiss().
        dialog.onBackPressedDispatcher.addCallback(
            owner = dialog,
            onBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    presenter.onBackPressed()
                }
            },
        )

        return dialog
    }

    override fun dismiss() {
        super.dismiss()
        // clear() disposes the current subscriptions but leaves the container usable for later
        // additions.
        disposables.clear()
    }


    companion object
}
