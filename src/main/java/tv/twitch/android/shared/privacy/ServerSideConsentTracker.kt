/*
 * Sends consent-related analytics events, each stamped with the user's current consent state.
 * Every public track method builds a property map and adds the consent session id. It then pushes
 * an Event onto a PublishSubject. The init block subscribes to that subject inside a switchMap
 * over the provider's consent stream, so each event also gets the privacy law, a JSON consent
 * string and the DMA opt-in flag from the latest consent value. Events pushed before the consent
 * stream first emits are never seen by that mapping. trackNotificationShown starts a new session,
 * so every later event carries the new session id.
 */
package tv.twitch.android.shared.privacy

import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.privacy.DmaUserPreferences
import tv.twitch.android.models.privacy.GdprUserPreferences
import tv.twitch.android.models.privacy.UserVendorConsent
import tv.twitch.android.network.retrofit.ApiCallback
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.util.flow
import javax.inject.Inject

class ServerSideConsentTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val consentSessionId: ConsentSessionId,
    serverSideConsentProvider: ServerSideConsentProvider
) : BasePresenter() {
    enum class NotificationClickAction(val trackingValue: String) {
        ACCEPT_CONSENT("accept"),
        MANAGE_CONSENT("manage_consent"),
        CLOSE_NOTIFICATION("close")
    }

    enum class DisableReason(val trackingValue: String) {
        UNDERAGE("underage"),
        DISMISS_BUTTON("dismiss_button")
    }

    /**
     * Hot subject with no replay: only events emitted while the switchMap's inner subscription is
     * active reach the analytics tracker.
     */
    private val eventSubject: PublishSubject<Event> = PublishSubject.create()

    private fun startNewSession() = consentSessionId.startNewSession()
    /**
     * The default map is created anew on each call, so properties added to one event never leak
     * into another.
     */
    private fun trackUiEvent(name: String, properties: MutableMap<String, Any?> = mutableMapOf()) {
        eventSubject.onNext(Event.UiEvent(name, getTrackingProperties(properties)))
    }

    private fun trackConsentActionEvent(
        name: String,
        properties: MutableMap<String, Any?>,
        callback: ApiCallback<Void>?,
        userVendorConsent: UserVendorConsent?,
        gdprUserPreferences: GdprUserPreferences?,
        dmaUserPreferences: DmaUserPreferences?
    ) {
        eventSubject.onNext(
            Event.ConsentActionEvent(
                name,
                getTrackingProperties(properties),
                callback,
                userVendorConsent,
                gdprUserPreferences,
                dmaUserPreferences
            )
        )
    }

    /**
     * Mutates and returns the caller's map rather than a copy. The session id is read when the
     * event is tracked, not when it is delivered.
     */
    private fun getTrackingProperties(properties: MutableMap<String, Any?>) = properties.apply {
        put("consent_session_id", consentSessionId.toString())
    }

    init {
        serverSideConsentProvider
            .observeUserDataConsent()
            .switchMap { consent ->
                eventSubject
                    .map { event ->
                        event.properties["privacy_law"] = consent.consentOptions.privacyLawName.toString()
                        // The event's own snapshot is used only when it is a ConsentActionEvent
                        // with a non-null userVendorConsent; its gdprUserPreferences is then used
                        // even if null. trackConsentDisabled passes nulls, so it falls back to the
                        // provider's state.
                        event.properties["consent_string"] = if (event is Event.ConsentActionEvent && event.userVendorConsent != null) {
                            buildConsentString(event.userVendorConsent, event.gdprUserPreferences)
                        } else {
                            buildConsentString(consent.userVendorConsent, consent.gdprUserPreferences)
                        }
                        // For a ConsentActionEvent the DMA flag comes only from the event and
                        // never falls back to the provider. After trackConsentDisabled, for
                        // example, has_dma_opt_in is null.
                        event.properties["has_dma_opt_in"] = if (event is Event.ConsentActionEvent) {
                            event.dmaUserPreferences?.hasDmaOptIn
                        } else {
                            consent.dmaUserPreferences?.hasDmaOptIn
                        }
                        event
                    }.flow()
            }.directSubscribe {
                when (it) {
                    is Event.ConsentActionEvent -> {
                        // A callback selects trackEventImmediate, which also receives the
                        // callback. Events without one go through the regular trackEvent.
                        if (it.callback != null) {
                            analyticsTracker.trackEventImmediate(it.name, it.properties, it.callback)
                        } else {
                            analyticsTracker.trackEvent(it.name, it.properties)
                        }
                    }
                    else -> analyticsTracker.trackEvent(it.name, it.properties)
                }
            }
    }

    sealed class Event {
        abstract val name: String
        abstract val properties: MutableMap<String, Any?>

        data class UiEvent(
            override val name: String,
            override val properties: MutableMap<String, Any?>
        ) : Event()

        data class ConsentActionEvent(
            override val name: String,
            override val properties: MutableMap<String, Any?>,
            val callback: ApiCallback<Void>?,
            val userVendorConsent: UserVendorConsent?,
            val gdprUserPreferences: GdprUserPreferences?,
            val dmaUserPreferences: DmaUserPreferences?
        ) : Event()
    }

    /**
     * Builds one flat JSON object. Each key is a vendor name, purpose id or special-feature id,
     * and each value tells whether consent is given. put overwrites an equal key, so later entries
     * win; for example, vendor X given and purpose 1 refused gives {"X":true,"1":false}.
     */
    private fun buildConsentString(
        userVendorConsent: UserVendorConsent,
        gdprUserPreferences: GdprUserPreferences?
    ): String {
        val consentString = JSONObject()
        userVendorConsent.vendorConsentSettings.forEach {
            consentString.put(it.name.toString(), it.consentStatus.isGiven)
        }
        gdprUserPreferences?.let { preferences ->
            preferences.purpose.forEach {
                consentString.put(it.iabInformation.id, it.consentStatus.isGiven)
            }
            preferences.specialFeatureOptIns.forEach {
                consentString.put(it.iabInformation.id, it.consentStatus.isGiven)
            }
        }

        return consentString.toString()
    }

    fun trackNotificationShown() {
        // The session must start before the event is built, so that this event already carries the
        // new id.
        startNewSession()
        trackUiEvent("consent_dialog_shown")
    }

    fun trackNotificationClick(notificationClickAction: NotificationClickAction) {
        trackUiEvent("consent_dialog_click", mutableMapOf("action" to notificationClickAction.trackingValue))
    }

    fun trackConsentGiven(
        isMixed: Boolean,
        callback: ApiCallback<Void>? = null,
        userVendorConsent: UserVendorConsent?,
        gdprUserPreferences: GdprUserPreferences?,
        dmaUserPreferences: DmaUserPreferences?
    ) {
        // Consent given, mixed and denied all share the event name consent_set and differ only in
        // consent_action.
        trackConsentActionEvent(
            "consent_set",
            mutableMapOf("consent_action" to if (isMixed) "consent_mixed" else "consent_given"),
            callback,
            userVendorConsent,
            gdprUserPreferences,
            dmaUserPreferences
        )
    }

    fun trackConsentDenied(
        callback: ApiCallback<Void>? = null,
        userVendorConsent: UserVendorConsent?,
        gdprUserPreferences: GdprUserPreferences?,
        dmaUserPreferences: DmaUserPreferences?
    ) {
        trackConsentActionEvent(
            "consent_set",
            mutableMapOf("consent_action" to "consent_denied"),
            callback,
            userVendorConsent,
            gdprUserPreferences,
            dmaUserPreferences
        )
    }

    fun trackConsentDisabled(callback: ApiCallback<Void>? = null, disableReason: DisableReason) {
        // Passes null consent snapshots, so the consent string comes from the provider and
        // has_dma_opt_in stays null.
        trackConsentActionEvent("consent_disabled", mutableMapOf("reason" to disableReason.trackingValue), callback, null, null, null)
    }

    fun trackConsentToolShown() {
        trackUiEvent("consent_tool_shown")
    }

    fun trackConsentToolInteraction(action: String) {
        // The action string is passed through unchanged, with no check against a fixed set.
        trackUiEvent("consent_tool_click", mutableMapOf("action" to action))
    }
}
