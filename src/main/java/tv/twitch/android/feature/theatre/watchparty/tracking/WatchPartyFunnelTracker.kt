/*
 * Records which watch-party overlays were shown and which buttons were pressed on them, as
 * analytics events. No public track method sends anything directly: each one pushes an impression
 * or interaction event, with a fixed user-auth snapshot, to a dispatcher. A subscription started
 * in the constructor pairs each event with the latest channel and party given to bind, then builds
 * the property map and sends it. Because the pairing uses withLatestFrom, events pushed before any
 * state has been bound are discarded, not queued. The subscription is disposed in onDestroy.
 */
package tv.twitch.android.feature.theatre.watchparty.tracking

import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.theatre.watchparty.WatchPartiesSessionTrackingModel
import tv.twitch.android.feature.theatre.watchparty.WatchPartiesTrackingModel
import tv.twitch.android.feature.theatre.watchparty.WatchPartiesUserTrackingModel
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.models.watchparties.WatchPartyState
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.util.safeSubscribe

/**
 * onDestroy, inherited from BasePresenter, is where the tracking subscription ends, so the owner
 * must route lifecycle calls here.
 */
class WatchPartyFunnelTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) : BasePresenter() {
    /**
     * Each bind replaces this whole snapshot, so every later event takes its channel and session
     * fields from the most recent bind.
     */
    private data class State(val channel: ChannelInfo, val watchParty: WatchParty)

    /**
     * Supplies the latest State to withLatestFrom in startTracking; emitting a new state never
     * sends an event by itself.
     */
    private val stateObserver = StateObserver<State>()
    /**
     * Every public track method ends up pushing here, and its emissions are what drive the sends.
     */
    private val trackingEventDispatcher = EventDispatcher<TrackingEvent>()
    private var trackingDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Subscribing here means no separate start call is needed, and the pipeline exists before the
     * first bind or track call.
     */
    init {
        startTracking()
    }

    /**
     * Must run before any track call whose event should be sent. Rebinding changes only events
     * pushed afterwards and never resends earlier ones.
     */
    fun bind(channel: ChannelInfo, watchParty: WatchParty) {
        stateObserver.pushState(State(channel, watchParty))
    }

    fun trackTwitchLogInImpression() {
        pushImpressionEvent(TWITCH_LOG_IN_OR_SIGN_UP, getPreAuthUserTrackingData())
    }

    fun trackTwitchLogInInteraction() {
        pushInteractionEvent(TWITCH_LOG_IN_OR_SIGN_UP, TWITCH_LOG_IN_OR_SIGN_UP_BUTTON, getPreAuthUserTrackingData())
    }

    fun trackAmazonAuthImpression() {
        pushImpressionEvent(AMAZON_AUTH_COMPONENT, getPreAuthUserTrackingData())
    }

    fun trackAmazonAuthLoginInteraction() {
        pushInteractionEvent(AMAZON_AUTH_COMPONENT, AMAZON_AUTH_BUTTON, getPreAuthUserTrackingData())
    }

    /**
     * Both flags false, so addCommonProperties reports "not_authenticated" for both the
     * device-auth and the prime-auth property.
     */
    private fun getPreAuthUserTrackingData() = WatchPartiesUserTrackingModel(
        hasPrimeSubscription = false,
        isAmazonAuthenticated = false
    )

    /**
     * The region-block and no-Prime overlays share the ineligible-user snapshot from
     * getAuthIneligibleUserTrackingData.
     */
    fun trackRegionBlockImpression() {
        pushImpressionEvent(REGION_BLOCK_COMPONENT, getAuthIneligibleUserTrackingData())
    }

    fun trackRegionBlockBrowseInteraction() {
        pushInteractionEvent(
            REGION_BLOCK_COMPONENT,
            BROWSE_PARTIES_BUTTON,
            getAuthIneligibleUserTrackingData()
        )
    }

    fun trackRegionBlockLogoutInteraction() {
        trackLogoutInteraction(REGION_BLOCK_COMPONENT)
    }

    fun trackNoPrimeImpression() {
        pushImpressionEvent(NO_PRIME_COMPONENT, getAuthIneligibleUserTrackingData())
    }

    fun trackNoPrimeLogoutInteraction() {
        trackLogoutInteraction(NO_PRIME_COMPONENT)
    }

    /**
     * Shared by the region-block and no-Prime logout buttons. The parental-control logout sends
     * the same button value but uses the auth-complete snapshot instead.
     */
    private fun trackLogoutInteraction(componentName: String) {
        pushInteractionEvent(
            componentName,
            BUTTON_AMAZON_LOGOUT,
            getAuthIneligibleUserTrackingData()
        )
    }

    /**
     * Positional arguments, unlike the named ones in the two sibling builders, so which auth
     * property reads "authenticated" depends on the model's parameter order.
     */
    private fun getAuthIneligibleUserTrackingData() = WatchPartiesUserTrackingModel(true, false)

    /**
     * Everything from the maturity warning onward, including the parental-control methods below,
     * uses the auth-complete snapshot.
     */
    fun trackMatureWarningImpression() {
        pushImpressionEvent(MATURE_COMPONENT, getAuthCompleteUserData())
    }

    fun trackMatureWarningAcknowledgedInteraction() {
        pushInteractionEvent(MATURE_COMPONENT, BUTTON_DISMISS_OVERLAY, getAuthCompleteUserData())
    }

    fun trackMatureWarningDismissedInteraction() {
        pushInteractionEvent(MATURE_COMPONENT, BUTTON_CANCEL, getAuthCompleteUserData())
    }

    /**
     * Playback start is sent as an ordinary component impression under the hype-in overlay name,
     * not as its own event name.
     */
    fun trackPlaybackStarted() {
        pushImpressionEvent(PLAYBACK_STARTED_COMPONENT, getAuthCompleteUserData())
    }

    fun trackPlayerErrorImpression() {
        pushImpressionEvent(PLAYER_ERROR_COMPONENT, getAuthCompleteUserData())
    }

    fun trackRetryButtonInteraction() {
        pushInteractionEvent(PLAYER_ERROR_COMPONENT, BUTTON_RETRY, getAuthCompleteUserData())
    }

    fun trackContinueWatchingImpression() {
        pushImpressionEvent(CONTINUE_WATCHING_COMPONENT, getAuthCompleteUserData())
    }

    fun trackContinueWatchingButtonInteraction() {
        pushInteractionEvent(CONTINUE_WATCHING_COMPONENT, BUTTON_CONTINUE_WATCHING, getAuthCompleteUserData())
    }

    /**
     * Both flags true, so both auth properties read "authenticated".
     */
    private fun getAuthCompleteUserData() = WatchPartiesUserTrackingModel(
        hasPrimeSubscription = true,
        isAmazonAuthenticated = true
    )

    /**
     * Sealed so that the subscriber's type checks cover every shape. An interaction differs from
     * an impression only by the extra interaction value.
     */
    private sealed class TrackingEvent {
        data class ImpressionEvent(val componentName: String, val userData: WatchPartiesUserTrackingModel) :
            TrackingEvent()

        data class InteractionEvent(
            val componentName: String,
            val interaction: String,
            val userData: WatchPartiesUserTrackingModel
        ) : TrackingEvent()
    }

    /**
     * After disposal, events that are still pushed reach no subscriber and are lost.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackingDisposable?.dispose()
    }

    // Pairs each pushed event with the latest bound state before reporting it
    private fun startTracking() {
        // Only the event stream triggers output. For example, bind(A) then a track call sends with
        // A; bind(B) alone sends nothing; the next track call sends with B.
        trackingDisposable = trackingEventDispatcher.eventObserver()
            .withLatestFrom(stateObserver.stateObserver(),
                BiFunction<TrackingEvent, State, Pair<State, TrackingEvent>> { trackingEvent, state ->
                    Pair(
                        state,
                        trackingEvent
                    )
                })
            .safeSubscribe { (state, trackingEvent) ->
                if (trackingEvent is TrackingEvent.ImpressionEvent) {
                    trackImpressionEvent(
                        trackingEvent.componentName,
                        WatchPartiesTrackingModel(
                            getSessionTrackingData(
                                state.channel,
                                state.watchParty
                            ), trackingEvent.userData
                        )
                    )
                } else if (trackingEvent is TrackingEvent.InteractionEvent) {
                    trackInteractionEvent(
                        trackingEvent.componentName,
                        trackingEvent.interaction,
                        WatchPartiesTrackingModel(
                            getSessionTrackingData(
                                state.channel,
                                state.watchParty
                            ), trackingEvent.userData
                        )
                    )
                }
            }
    }

    /**
     * Only queues the event; the property map is built later, in the subscriber, once a State is
     * available.
     */
    private fun pushInteractionEvent(
        componentName: String,
        interaction: String,
        watchPartiesUserTrackingModel: WatchPartiesUserTrackingModel
    ) {
        trackingEventDispatcher.pushEvent(
            TrackingEvent.InteractionEvent(
                componentName,
                interaction,
                watchPartiesUserTrackingModel
            )
        )
    }

    /**
     * The common properties are written first, then the component and interaction keys, which are
     * distinct from the common ones, so nothing is overwritten.
     */
    private fun trackInteractionEvent(
        componentName: String,
        interaction: String,
        watchPartiesTrackingModel: WatchPartiesTrackingModel
    ) {
        // The values are non-null Any, which is why addCommonProperties adds the optional content
        // id conditionally.
        val properties = mutableMapOf<String, Any>()
        addCommonProperties(
            properties,
            watchPartiesTrackingModel
        )
        properties[COMPONENT_NAME] = componentName
        properties[INTERACTION_TYPE] = interaction
        analyticsTracker.trackEvent(WP_COMPONENT_INTERACTION, properties)
    }

    private fun pushImpressionEvent(componentName: String, watchPartiesUserTrackingModel: WatchPartiesUserTrackingModel) {
        trackingEventDispatcher.pushEvent(
            TrackingEvent.ImpressionEvent(
                componentName,
                watchPartiesUserTrackingModel
            )
        )
    }

    /**
     * Produces the same common properties as trackInteractionEvent, plus the component name, under
     * the impression event name.
     */
    private fun trackImpressionEvent(componentName: String, watchPartiesTrackingModel: WatchPartiesTrackingModel) {
        val properties = mutableMapOf<String, Any>()
        addCommonProperties(properties, watchPartiesTrackingModel)
        properties[COMPONENT_NAME] = componentName
        analyticsTracker.trackEvent(WP_COMPONENT_IMPRESSION, properties)
    }

    /**
     * Writes five keys always and content_id only when the party has a title id, so consumers must
     * allow that field to be missing.
     */
    private fun addCommonProperties(
        properties: MutableMap<String, Any>,
        watchPartiesTrackingModel: WatchPartiesTrackingModel
    ) {
        properties[CHANNEL_ID] = watchPartiesTrackingModel.sessionData.channelId
        properties[WATCH_PARTY_STATE] =
            getWatchPartyState(watchPartiesTrackingModel.sessionData.watchPartyState)
        properties[WATCH_PARTY_SESSION_ID] = watchPartiesTrackingModel.sessionData.watchPartyId
        // When the title id is null, the key is left out entirely rather than sent with a null
        // value.
        watchPartiesTrackingModel.sessionData.watchPartyTitleId?.let { properties[CONTENT_ID] = it }
        properties[AMAZON_AUTH_STATE] =
            getAuthStateForBoolean(watchPartiesTrackingModel.userData.isAmazonAuthenticated)
        properties[PRIME_AUTH_STATE] =
            getAuthStateForBoolean(watchPartiesTrackingModel.userData.hasPrimeSubscription)
    }

    /**
     * An exhaustive when used as an expression, so adding a WatchPartyState value breaks
     * compilation until it is mapped here.
     */
    private fun getWatchPartyState(watchPartyState: WatchPartyState) = when (watchPartyState) {
        WatchPartyState.IN_PROGRESS -> "in_progress"
        WatchPartyState.HYPE_IN -> "hype_in"
        WatchPartyState.OFFLINE -> "offline"
        WatchPartyState.UNKNOWN -> "unknown"
    }

    private fun getAuthStateForBoolean(boolean: Boolean) = when (boolean) {
        true -> "authenticated"
        else -> "not_authenticated"
    }

    /**
     * A party with a null state is reported as UNKNOWN, which getWatchPartyState turns into
     * "unknown".
     */
    private fun getSessionTrackingData(channel: ChannelInfo, party: WatchParty) = WatchPartiesSessionTrackingModel(
        channel.id,
        party.state ?: WatchPartyState.UNKNOWN,
        party.id,
        party.titleId
    )

    fun trackParentalControlErrorImpression() {
        pushImpressionEvent(PARENTAL_CONTROL_ERROR_COMPONENT, getAuthCompleteUserData())
    }

    /**
     * Reuses the Amazon logout button value from the other overlays, but with the auth-complete
     * snapshot, so the auth properties here differ from trackLogoutInteraction's.
     */
    fun trackParentalControlLogOutInteraction() {
        pushInteractionEvent(
            PARENTAL_CONTROL_ERROR_COMPONENT,
            BUTTON_AMAZON_LOGOUT,
            getAuthCompleteUserData()
        )
    }

    fun trackParentalControlGoBackInteraction() {
        pushInteractionEvent(PARENTAL_CONTROL_ERROR_COMPONENT, BUTTON_CANCEL, getAuthCompleteUserData())
    }

    /**
     * Overlay component names, button interaction values, the two event names and the property
     * keys sent to analytics.
     */
    companion object {
        private const val TWITCH_LOG_IN_OR_SIGN_UP = "overlay_twitch_login_or_sign_up"
        private const val TWITCH_LOG_IN_OR_SIGN_UP_BUTTON = "twitch_login_or_sign_up_button"
        private const val AMAZON_AUTH_COMPONENT = "overlay_amazon_auth"
        private const val AMAZON_AUTH_BUTTON = "amazon_auth_button"
        private const val REGION_BLOCK_COMPONENT = "overlay_player_region_blocked"
        private const val BROWSE_PARTIES_BUTTON = "browse_other_watch_parties_button"
        private const val NO_PRIME_COMPONENT = "overlay_twitch_prime_sign_up"
        private const val BUTTON_AMAZON_LOGOUT = "amazon_auth_log_out_button"
        private const val MATURE_COMPONENT = "overlay_player_maturity"
        private const val BUTTON_CANCEL = "cancel_button"
        private const val BUTTON_DISMISS_OVERLAY = "dismiss_overlay_button"
        private const val PLAYER_ERROR_COMPONENT = "overlay_player_error"
        private const val BUTTON_RETRY = "retry_button"
        private const val CONTINUE_WATCHING_COMPONENT = "overlay_player_hype_out"
        private const val BUTTON_CONTINUE_WATCHING = "continue_watching_button"
        private const val PLAYBACK_STARTED_COMPONENT = "overlay_player_hype_in"
        private const val PARENTAL_CONTROL_ERROR_COMPONENT = "parental_control_overlay"
        private const val WP_COMPONENT_IMPRESSION = "watch_party_component_load"
        private const val WP_COMPONENT_INTERACTION = "watch_party_component_interaction"
        private const val CHANNEL_ID = "channel_id"
        private const val WATCH_PARTY_STATE = "watch_party_state"
        private const val WATCH_PARTY_SESSION_ID = "watch_party_session_id"
        private const val CONTENT_ID = "content_id"
        private const val AMAZON_AUTH_STATE = "pv_device_auth_state"
        private const val PRIME_AUTH_STATE = "prime_user_auth_state"
        private const val COMPONENT_NAME = "component_name"
        private const val INTERACTION_TYPE = "interaction_type"
    }
}
