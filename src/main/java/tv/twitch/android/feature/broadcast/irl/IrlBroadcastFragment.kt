/*
 * Hosts the IRL broadcast screen. The presenter is registered for lifecycle events on creation,
 * attached to a newly inflated view delegate when the view is built, and fed stream info summaries
 * that arrive as fragment results. Views are inflated through the injected context wrapper. The
 * toolbar is hidden and immersive mode is started on each resume, and immersive mode is stopped
 * when the view is destroyed.
 */
package tv.twitch.android.feature.broadcast.irl

import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.broadcast.irl.databinding.IrlBroadcastLayoutBinding
import tv.twitch.android.shared.creator.stream.info.StreamInfoSummary
import tv.twitch.android.shared.ui.elements.util.ImmersiveMode
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class IrlBroadcastFragment : TwitchDaggerFragment() {

    companion object

    @Inject
    @Named
    lateinit var contextWrapper: ContextWrapper

    @Inject
    lateinit var experience: Experience

    @Inject
    lateinit var presenter: IrlBroadcastPresenter

    @Inject
    lateinit var streamInfoSummaryUpdater: DataUpdater<StreamInfoSummary>

    @Inject
    lateinit var toolbarProvider: ToolbarProvider

    @Inject
    lateinit var transitionHelper: TransitionHelper

    @Inject
    lateinit var immersiveMode: ImmersiveMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in onCreate, which comes before onCreateView, so the presenter gets lifecycle
        // callbacks before any view is attached.
        registerForLifecycleEvents(presenter)

        setStreamInfoSummaryResultListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate =
            IrlBroadcastViewDelegate(IrlBroadcastLayoutBinding.inflate(inflater), experience, transitionHelper)
        // A new delegate is built on every onCreateView call, so when the view is recreated the
        // presenter is attached to the new delegate.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    // Inflate views with the injected context wrapper instead of the default one
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextWrapper)

    override fun onResume() {
        super.onResume()

        // This is hidden again on every resume, and nothing happens when the provider has no
        // toolbar.
        toolbarProvider.toolbar?.visibility = View.GONE

        immersiveMode.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        immersiveMode.stop()
    }

    // Forwards stream info summaries delivered as activity-level fragment results to the updater
    private fun setStreamInfoSummaryResultListener() {
        val activity = requireActivity()
        // The listener sits on the activity's fragment manager and uses the activity as lifecycle
        // owner. Results are therefore delivered while the activity is started, whatever the state
        // of this fragment's view.
        activity.supportFragmentManager.setFragmentResultListener(
            "StreamInfoSummaryRequestKey",
            activity,
        ) { _, result ->
            result.getParcelable<StreamInfoSummary>("StreamInfoSummaryBundleKey")?.let {
                streamInfoSummaryUpdater.pushUpdate(it)
            }
        }
    }
}
