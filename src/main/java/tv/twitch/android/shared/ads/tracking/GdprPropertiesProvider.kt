/*
 * Keeps the latest GDPR tracking model from the server-side consent provider and writes its three
 * GDPR fields into event property maps.
 */
package tv.twitch.android.shared.ads.tracking

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.privacy.GdprTrackingModel
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.privacy.ServerSideConsentProvider

class GdprPropertiesProvider @Inject constructor(
    serverSideConsentProvider: ServerSideConsentProvider
) : BasePresenter() {

    /**
     * Stays UNKNOWN until the consent stream first emits; properties attached before then carry
     * UNKNOWN's values.
     */
    private var gdprTrackingModel = GdprTrackingModel.UNKNOWN

    init {
        directSubscribe(serverSideConsentProvider.observeGdprTrackingData(), onNext = { newValue ->
            gdprTrackingModel = newValue
        })
    }

    fun attachGdprTrackingProperties(properties: MutableMap<String, Any?>) {
        addGdprTrackingProperties(properties, gdprTrackingModel)
    }

    companion object {
        /**
         * Overwrites any existing values under the three keys; it can be called without an
         * instance when the caller already holds a model.
         */
        fun addGdprTrackingProperties(properties: MutableMap<String, Any?>, gdprTrackingModel: GdprTrackingModel) {
            properties[EventProperty.GDPR_ENABLED.toString()] = gdprTrackingModel.isGdprEnabled
            properties[EventProperty.GDPR_CONSENT.toString()] = gdprTrackingModel.gdprConsent
            properties[EventProperty.GDPR_LOGS.toString()] = gdprTrackingModel.gdprLogs
        }
    }
}
