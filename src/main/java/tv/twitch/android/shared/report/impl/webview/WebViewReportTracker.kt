/*
 * Sends report wizard analytics events, all under one event name and told apart by the action
 * parameter. Each public method first builds a map with its own action and extra fields.
 * addUserReportData then adds the medium and the report's user, content and type fields before the
 * map is passed to the analytics tracker. The class is injected as a singleton.
 */
package tv.twitch.android.shared.report.impl.webview

import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.report.pub.UserReportModel

@Singleton
class WebViewReportTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

    companion object {
        private const val REPORT_WIZARD_EVENT = "report_wizard_interaction"
        private const val PARAM_ACTION = "action"
        private const val PARAM_ACTION_CLICK = "click"
        private const val PARAM_ACTION_LOADING = "loading"
        private const val PARAM_ACTION_REPORT_CLICK = "report-click"
        private const val PARAM_ACTION_INACTIVE = "inactive"
        private const val PARAM_MEDIUM = "medium"
        private const val PARAM_MEDIUM_DEFAULT = "webview-android"
        private const val PARAM_URL = "url"
        private const val PARAM_ACTION_LOCATION = "action_location"
        private const val PARAM_ACTION_LOCATION_EXIT = "exit_button"
    }

    /**
     * Tracks the report-click action together with the shared report fields.
     */
    fun sendReportInitEvent(userReportModel: UserReportModel) {
        val paramsMap: MutableMap<String, Any?> = mutableMapOf(
            Pair(PARAM_ACTION, PARAM_ACTION_REPORT_CLICK)
        )
        addUserReportData(paramsMap, userReportModel)
        analyticsTracker.trackEvent(REPORT_WIZARD_EVENT, paramsMap)
    }

    /**
     * The url may be null, and it is then sent as a null value, because the map accepts nullable
     * values. The action is click, and the action location is exit_button.
     */
    fun sendExitEvent(userReportModel: UserReportModel, url: String?) {
        val paramsMap: MutableMap<String, Any?> = mutableMapOf(
            Pair(PARAM_URL, url),
            Pair(PARAM_ACTION_LOCATION, PARAM_ACTION_LOCATION_EXIT),
            Pair(PARAM_ACTION, PARAM_ACTION_CLICK)
        )
        addUserReportData(paramsMap, userReportModel)
        analyticsTracker.trackEvent(REPORT_WIZARD_EVENT, paramsMap)
    }

    fun sendInactiveEvent(userReportModel: UserReportModel) {
        val paramsMap: MutableMap<String, Any?> = mutableMapOf(
            Pair(PARAM_ACTION, PARAM_ACTION_INACTIVE)
        )
        addUserReportData(paramsMap, userReportModel)
        analyticsTracker.trackEvent(REPORT_WIZARD_EVENT, paramsMap)
    }

    /**
     * Called each time a page starts loading, so a report session can log several loading events.
     */
    fun sendLoadingEvent(userReportModel: UserReportModel) {
        val paramsMap: MutableMap<String, Any?> = mutableMapOf(
            Pair(PARAM_ACTION, PARAM_ACTION_LOADING)
        )
        addUserReportData(paramsMap, userReportModel)
        analyticsTracker.trackEvent(REPORT_WIZARD_EVENT, paramsMap)
    }

    /**
     * Keys written here would overwrite caller entries with the same name, but none of the
     * callers' keys overlap with these. contentType is sent as its string form, while the other
     * fields are passed as they are.
     */
    private fun addUserReportData(paramsMap: MutableMap<String, Any?>, userReportModel: UserReportModel) {
        paramsMap[PARAM_MEDIUM] = PARAM_MEDIUM_DEFAULT
        paramsMap["target_user_id"] = userReportModel.userId
        paramsMap["content"] = userReportModel.location
        paramsMap["contentId"] = userReportModel.contentId
        paramsMap["report_type"] = userReportModel.contentType.toString()
    }
}
