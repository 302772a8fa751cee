/*
 * Hosts the heap dump screen in a dialog. It registers the injected HeapDumpDebugPresenter for
 * lifecycle events in onCreate, inflates heap_dump_dialog and attaches a new
 * HeapDumpDebugViewDelegate in onCreateView, and sizes the window to wrap its content in onStart,
 * also letting an outside touch cancel it.
 */
package tv.twitch.android.feature.share.bug.report.heapdump

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.feature.share.bug.report.R

class HeapDumpDialogFragment : TwitchDaggerDialogFragment() {

    @Inject
    lateinit var presenter: HeapDumpDebugPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets the presenter receive this fragment's lifecycle events.
        registerForLifecycleEvents(presenter)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.apply {
            // The dialog window exists by onStart, so this is where it can be sized.
            window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent and no attachment, and the returned view is placed
        // by the dialog fragment.
        val rootView = inflater.inflate(
            R.layout.heap_dump_dialog,
            null,
            false
        )
        presenter.attach(HeapDumpDebugViewDelegate(rootView))
        return rootView
    }

    companion object
}
