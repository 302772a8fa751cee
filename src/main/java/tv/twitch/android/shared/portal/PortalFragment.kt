package tv.twitch.android.shared.portal

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.fragments.findTypedChildFragment
import tv.twitch.android.core.fragments.requireTypedChildFragment
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent

/**
 * Always targets the Twilight stack, because GeneratedUrl maps to PortalStack.TWILIGHT below.
 */
fun newPortalFragment(
    /**
     * For WebApp screens that are required to be 1:1 with Android, this must be a **unique**
     * identifier relative to other portal route definitions that are also 1:1 w/ Android.
     *
     * Please ensure that it uniquely identifies the route relative to other routes.
     */
    screenName: String,
    availabilityComponent: AvailabilityComponent,
    progressType: PortalProgressType,
    relativePath: String,
    parameters: Set<Pair<String, String>>,
    initialPageState: JSONObject,
): PortalFragment = newPortalFragment(
    screenName,
    availabilityComponent,
    progressType,
    PortalUrl.GeneratedUrl(
        relativePath,
        parameters,
    ),
    initialPageState,
)

// Loads the given URL as is on the Twilight stack.
fun newPortalFragmentWithRawUrl(
    /**
     * For WebApp screens that are required to be 1:1 with Android, this must be a **unique**
     * identifier relative to other portal route definitions that are also 1:1 w/ Android.
     *
     * Please ensure that it uniquely identifies the route relative to other routes.
     */
    screenName: String,
    availabilityComponent: AvailabilityComponent,
    progressType: PortalProgressType,
    url: String,
    initialPageState: JSONObject,
): PortalFragment = newPortalFragment(
    screenName,
    availabilityComponent,
    progressType,
    PortalUrl.RawUrl(url),
    initialPageState,
)

// Like RawUrl, but for tachyon.
fun newPortalFragmentWithTachyonRawUrl(
    /**
     * For WebApp screens that are required to be 1:1 with Android, this must be a **unique**
     * identifier relative to other portal route definitions that are also 1:1 w/ Android.
     *
     * Please ensure that it uniquely identifies the route relative to other routes.
     */
    screenName: String,
    availabilityComponent: AvailabilityComponent,
    progressType: PortalProgressType,
    url: String,
    initialPageState: JSONObject,
): PortalFragment = newPortalFragment(
    screenName,
    availabilityComponent,
    progressType,
    PortalUrl.TachyonRawUrl(url),
    initialPageState,
)

/**
 * All the other factories route here, so the arguments bundle is built in one place.
 */
fun newPortalFragment(
    /**
     * For WebApp screens that are required to be 1:1 with Android, this must be a **unique**
     * identifier relative to other portal route definitions that are also 1:1 w/ Android.
     *
     * Please ensure that it uniquely identifies the route relative to other routes.
     */
    screenName: String,
    availabilityComponent: AvailabilityComponent,
    progressType: PortalProgressType,
    portalUrl: PortalUrl,
    initialPageState: JSONObject,
): PortalFragment {
    // This is a when expression with no else branch, so adding a PortalUrl subtype fails to
    // compile until it is given a stack.
    val portalStack: PortalStack = when(portalUrl) {
        is PortalUrl.RawUrl, is PortalUrl.GeneratedUrl -> PortalStack.TWILIGHT
        is PortalUrl.TachyonRawUrl -> PortalStack.TACHYON
    }
    return PortalFragment().apply {
        // Enums are stored by ordinal, so CENTER is saved as 2. Reordering AvailabilityComponent,
        // PortalProgressType or PortalStack entries changes what saved arguments decode to. Page
        // state goes in as a string, and bundleOf throws IllegalArgumentException if portalUrl's
        // type cannot be put in a Bundle.
        arguments = bundleOf(
            "screenName" to screenName,
            "availabilityComponentOrdinal" to availabilityComponent.ordinal,
            "progressTypeOrdinal" to progressType.ordinal,
            "portalStackOrdinal" to portalStack.ordinal,
            "initialPageStateJson" to initialPageState.toString(),
            "portalUrl" to portalUrl
        )
    }
}

@AndroidEntryPoint
class PortalFragment : Hilt_PortalFragment() {
    private val viewModel: PortalViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback { factory: PortalViewModelAssistedFactory ->
                factory.createPortalViewModel(PortalViewModel.Config.createConfig(requireArguments()))
            }
        }
    )

    private val twitchBridgeFragmentViewModel: TwitchBridgeFragmentViewModel by viewModels()

    /**
     * Scoped to the parent fragment so the parent can collect these events; this throws if the
     * fragment has no parent.
     */
    private val portalFragmentEventViewModel: PortalFragmentEventViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val horizontalProgressBar = view.findViewById<ProgressBar>(R.id.portal_horizontal_progress_bar)
        val centerProgressBar = view.findViewById<ProgressBar>(R.id.portal_center_progress_bar)
        val handler = Handler(Looper.getMainLooper())
        var shouldShowDelayedProgress = true

        val args = requireArguments()

        // Collect events from TwitchBridgeFragmentViewModel to forward to PortalViewModel.
        viewLifecycleOwner.lifecycleScope.launch {
            twitchBridgeFragmentViewModel.viewActions.collect { twitchBridgeFragmentEvent ->
                viewModel.pushEvent(PortalViewModel.ViewEvent.ReceivedTwitchBridgeFragmentEvent(twitchBridgeFragmentEvent))
            }
        }

        // All collectors run on the view lifecycle scope and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                when (state) {
                    PortalViewModel.State.NotStarted -> Unit
                    is PortalViewModel.State.Started -> when (state.loadState) {
                        PortalViewModel.State.LoadState.AwaitingLoading -> Unit
                        PortalViewModel.State.LoadState.Loading -> {
                            // Only show progress if the page hasn't become interactive within the delay.
                            handler.postDelayed({
                                // Set to false once the page becomes interactive or fails, so a callback
                                // still pending after the 500 ms delay leaves the bars hidden.
                                if (shouldShowDelayedProgress) {
                                    horizontalProgressBar.visibilityForBoolean(viewModel.config.progressType.horizontalVisible)
                                    centerProgressBar.visibilityForBoolean(viewModel.config.progressType.centerVisible)
                                }
                            }, 500)
                        }
                        PortalViewModel.State.LoadState.Loaded -> Unit
                        PortalViewModel.State.LoadState.Interactive -> {
                            shouldShowDelayedProgress = false
                            horizontalProgressBar.visibilityForBoolean(false)
                            centerProgressBar.visibilityForBoolean(false)
                        }
                    }
                    is PortalViewModel.State.Failed -> {
                        shouldShowDelayedProgress = false
                        horizontalProgressBar.visibilityForBoolean(false)
                        centerProgressBar.visibilityForBoolean(false)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewActions.collect { action ->
                when (action) {
                    PortalViewModel.ViewAction.ShowFailure -> Unit
                    is PortalViewModel.ViewAction.SendPortalFragmentEvent -> {
                        portalFragmentEventViewModel.pushEvent(action.portalFragmentEvent)
                    }
                }
            }
        }

        val fragmentContainerView = view.findViewById<TwitchPortalContainer>(R.id.portal_container).fragmentContainerView
        // A missing key reads as 0, selecting the first PortalStack entry; an ordinal outside the
        // entries throws.
        val portalStackOrdinal = args.getInt("portalStackOrdinal")
        // A missing page state falls back to an empty JSON object.
        val initialPageStateJson = args.getString("initialPageStateJson") ?: "{}"
        val twitchBridgeFragment = newTwitchBridgeFragment(
            viewModel.url,
            PortalStack.entries[portalStackOrdinal],
            initialPageStateJson,
        )
        // The view model gets weak references, so it never keeps this fragment or the bridge
        // fragment alive after they are destroyed.
        viewModel.pushEvent(PortalViewModel.ViewEvent.Started(
            WeakReference(twitchBridgeFragment),
            WeakReference(this),
        ))
        // A restored child with the same tag is removed before the new one is added, so exactly
        // one TwitchBridgeFragment carries this tag and the tag lookup in setPageState finds it.
        val existingTwitchBridgeFragment = findTypedChildFragment(TwitchBridgeFragment::class.java, "TwitchBridgeFragment")
        childFragmentManager.commit(allowStateLoss = false) {
            setReorderingAllowed(true)
            existingTwitchBridgeFragment?.let { remove(it) }
            add(fragmentContainerView.id, twitchBridgeFragment, "TwitchBridgeFragment")
        }
    }

    /**
     * Throws if the bridge fragment has not been added yet, e.g. before onViewCreated has run.
     */
    fun setPageState(value: JSONObject) {
        requireTypedChildFragment(TwitchBridgeFragment::class.java, "TwitchBridgeFragment").also {
            it.pageStateJson = value.toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.portal_fragment, container, false)
    }

    /**
     * Destroyed is sent before super.onDestroy, while the view model is still reachable from this
     * fragment.
     */
    override fun onDestroy() {
        viewModel.pushEvent(PortalViewModel.ViewEvent.Destroyed)
        super.onDestroy()
    }

    fun getPortalLoadAttemptUrl(): String {
        return viewModel.url
    }

    companion object
}
