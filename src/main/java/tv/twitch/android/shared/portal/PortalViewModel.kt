/*
 * Runs one web-based portal screen as a state machine: it starts NotStarted, becomes Started on
 * the first start event, moves through load sub-states as page events arrive, and ends in Failed
 * on a reported failure. Events from the bridge fragment come in through pushEvent, update
 * analytics and availability tracking, and most are forwarded to the portal fragment as
 * SendPortalFragmentEvent actions. A Started event must come before any bridge event, and
 * Destroyed records the finish of whichever tracker the state holds. The Config companion builds
 * the screen settings from fragment arguments, and the constructor uses them to build the tracker
 * and the portal URL.
 */
package tv.twitch.android.shared.portal

import android.os.Bundle
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackerFactory
import tv.twitch.android.util.LogArg

/**
 * The URL and the availability tracker are built once at construction, so a changed Config or
 * debug prefix only takes effect in a new instance.
 */
class PortalViewModel(
    private val analyticsTracker: AnalyticsTracker,
    availabilityTrackerFactory: AvailabilityTrackerFactory,
    internal val config: Config,
    debugPortalSharedPreferenceFile: DebugPortalSharedPreferenceFile,
) : BaseViewModel<PortalViewModel.ViewEvent, PortalViewModel.ViewAction>() {

    /**
     * Inputs from the hosting fragments; Started carries weak references so the view model can
     * reach both fragments without keeping them from being garbage collected.
     */
    sealed class ViewEvent {
        data class Started(
            val twitchBridgeFragmentWeakReference: WeakReference<TwitchBridgeFragment>,
            val portalFragmentWeakReference: WeakReference<PortalFragment>,
        ) : ViewEvent()

        data class ReceivedTwitchBridgeFragmentEvent(
            val twitchBridgeFragmentEvent: TwitchBridgeFragmentEvent,
        ) : ViewEvent()

        data object Destroyed : ViewEvent()
    }

    /**
     * Started is entered only from NotStarted and Failed only from Started, so states never go
     * backwards within one instance.
     */
    sealed class State {
        data object NotStarted : State()
        data class Started(
            val twitchBridgeFragmentWeakReference: WeakReference<TwitchBridgeFragment>,
            val portalFragmentWeakReference: WeakReference<PortalFragment>,
            val portalTracker: PortalTracker,
            val loadState: LoadState,
        ) : State()

        /**
         * Advances from AwaitingLoading to Loading on page start, then to Loaded and Interactive
         * as described in the page-loaded and Twilight-interactive handlers.
         */
        sealed class LoadState {
            data object AwaitingLoading : LoadState()
            data object Loading : LoadState()
            data object Loaded : LoadState()
            data object Interactive : LoadState()
        }

        /**
         * Keeps the tracker so a later Destroyed event can still record that the portal finished.
         */
        data class Failed(
            internal val portalTracker: PortalTracker,
            private val failure: PortalWebViewEvent.Failure,
        ) : State()
    }

    /**
     * Outputs: either a portal-fragment event to deliver or a request to show the failure UI.
     */
    sealed class ViewAction {
        data class SendPortalFragmentEvent(
            val portalFragmentEvent: PortalFragmentEvent,
        ) : ViewAction()

        data object ShowFailure : ViewAction()
    }

    private val availabilityTracker = availabilityTrackerFactory.create(config.screenName)
    /**
     * Combines the app session id, the derived medium and the debug URL prefix into the address
     * the portal loads.
     */
    internal val url = config.portalUrl.generateUrl(analyticsTracker.appSessionId, config.medium, debugPortalSharedPreferenceFile.urlPrefix)

    /**
     * Only pushEvent writes this flow; observers read the read-only stateFlow view.
     */
    private val mutableStateFlow = MutableStateFlow<State>(State.NotStarted)
    val stateFlow = mutableStateFlow.asStateFlow()

    override fun pushEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Started -> {
                // A start is acted on only from NotStarted, so one PortalTracker is created per
                // view model and trackPortalStarted runs at most once.
                when (val currentState = stateFlow.value) {
                    is State.NotStarted -> {
                        val portalTracker = PortalTracker(analyticsTracker = analyticsTracker, url = url, medium = config.medium)
                        portalTracker.trackPortalStarted()
                        mutableStateFlow.value = State.Started(
                            twitchBridgeFragmentWeakReference = event.twitchBridgeFragmentWeakReference,
                            portalFragmentWeakReference = event.portalFragmentWeakReference,
                            portalTracker = portalTracker,
                            loadState = State.LoadState.AwaitingLoading,
                        )
                    }
                    // Repeated start events are ignored once started or failed
                    is State.Started -> {}
                    is State.Failed -> {}
                }
            }
            is ViewEvent.ReceivedTwitchBridgeFragmentEvent -> {
                // Bridge events are handled only between Started and Failed.
                when (val currentState = stateFlow.value) {
                    // Bridge events are only valid between Started and Failed. Getting one before
                    // start is treated as a programming error and throws; after a failure it is ignored.
                    State.NotStarted -> throw IllegalStateException("Unexpected state: $currentState")
                    is State.Failed -> {}
                    is State.Started -> {
                        // Compares the fragments behind the two weak references, so events from a
                        // bridge fragment other than the one recorded at start are dropped.
                        if (
                            currentState.twitchBridgeFragmentWeakReference.get() == event.twitchBridgeFragmentEvent.sourceTwitchBridgeFragmentWeakReference.get()
                        ) {
                            // Evaluates to the action to push, or null when the event is handled
                            // here and nothing is forwarded.
                            val possiblyEmitEvent = when (val twitchBridgeFragmentEvent = event.twitchBridgeFragmentEvent) {
                                is TwitchBridgeFragmentEvent.ReceivedPortalWebViewEvent -> {
                                    when (val portalWebViewEvent = twitchBridgeFragmentEvent.portalWebViewEvent) {
                                        is PortalWebViewEvent.OnPageStarted -> {
                                            currentState.portalTracker.trackPageStarted()
                                            // Copies the current Started state, so the fragment
                                            // references and tracker stay the same and only the
                                            // load state changes.
                                            mutableStateFlow.value = currentState.copy(loadState = State.LoadState.Loading)
                                        }
                                        is PortalWebViewEvent.OnPageLoaded -> {
                                            currentState.portalTracker.trackPageLoaded()
                                            // The Tachyon stack counts a loaded page as ready, so
                                            // availability is reported here; the Twilight stack
                                            // waits for its separate interactive signal.
                                            when (config.portalStack) {
                                                PortalStack.TACHYON -> {
                                                    availabilityTracker.trackAvailability(config.availabilityComponent, Availability.Available)
                                                    // Loaded is set just before Interactive; because a
                                                    // StateFlow keeps only its latest value, a slow
                                                    // collector may observe only Interactive.
                                                    mutableStateFlow.value = currentState.copy(loadState = State.LoadState.Loaded)
                                                    mutableStateFlow.value = currentState.copy(loadState = State.LoadState.Interactive)
                                                }
                                                PortalStack.TWILIGHT -> {
                                                    mutableStateFlow.value = currentState.copy(loadState = State.LoadState.Loaded)
                                                }
                                            }
                                        }
                                        is PortalWebViewEvent.OnTwilightInteractive -> {
                                            // Hands the three Twilight timing values to the
                                            // tracker before availability is reported and the
                                            // state becomes Interactive.
                                            currentState.portalTracker.trackTwilightInteractive(
                                                twilightFetchDate = portalWebViewEvent.twilightFetchDate,
                                                twilightNavigationStartDate = portalWebViewEvent.twilightNavigationStartDate,
                                                twilightInteractiveDate = portalWebViewEvent.twilightInteractiveDate,
                                            )
                                            availabilityTracker.trackAvailability(config.availabilityComponent, Availability.Available)
                                            mutableStateFlow.value = currentState.copy(loadState = State.LoadState.Interactive)
                                        }
                                        is PortalWebViewEvent.Failure -> {
                                            currentState.portalTracker.trackFailure(portalWebViewEvent)
                                            // The failure's unavailableReason is passed as the
                                            // reason for unavailability.
                                            availabilityTracker.trackAvailability(config.availabilityComponent, Availability.Unavailable(portalWebViewEvent.unavailableReason))
                                            // The state moves to Failed before ShowFailure is
                                            // pushed, so anything reacting to the action already
                                            // sees the failed state. After this, further bridge
                                            // events are ignored.
                                            mutableStateFlow.value = State.Failed(
                                                portalTracker = currentState.portalTracker,
                                                failure = portalWebViewEvent,
                                            )
                                            pushAction(ViewAction.ShowFailure)
                                        }
                                    }
                                    // Every web view event, Failure included, is forwarded to the
                                    // portal fragment; for a Failure this action follows the
                                    // earlier ShowFailure.
                                    ViewAction.SendPortalFragmentEvent(
                                        portalFragmentEvent = PortalFragmentEvent.ReceivedPortalWebViewEvent(
                                            sourcePortalFragmentWeakReference = currentState.portalFragmentWeakReference,
                                            portalWebViewEvent = twitchBridgeFragmentEvent.portalWebViewEvent,
                                        ),
                                    )
                                }
                                is TwitchBridgeFragmentEvent.ReceivedInternalTwilightBridgeCall -> {
                                    // Internal bridge calls are handled here and never forwarded,
                                    // so this branch yields null.
                                    when (val internalTwilightBridgeCall = twitchBridgeFragmentEvent.internalTwilightBridgeCall) {
                                        is InternalTwilightBridgeCall.ReAuthRequired -> {
                                            // A re-auth request is met by logging out and revoking
                                            // the auth token through the call object itself.
                                            internalTwilightBridgeCall.logoutAndRevokeAuthToken()
                                        }
                                        is InternalTwilightBridgeCall.ReportFatalError -> {
                                            // The fatal error's data, turned into text, becomes
                                            // the unavailability reason; the load state is left
                                            // unchanged.
                                            availabilityTracker.trackAvailability(
                                                component = config.availabilityComponent,
                                                state = Availability.Unavailable(internalTwilightBridgeCall.errorData.toString()),
                                            )
                                            // Sends the error to the crash reporter with the
                                            // medium and the error text as log arguments.
                                            CrashReporterUtil.throwDebugAndLogProd(
                                                R.string.portal_fragment_report_fatal_error,
                                                LogArg.Safe(config.medium),
                                                LogArg.Safe(internalTwilightBridgeCall.errorData.toString()),
                                            )
                                        }
                                    }
                                    null
                                }
                                is TwitchBridgeFragmentEvent.ReceivedTwilightBridgeCall -> {
                                    // Twilight bridge calls pass through unchanged, tagged with
                                    // the portal fragment reference stored at start.
                                    ViewAction.SendPortalFragmentEvent(
                                        portalFragmentEvent = PortalFragmentEvent.ReceivedTwilightBridgeCall(
                                            sourcePortalFragmentWeakReference = currentState.portalFragmentWeakReference,
                                            twilightBridgeCall = twitchBridgeFragmentEvent.twilightBridgeCall,
                                        ),
                                    )
                                }
                            }
                            // Pushes the forwarded action when one was produced; for failures this
                            // comes after the state change and ShowFailure.
                            possiblyEmitEvent?.let { pushAction(it) }
                        }
                    }
                }
            }
            // The state is not changed here; only a Started or Failed state has a tracker whose
            // finish can be recorded.
            ViewEvent.Destroyed -> {
                when (val currentState = stateFlow.value) {
                    State.NotStarted -> null
                    is State.Failed -> currentState.portalTracker
                    is State.Started -> currentState.portalTracker
                }?.trackPortalFinished()
            }
        }
    }

    /**
     * Screen settings read from fragment arguments by createConfig; subscreenName stays private
     * and is exposed only through medium.
     */
    data class Config(
        val screenName: String,
        private val subscreenName: String?,
        val availabilityComponent: AvailabilityComponent,
        val portalUrl: PortalUrl,
        val progressType: PortalProgressType,
        val portalStack: PortalStack,
    ) {
        /**
         * Joins the two names with "#": screenName "home" with subscreenName "feed" gives
         * "home#feed", and a null subscreenName gives just "home".
         */
        internal val medium: String
            get() = if (subscreenName == null) {
                screenName
            } else {
                "$screenName#$subscreenName"
            }

        companion object {
            /**
             * Reads each field from the arguments Bundle; a missing required string, ordinal or
             * PortalUrl makes requireNotNull throw IllegalArgumentException with the given
             * message.
             */
            fun createConfig(
                arguments: Bundle,
            ): Config {
                val screenName = requireNotNull(
                    arguments.getString("screenName", null),
                    { "Missing ScreenName"}
                )
                val subscreenName = arguments.getString("subscreenName", null)
                // getInt falls back to -1 when the key is absent, and -1 is mapped to null so
                // requireNotNull reports it as missing.
                val availabilityComponentOrdinal = requireNotNull(
                    arguments.getInt("availabilityComponentOrdinal", -1).let {
                        if (it == -1) null else it
                    },
                    { "Missing AvailabilityComponent"}
                )
                val progressTypeOrdinal = requireNotNull(
                    arguments.getInt("progressTypeOrdinal", -1).let {
                        if (it == -1) null else it
                    },
                    { "Missing PortalProgressType"}
                )
                // An ordinal outside the enum's range makes the entries lookup throw an index
                // exception.
                val availabilityComponent = AvailabilityComponent.entries[availabilityComponentOrdinal]
                val portalProgressType = PortalProgressType.entries[progressTypeOrdinal]
                val portalUrl = requireNotNull(
                    arguments.getParcelable<PortalUrl>("portalUrl"),
                    { "Missing PortalUrl"}
                )
                // Unlike the other ordinals there is no missing-key check here; getInt falls back
                // to 0, which selects the first PortalStack entry.
                val portalStack = PortalStack.entries[arguments.getInt("portalStackOrdinal")]
                return Config(
                    screenName = screenName,
                    subscreenName = subscreenName,
                    availabilityComponent = availabilityComponent,
                    portalUrl = portalUrl,
                    progressType = portalProgressType,
                    portalStack = portalStack,
                )
            }
        }
    }
}
