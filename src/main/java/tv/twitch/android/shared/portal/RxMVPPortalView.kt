/*
 * Hosts a web portal inside a FrameLayout. It reads its stack, fragment tag and progress style
 * from XML attributes, and each load builds a URL, starts a PortalTracker and launches a coroutine
 * that collects view actions from a view model scoped to the host fragment. The new bridge
 * fragment is then swapped into the view's container through the host's child fragment manager. A
 * private State holds the current fragment (weakly), its tracker and its collecting job; web view
 * events are acted on only while Loaded and only when they come from that fragment. Progress bars
 * appear 500 ms after a page starts unless loading has already finished or failed, and detaching
 * from the window cancels the job, finishes tracking and resets to Unloaded.
 */
package tv.twitch.android.shared.portal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.util.LogArg

/**
 * Meant to be inflated from XML; the two shorter constructors pass 0 for the missing default style
 * attribute and style resource.
 */
class RxMVPPortalView(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes) {
    /**
     * Gets every web view event from the current fragment, after this view has done its own
     * tracking, progress and availability handling for it.
     */
    fun interface PortalWebViewEventListener {
        fun onPortalWebViewEvent(portalWebViewEvent: PortalWebViewEvent)
    }

    /**
     * Host callbacks for calls made by the loaded page; while twilightBridge is null these calls
     * are dropped.
     */
    interface TwilightBridge {
        fun close()
        fun openLink(intent: Intent, uri: Uri)
        fun dispatchEvent(eventName: String, data: JSONObject?)
    }

    /**
     * Fragment tag given to every bridge fragment this view adds; it comes from android:tag and
     * construction fails without it.
     */
    private val tag: String
    /**
     * Decides which web view event marks the page as available: OnPageLoaded for TACHYON,
     * OnTwilightInteractive for TWILIGHT.
     */
    private val portalStack: PortalStack

    private val fragmentContainerView: FragmentContainerView
    internal val horizontalProgressBar: ProgressBar
    internal val centerProgressBar: ProgressBar
    /**
     * Decides which of the two progress bars the delayed callback makes visible.
     */
    internal val progressType: PortalProgressType

    /**
     * Both callbacks may be set or cleared at any time; they are read each time an event arrives,
     * not captured at load.
     */
    var twilightBridge: TwilightBridge? = null
    var portalWebViewEventListener: PortalWebViewEventListener? = null

    /**
     * Replaced as a whole on every load, on every first loaded report from the current fragment
     * and on detach; it is never mutated in place.
     */
    private var state: State

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attributeSet,
        defStyleAttr,
        0
    )

    /**
     * Enum attributes are stored as ordinals, so an attribute value of 1 selects values()[1]; a
     * missing attribute reads as -1 and falls back to the default. A stored value must be a valid
     * ordinal of its enum.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.PortalView, 0, 0)
        val portalStack =
            typedArray.getInt(R.styleable.PortalView_portalStack, -1).let {
                if (it >= 0) {
                    PortalStack.values()[it]
                } else {
                    PortalStack.TWILIGHT
                }
            }
        // getString returns null when the layout gives no android:tag, which makes the check below
        // throw IllegalStateException.
        val tag = typedArray.getString(R.styleable.PortalView_android_tag)
        val progressType =
            typedArray.getInt(R.styleable.PortalView_portalProgressType, -1).let {
                if (it >= 0) {
                    PortalProgressType.values()[it]
                } else {
                    PortalProgressType.CENTER
                }
            }
        // Recycled only after every attribute has been read, since the typed array cannot be used
        // afterwards.
        typedArray.recycle()

        this.portalStack = checkNotNull(portalStack) { "context.withStyledAttributes failed. We should have read a PortalStack." }

        this.tag = checkNotNull(tag) { "a PortalView must specify a tag" }

        this.progressType = checkNotNull(progressType) { "context.withStyledAttributes failed. We should have read a PortalProgressType" }

        // Added before the progress bars, so the bars, added later, are drawn above the portal
        // content.
        val twitchPortalContainer = TwitchPortalContainer(context).also { addView(it) }
        fragmentContainerView = twitchPortalContainer.fragmentContainerView
        // Of the container's loading callbacks, only the one for the bridge fragment has any
        // effect; the plugin callbacks are ignored.
        twitchPortalContainer.listener = object : TwitchPortalContainer.TwitchPortalListener {
            override fun twitchBridgeFragmentLoading(twitchBridgeFragment: TwitchBridgeFragment) {
                // The reporting fragment is checked against the state, so a report from a replaced
                // fragment gets that fragment removed instead.
                transitionToLoadedFromTwitchBridgetFragment(twitchBridgeFragment)
            }

            override fun twitchBridgeWebViewClientPluginLoading(
                twitchBridgeWebViewClientPlugin: TwitchBridgeWebViewClientPlugin
            ) = Unit

            override fun twitchPortalTwilightPluginLoading(
                twitchPortalTwilightPlugin: TwitchPortalTwilightPlugin
            ) = Unit

            override fun twitchPortalsPluginLoading(twitchPortalsPlugin: TwitchPortalsPlugin) = Unit
        }

        // Both bars start hidden and are shown only by the delayed callback posted when a page
        // starts.
        horizontalProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
            it.isIndeterminate = true
            it.visibilityForBoolean(false)
        }
        // Spans the full width; with no gravity set it sits at the top of the frame.
        addView(horizontalProgressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        centerProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleLarge).also {
            it.isIndeterminate = true
            it.visibilityForBoolean(false)
        }
        addView(
            centerProgressBar,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )

        // Starts Unloaded, so pageState reads as an empty object until the first load.
        state = State.Unloaded
    }

    /**
     * The relative path and query parameters are wrapped in a GeneratedUrl; screenSuffix, when
     * given, is appended to the tracker's screen name for both the URL and analytics.
     */
    fun load(
        fragment: Fragment,
        relativePath: String,
        parameters: Set<Pair<String, String>>,
        screenSuffix: String? = null,
        availabilityTracker: AvailabilityTracker,
        availabilityComponent: AvailabilityComponent,
        initialPageState: JSONObject,
    ) {
        loadNewTwitchBridgeFragment(
            fragment = fragment,
            url = PortalUrl.GeneratedUrl(
                relativePath = relativePath,
                parameters = parameters
            ),
            screenSuffix = screenSuffix,
            availabilityTracker = availabilityTracker,
            availabilityComponent = availabilityComponent,
            initialPageState = initialPageState
        )
    }

    /**
     * Uses the given URL as a RawUrl, with no screen suffix.
     */
    fun loadRawUrl(
        fragment: Fragment,
        url: String,
        availabilityTracker: AvailabilityTracker,
        availabilityComponent: AvailabilityComponent,
        initialPageState: JSONObject,
    ) {
        loadNewTwitchBridgeFragment(
            fragment = fragment,
            url = PortalUrl.RawUrl(url),
            screenSuffix = null,
            availabilityTracker = availabilityTracker,
            availabilityComponent = availabilityComponent,
            initialPageState = initialPageState
        )
    }

    /**
     * Same as loadRawUrl, but wraps the URL as a TachyonRawUrl.
     */
    fun loadTachyonRawUrl(
        fragment: Fragment,
        url: String,
        availabilityTracker: AvailabilityTracker,
        availabilityComponent: AvailabilityComponent,
        initialPageState: JSONObject,
    ) {
        loadNewTwitchBridgeFragment(
            fragment = fragment,
            url = PortalUrl.TachyonRawUrl(url),
            screenSuffix = null,
            availabilityTracker = availabilityTracker,
            availabilityComponent = availabilityComponent,
            initialPageState = initialPageState
        )
    }

    /**
     * Reads the JSON string kept on the current fragment. It gives "{}" when the weak reference
     * has been cleared and an empty object when unloaded, and it throws JSONException if the
     * stored string is not valid JSON. The setter stores the value's string form and does nothing
     * when unloaded or when the fragment is gone.
     */
    var pageState: JSONObject
        @Throws(JSONException::class)
        get() =
            when (state) {
                is State.Loaded -> {
                    JSONObject(
                        (state as State.Loaded).twitchBridgeFragmentWeakReference
                            .get()?.pageStateJson ?: "{}"
                    )
                }
                State.Unloaded -> {
                    JSONObject()
                }
            }
        set(value) {
            when (state) {
                is State.Loaded -> {
                    (state as State.Loaded).twitchBridgeFragmentWeakReference
                        .get()?.pageStateJson = value.toString()
                }
                State.Unloaded -> {
                    Unit
                }
            }
        }

    /**
     * Runs the delayed progress callbacks on the main thread. Each callback reads
     * shouldShowDelayedProgress when it runs, not when it was posted.
     */
    internal val handler = Handler(Looper.getMainLooper())

    // Cleared once the page has loaded or failed so that the delayed progress bars
    // are no longer shown afterwards; each new load sets it again.
    internal var shouldShowDelayedProgress = true

    /**
     * Steps run in order: build the URL, start tracking, launch the collector, reset the progress
     * flag, create the fragment, set the new Loaded state, and only then run the fragment
     * transactions.
     */
    private fun loadNewTwitchBridgeFragment(
        fragment: Fragment,
        url: PortalUrl,
        screenSuffix: String?,
        availabilityTracker: AvailabilityTracker,
        availabilityComponent: AvailabilityComponent,
        initialPageState: JSONObject,
    ) {
        // A URL prefix override from debug preferences is used only when debug config is enabled;
        // otherwise generateUrl gets null.
        val urlPrefix =
            if (BuildConfigUtil.isDebugConfigEnabled()) {
                DebugPortalSharedPreferenceFile(fragment.requireContext()).urlPrefix
            } else {
                null
            }
        // For a screen name "home" and suffix "top" this gives "home#top"; with no suffix it is
        // just "home".
        val screenName =
            if (screenSuffix == null) {
                availabilityTracker.screenName
            } else {
                "${availabilityTracker.screenName}#$screenSuffix"
            }
        // The app session id and the screen name are passed into the URL generation along with the
        // optional prefix.
        val urlString = url.generateUrl(
            availabilityTracker.appSessionId,
            screenName,
            urlPrefix
        )
        // The started event is tracked here, before any page event can reach this tracker through
        // the collector.
        val portalTracker =
            PortalTracker(
                analyticsTracker = availabilityTracker.analyticsTracker,
                url = urlString,
                medium = screenName
            ).also { it.trackPortalStarted() }
        // Each load starts its own collector; the collector of the replaced fragment is cancelled
        // through unload.
        val viewModelJob = launchViewModelJob(
            fragment = fragment,
            availabilityTracker = availabilityTracker,
            availabilityComponent = availabilityComponent,
            portalStack = portalStack,
            portalTracker = portalTracker
        )
        // Set again on every load so that a flag cleared by the previous page does not block the
        // bars for the new one.
        shouldShowDelayedProgress = true
        val childFragmentManager = fragment.childFragmentManager
        val newTwitchBridgeFragment =
            newTwitchBridgeFragment(
                urlString = urlString,
                portalStack = portalStack,
                initialPageState = initialPageState.toString()
            )
        // The state is switched to the new fragment before the old one is removed, so events still
        // coming from the old fragment no longer match and are ignored.
        when (val localState = state) {
            is State.Loaded -> {
                state =
                    State.Loaded(
                        twitchBridgeFragmentWeakReference = WeakReference(
                            newTwitchBridgeFragment
                        ),
                        portalTracker = portalTracker,
                        viewModelJob = viewModelJob,
                        receivedTransitionToLoadedCall = false
                    )
                val currentTwitchBridgeFragment =
                    localState.twitchBridgeFragmentWeakReference.get()
                // When the old fragment belongs to the same manager, its removal and the new
                // fragment's add go into one transaction through unload's block.
                if (currentTwitchBridgeFragment?.parentFragmentManager ==
                    childFragmentManager
                ) {
                    unload(currentTwitchBridgeFragment, localState.viewModelJob) {
                        this@RxMVPPortalView.add(this, newTwitchBridgeFragment)
                    }
                } else {
                    // Otherwise the old fragment is removed through its own manager in one
                    // transaction, and the new one is added through the host's child manager in
                    // another. Nothing is removed if the weak reference has already been cleared.
                    currentTwitchBridgeFragment?.let { unload(it, localState.viewModelJob) }
                    childFragmentManager.beginTransaction()
                        .also { it.setReorderingAllowed(true) }
                        .also { add(it, newTwitchBridgeFragment) }
                        .also { it.commit() }
                }
            }
            is State.Unloaded -> {
                // From Unloaded there is nothing to remove, so the new fragment is only added.
                state =
                    State.Loaded(
                        twitchBridgeFragmentWeakReference = WeakReference(
                            newTwitchBridgeFragment
                        ),
                        portalTracker = portalTracker,
                        viewModelJob = viewModelJob,
                        receivedTransitionToLoadedCall = false
                    )
                childFragmentManager.beginTransaction()
                    .also { it.setReorderingAllowed(true) }
                    .also { add(it, newTwitchBridgeFragment) }
                    .also { it.commit() }
            }
        }
    }

    /**
     * Puts the fragment into the portal container under this view's tag.
     */
    private fun add(fragmentTransaction: FragmentTransaction, fragment: TwitchBridgeFragment) {
        fragmentTransaction.add(fragmentContainerView.id, fragment, tag)
    }

    // Marks the current fragment as loaded; any other fragment reporting in is removed.
    private fun transitionToLoadedFromTwitchBridgetFragment(
        twitchBridgeFragment: TwitchBridgeFragment
    ) {
        // Called when a bridge fragment reports that it is loading. Only the current fragment
        // changes the state; any other fragment, and every fragment while Unloaded, is removed.
        when (val localState = state) {
            is State.Loaded -> {
                if (localState.twitchBridgeFragmentWeakReference.get() == twitchBridgeFragment) {
                    // Throws IllegalStateException if the current fragment reports a second time,
                    // because receivedTransitionToLoadedCall is reset only by a new load.
                    check(!localState.receivedTransitionToLoadedCall) {
                        "This should only happen once. The view should get destroyed " +
                            "when we reload."
                    }
                    state = localState.copy(receivedTransitionToLoadedCall = true)
                } else {
                    // The fragment is not the currently loaded one, so it is removed
                    // through its own fragment manager.
                    val fragmentManager = twitchBridgeFragment.parentFragmentManager
                    fragmentManager
                        .beginTransaction()
                        .also { it.setReorderingAllowed(true) }
                        .also { it.remove(twitchBridgeFragment) }
                        .also { it.commit() }
                }
            }
            State.Unloaded -> {
                // Nothing is loaded, so the fragment is removed through its own
                // fragment manager.
                val fragmentManager = twitchBridgeFragment.parentFragmentManager
                fragmentManager
                    .beginTransaction()
                    .also { it.setReorderingAllowed(true) }
                    .also { it.remove(twitchBridgeFragment) }
                    .also { it.commit() }
            }
        }
    }

    /**
     * Cancels the old collector first so it stops handling view actions. It then removes the
     * fragment through its parent manager, and the optional block runs inside that same
     * transaction before the commit.
     */
    private fun unload(
        twitchBridgeFragment: TwitchBridgeFragment,
        viewModelJob: Job,
        fragmentTransactionBlock: FragmentTransaction.() -> Unit = { Unit }
    ) {
        viewModelJob.cancel()
        val childFragmentManager = twitchBridgeFragment.parentFragmentManager
        childFragmentManager
            .beginTransaction()
            .also { it.setReorderingAllowed(true) }
            .also { it.remove(twitchBridgeFragment) }
            .also(fragmentTransactionBlock)
            .also { it.commit() }
    }

    /**
     * Resets the state before cancelling so nothing handled afterwards sees the old fragment. The
     * fragment itself is not removed here.
     */
    override fun onDetachedFromWindow() {
        when (val localState = state) {
            is State.Loaded -> {
                state = State.Unloaded
                localState.viewModelJob.cancel()
                localState.portalTracker.trackPortalFinished()
            }
            State.Unloaded -> Unit
        }
        // The superclass is called last, after tracking has finished.
        super.onDetachedFromWindow()
    }

    /**
     * Returns the collecting job that is kept in State.Loaded, so it can be cancelled when the
     * fragment is replaced or the view is detached.
     */
    private fun launchViewModelJob(
        fragment: Fragment,
        availabilityTracker: AvailabilityTracker,
        availabilityComponent: AvailabilityComponent,
        portalStack: PortalStack,
        portalTracker: PortalTracker,
    ): Job {
        // The view model belongs to the host fragment, so every load within that fragment collects
        // from the same instance; reading value creates it if needed.
        val twitchBridgeViewModel = fragment.viewModels<TwitchBridgeFragmentViewModel>().value

        // Runs in the host's view lifecycle scope, so collection also ends when the host
        // fragment's view is destroyed. The host view must exist when load is called.
        return fragment.viewLifecycleOwner.lifecycleScope.launch {
            twitchBridgeViewModel.viewActions.collect {
                when (it) {
                    is TwitchBridgeFragmentEvent.ReceivedPortalWebViewEvent -> {
                        val portalWebViewEvent = it.portalWebViewEvent

                        when (val localState = state) {
                            // Events are only handled while loaded and only when they come
                            // from the currently loaded fragment.
                            is State.Loaded -> {
                                if (localState.twitchBridgeFragmentWeakReference.get() ==
                                    it.sourceTwitchBridgeFragmentWeakReference.get()
                                ) {
                                    when (portalWebViewEvent) {
                                        is PortalWebViewEvent.Failure -> {
                                            portalTracker.trackFailure(portalWebViewEvent)

                                            shouldShowDelayedProgress = false
                                            horizontalProgressBar.visibilityForBoolean(false)
                                            centerProgressBar.visibilityForBoolean(false)

                                            availabilityTracker.trackAvailability(
                                                component = availabilityComponent,
                                                state = Availability.Unavailable(
                                                    portalWebViewEvent.unavailableReason
                                                )
                                            )
                                        }
                                        is PortalWebViewEvent.OnPageLoaded -> {
                                            // Page loaded ends progress and marks the component
                                            // available only for TACHYON; a TWILIGHT page waits
                                            // for OnTwilightInteractive.
                                            portalTracker.trackPageLoaded()

                                            when (portalStack) {
                                                PortalStack.TACHYON -> {
                                                    shouldShowDelayedProgress = false
                                                    horizontalProgressBar.visibilityForBoolean(false)
                                                    centerProgressBar.visibilityForBoolean(false)

                                                    availabilityTracker.trackAvailability(
                                                        component = availabilityComponent,
                                                        state = Availability.Available
                                                    )
                                                }
                                                else -> Unit
                                            }
                                        }
                                        is PortalWebViewEvent.OnPageStarted -> {
                                            // If the page loads or fails within 500 ms, the flag
                                            // is already false when the callback runs and no bar
                                            // is shown; otherwise the bar chosen by progressType
                                            // appears until a finishing event hides it.
                                            portalTracker.trackPageStarted()

                                            handler.postDelayed(
                                                {
                                                    if (shouldShowDelayedProgress) {
                                                        horizontalProgressBar.visibilityForBoolean(progressType.horizontalVisible)
                                                        centerProgressBar.visibilityForBoolean(progressType.centerVisible)
                                                    }
                                                },
                                                500
                                            )
                                        }
                                        is PortalWebViewEvent.OnTwilightInteractive -> {
                                            // Forwards the page's fetch, navigation start and
                                            // interactive times to the tracker.
                                            portalWebViewEvent.let {
                                                portalTracker.trackTwilightInteractive(
                                                    it.twilightFetchDate,
                                                    it.twilightNavigationStartDate,
                                                    it.twilightInteractiveDate
                                                )
                                            }

                                            when (portalStack) {
                                                // For TWILIGHT, becoming interactive is what ends
                                                // progress and marks the component available.
                                                PortalStack.TWILIGHT -> {
                                                    shouldShowDelayedProgress = false
                                                    horizontalProgressBar.visibilityForBoolean(false)
                                                    centerProgressBar.visibilityForBoolean(false)
                                                    availabilityTracker.trackAvailability(
                                                        component = availabilityComponent,
                                                        state = Availability.Available
                                                    )
                                                }
                                                PortalStack.TACHYON -> {
                                                    // An interactive event on a TACHYON stack is
                                                    // unexpected and is reported through the crash
                                                    // reporter.
                                                    CrashReporterUtil.throwDebugAndLogProd(
                                                        R.string.tachyon_on_twilight_interactive
                                                    )
                                                }
                                                else -> Unit
                                            }
                                        }
                                    }
                                    // Runs for each of the four event types, after this view's own
                                    // handling and only for events from the current fragment.
                                    portalWebViewEventListener?.onPortalWebViewEvent(
                                        portalWebViewEvent
                                    )
                                } else Unit
                            }
                            State.Unloaded -> Unit
                        }
                    }
                    is TwitchBridgeFragmentEvent.ReceivedTwilightBridgeCall -> {
                        // Bridge calls are forwarded whatever the state and whichever fragment
                        // sent them, but only while a bridge is set.
                        twilightBridge?.let { twilightBridge ->
                            val twilightBridgeCall = it.twilightBridgeCall
                            when (twilightBridgeCall) {
                                is TwilightBridgeCall.Close -> twilightBridge.close()
                                is TwilightBridgeCall.DispatchEvent -> twilightBridge.dispatchEvent(
                                    twilightBridgeCall.eventName,
                                    twilightBridgeCall.data
                                )
                                is TwilightBridgeCall.OpenLink -> twilightBridge.openLink(
                                    twilightBridgeCall.intent,
                                    twilightBridgeCall.uri
                                )
                            }
                        }
                    }
                    is TwitchBridgeFragmentEvent.ReceivedInternalTwilightBridgeCall -> {
                        // Process the internal twilight bridge call
                        if (twilightBridge != null) {
                            // Internal calls are handled only while a bridge is set, even though
                            // neither branch calls the bridge itself.
                            when (val internalTwilightBridgeCall = it.internalTwilightBridgeCall) {
                                is InternalTwilightBridgeCall.ReAuthRequired -> {
                                    // A request to re-authenticate is passed back to the call
                                    // object to log out and revoke the token.
                                    internalTwilightBridgeCall.logoutAndRevokeAuthToken()
                                }
                                is InternalTwilightBridgeCall.ReportFatalError -> {
                                    // A fatal error from the page marks the component unavailable,
                                    // using the error data as the reason, and is also sent to the
                                    // crash reporter.
                                    availabilityTracker.trackAvailability(
                                        component = availabilityComponent,
                                        state = Availability.Unavailable(
                                            reason = "${internalTwilightBridgeCall.errorData}"
                                        )
                                    )
                                    CrashReporterUtil.throwDebugAndLogProd(
                                        R.string.rx_mvp_portal_view_report_fatal_error,
                                        LogArg.Safe(
                                            "${internalTwilightBridgeCall.errorData}"
                                        )
                                    )
                                }
                            }
                        } else Unit
                    }
                }.let { /* ensure when statement returns a value, forcing exhaustiveness check */ }
            }
        }
    }

    /**
     * Two states: Unloaded, or Loaded with the fragment, tracker and job of the most recent load.
     */
    private sealed class State {
        /**
         * The fragment is held weakly, so it may be gone while Loaded.
         * receivedTransitionToLoadedCall records whether that fragment has already reported in.
         */
        data class Loaded(
            val twitchBridgeFragmentWeakReference: WeakReference<TwitchBridgeFragment>,
            val portalTracker: PortalTracker,
            val viewModelJob: Job,
            val receivedTransitionToLoadedCall: Boolean = false
        ) : State()

        /**
         * Overrides toString so logs show "Unloaded".
         */
        data object Unloaded : State() {
            override fun toString(): String {
                return "Unloaded"
            }
        }
    }
}
