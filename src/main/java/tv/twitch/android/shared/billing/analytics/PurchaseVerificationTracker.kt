package tv.twitch.android.shared.billing.analytics

import javax.inject.Inject
import retrofit2.HttpException
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.billing.R
import tv.twitch.android.shared.billing.models.PurchaseTrackingModel
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.models.purchaseSku
import tv.twitch.android.shared.billing.parsers.PurchaseVerificationParser
import tv.twitch.android.util.LogArg

/**
 * Tracks purchase validation attempts.
 */
class PurchaseVerificationTracker @Inject constructor(
        private val analyticsTracker: AnalyticsTracker,
        private val parser: PurchaseVerificationParser
) {

    /**
     * Tracks standard purchase verification events.
     * @param [trackingModel] Used to extract common tracking attributes.
     * @param [responseCode] Reported only when [isRequestSuccessful] is true.
     * @param [verificationStatus] Used to derive the receipt response and the purchase type.
     * @param [isRequestSuccessful] Whether the verification request was made successfully.
     */
    fun trackVerification(
            trackingModel: PurchaseTrackingModel,
            responseCode: Int = 200,
            verificationStatus: PurchaseVerificationStatus? = null,
            isRequestSuccessful: Boolean = true
    ) {
        // The tracking model's properties are merged last, so any key it shares with this map
        // would overwrite the value set here.
        val params = mutableMapOf<String, Any?>(
                Params.PROCESS_RECEIPT_RESPONSE to parser.parseProcessReceiptsResponse(verificationStatus),
                Params.IS_REQUEST_SUCCESS to isRequestSuccessful,
                Params.RESPONSE_CODE to if (isRequestSuccessful) responseCode else null,
                Params.TYPE to parser.parsePurchaseType(verificationStatus?.productType),
                Params.IS_REVOKE to false
        ).also {
            it.putAll(trackingModel.toEventProperties())
        }

        analyticsTracker.trackEvent(Events.PROCESS_RECEIPT_RESULT, params)
    }

    /**
     * Tracks standard purchase revoke events.
     * @param [trackingModel] Used to extract common tracking attributes.
     * @param [responseCode] Reported only when [isRequestSuccessful] is true.
     * @param [revokeStatus] String code of the successful/failed revoke status.
     * @param [isRequestSuccessful] Whether the revoke request was made successfully.
     */
    fun trackRevoke(
            trackingModel: PurchaseTrackingModel,
            responseCode: Int = 200,
            revokeStatus: String,
            isRequestSuccessful: Boolean = true
    ) {
        // Shares the verification event name and is told apart only by is_revoke. No type is sent,
        // because there is no verification status here.
        val params = mutableMapOf<String, Any?>(
                Params.PROCESS_RECEIPT_RESPONSE to revokeStatus,
                Params.IS_REQUEST_SUCCESS to isRequestSuccessful,
                Params.RESPONSE_CODE to if (isRequestSuccessful) responseCode else null,
                Params.IS_REVOKE to true
        ).also {
            it.putAll(trackingModel.toEventProperties())
        }

        analyticsTracker.trackEvent(Events.PROCESS_RECEIPT_RESULT, params)
    }

    /**
     * Tracks when a purchase verification request failed. Will handle checking if the exception is
     * caused by an HTTP request and extract the proper response code and log a non-fatal exception.
     * @param [trackingModel] Used to extract common tracking attributes.
     * @param [throwable] Used to extract response code if caused by HTTP failure.
     */
    fun trackError(
            trackingModel: PurchaseTrackingModel,
            throwable: Throwable
    ) {
        // Track event
        if (throwable is HttpException) {
            // An HTTP error means the server answered, so this counts as a request made
            // successfully and reports the HTTP code. With no verification status, the receipt
            // response and type come from the parser's null case.
            trackVerification(
                    trackingModel = trackingModel,
                    responseCode = throwable.code(),
            )
        } else {
            // Any other throwable means no response arrived. The request is marked unsuccessful
            // and the response code is null.
            trackVerification(
                    trackingModel = trackingModel,
                    isRequestSuccessful = false
            )
        }

        // Log non-fatal
        CrashReporterUtil.logNonFatalException(
                throwable,
                R.string.failed_to_verify_purchase_x,
                LogArg.Unsafe(trackingModel.purchase.purchaseSku)
        )
    }

    /**
     * These strings are the event's property names; renaming one changes the reported analytics
     * field.
     */
    private object Params {
        const val TYPE = "type"
        const val IS_REVOKE = "is_revoke"
        const val IS_REQUEST_SUCCESS = "is_request_made_successfully"

        const val RESPONSE_CODE = "response_code"

        const val PROCESS_RECEIPT_RESPONSE = "process_receipt_response"
    }

    private object Events {
        const val PROCESS_RECEIPT_RESULT = "mobile_process_receipt_result"
    }
}
