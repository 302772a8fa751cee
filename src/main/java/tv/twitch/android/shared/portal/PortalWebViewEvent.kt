/*
 * Models the WebView callbacks of a portal page load as a sealed hierarchy of events, each tagged
 * with the URL of the load attempt it came from. The non-failure events report page start, page
 * load and the timing dates of the web app becoming interactive. The Failure subtypes add a
 * readable unavailableReason plus typed fields taken from the Android error objects. Their getters
 * check the running API level on every read and return fixed negative fallback values when the
 * detail object is null or the API lacks the accessor.
 */
package tv.twitch.android.shared.portal

import android.graphics.Bitmap
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.util.Date

sealed class PortalWebViewEvent {

    /** URL of the portal load attempt this event belongs to */
    abstract val portalLoadAttemptUrl: String

    data class OnPageStarted(
        private val view: WebView,
        private val url: String?,
        private val favicon: Bitmap?,
        override val portalLoadAttemptUrl: String,
    ) : PortalWebViewEvent()

    data class OnPageLoaded(
        private val view: WebView,
        private val url: String?,
        override val portalLoadAttemptUrl: String,
    ) : PortalWebViewEvent()

    data class OnTwilightInteractive(
        private val view: WebView,
        val twilightFetchDate: Date,
        val twilightNavigationStartDate: Date,
        val twilightInteractiveDate: Date,
        override val portalLoadAttemptUrl: String,
    ) : PortalWebViewEvent()

    /**
     * Groups the events that mean the portal could not be shown, so a consumer can log
     * unavailableReason without matching on the concrete subtype.
     */
    sealed class Failure : PortalWebViewEvent() {

        abstract val unavailableReason: String

        data class OnReceivedError(
            private val view: WebView,
            private val request: WebResourceRequest?,
            private val error: WebResourceError?,
            override val portalLoadAttemptUrl: String,
        ) : Failure() {

            override val unavailableReason: String
                get() {
                    // WebResourceError's errorCode and description accessors exist only from API
                    // 23 (M), so older devices get the object's toString instead.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        "error(errorCode=${error?.errorCode}, description=${error?.description})"
                    } else {
                        // Detailed error info not available for low Android API
                        "error(error=$error)"
                    }
                }

            val errorCode: Int
                get() {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A null error (-251) and an old API (-241) map to different codes, so a
                        // reported value tells which fallback was taken.
                        error?.errorCode ?: ERROR_VALUE_IF_ERROR_NULL
                    } else {
                        ERROR_VALUE_IF_API_LOW
                    }
                }

            val errorDescription: String
                get() {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // description is a CharSequence, so it is converted to a String here.
                        error?.description?.toString() ?: "undefined"
                    } else {
                        "Android_API_too_low"
                    }
                }
        }

        data class OnReceivedHttpError(
            private val view: WebView,
            private val request: WebResourceRequest?,
            val errorResponse: WebResourceResponse?,
            override val portalLoadAttemptUrl: String,
        ) : Failure() {

            /**
             * A null response yields "httpError(statusCode=null)" rather than throwing.
             */
            override val unavailableReason: String
                get() = "httpError(statusCode=${errorResponse?.statusCode})"
        }

        data class OnRenderProcessGone(
            private val view: WebView,
            private val detail: RenderProcessGoneDetail?,
            override val portalLoadAttemptUrl: String,
        ) : Failure() {

            override val unavailableReason: String
                get() {
                    // RenderProcessGoneDetail's accessors were added in API 26 (O), so the crash
                    // flag is read only from that level up.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        "renderProcessGone(crashed=${detail?.didCrash()})"
                    } else {
                        // Detailed error info not available for low Android API
                        "renderProcessGone(detail=$detail)"
                    }
                }

            val didCrash: Boolean
                get() {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // A null detail reports false, the same as a pre-O device, so false alone
                        // does not confirm that the renderer was killed rather than crashed.
                        detail?.didCrash() ?: false
                    } else {
                        false
                    }
                }

            val rendererPriorityAtExit: Int
                get() {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // -1 for a null detail and -2 for an old API keep the two fallbacks apart.
                        detail?.rendererPriorityAtExit() ?: RENDERER_PRIORITY_IF_DETAIL_NULL
                    } else {
                        RENDERER_PRIORITY_IF_API_LOW
                    }
                }
        }
    }

    companion object {
        // Fallback values for a missing error/detail or a too low Android API
        private const val ERROR_VALUE_IF_API_LOW = -241
        private const val ERROR_VALUE_IF_ERROR_NULL = -251
        private const val RENDERER_PRIORITY_IF_DETAIL_NULL = -1
        private const val RENDERER_PRIORITY_IF_API_LOW = -2
    }
}
