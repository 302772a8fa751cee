/*
 * Turns events in the login, signup, reactivation, smart-lock and guard-form flows into analytics
 * calls. Most methods send one named event with a small property map through analyticsTracker, and
 * some also record a branch user action or a page view. Latency for login and signup is measured
 * by pairing a startLatency method with its endLatency method (or cancelLatencySignup) on the same
 * activity name. endPageLoadLatency reports only when timeProfiler returns a time for the matching
 * page timer. The class holds no state beyond its four injected trackers.
 */
package tv.twitch.android.login

import javax.inject.Inject
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimeProfiler

/**
 * Every method forwards straight to one or more of these trackers and nothing is cached between
 * calls.
 */
class LoginTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker, private val latencyTracker: LatencyTracker, private val timeProfiler: TimeProfiler, private val pageViewTracker: PageViewTracker) {

	/**
	 * Event names and property keys as sent to the trackers; changing a string changes what
	 * analytics receives under that event or key.
	 */
	companion object {
		private const val EVENT_REACTIVATION_VIEW = "self_service_reactivation_client_prompt"
		private const val EVENT_REACTIVATION_DISMISS = "self_service_reactivation_client_prompt_dismiss"
		private const val EVENT_REACTIVATION_ATTEMPT = "self_service_reactivation_client_attempt"
		private const val REACTIVATION_LOGIN_PARAM = "reactivation_login"
		private const val EVENT_LOGIN_FORM_LOAD = "login_form_load"
		private const val EVENT_LOGIN_STEP = "login_step"
		private const val EVENT_SIGNUP_FORM_LOAD = "signup_form_load"
		private const val EVENT_SIGNUP_STEP = "signup_step"
		private const val EVENT_SIGNUP_SHOW = "signup_show"
		private const val EVENT_LOGIN_FORM_INTERACTION = "login_form_interaction"
		private const val EVENT_SIGNUP_FORM_INTERACTION = "signup_form_interaction"
		private const val EVENT_SIGNUP_SUCCESS = "signup_success"
		private const val EVENT_LOGIN_SUCCESS = "login_success"
		private const val EVENT_SMARTLOCK_SELECT_ACCOUNT = "smartlock_select_account"
		private const val EVENT_SMARTLOCK_LOGIN_ATTEMPT = "smartlock_login_attempt"
		private const val EVENT_SMARTLOCK_LOGIN_FAILURE = "smartlock_login_failure"
		private const val EVENT_SMARTLOCK_LOGIN_SUCCESS = "smartlock_login_success"
		private const val EVENT_SMARTLOCK_PASSWORD_STORE = "smartlock_password_store"
		private const val SUBEVENT_EMAIL = "email"
		private const val SUBEVENT_PHONE_NUMBER = "phone_number"
		private const val ERROR_CODE_PARAM = "error_code"
		private const val TYPE_PARAM = "type"
		private const val TARGET_PARAM = "target"
		private const val ACTION_PARAM = "action"
		private const val SCREEN_PARAM = "screen"
		private const val SIGNUP_TYPE_PARAM = "signup_type"
		/**
		 * These names both start and stop latency tracking and label page-load latency, so a start
		 * and its stop must use the same name.
		 */
		private const val loginLatencyActivityName = "login"
		private const val signupLatencyActivityName = "signup"
		private const val EVENT_HINT_PICKER_CLICK = "hint_picker_click"

		private const val EVENT_LOGGED_OUT_PAGE_LOAD = "logged_out"

		private const val TWITCH_GUARD_FORM_LOAD = "twitch_guard_form_load"
		private const val TWITCH_GUARD_FORM_INTERACTION = "twitch_guard_form_interaction"
		/**
		 * Sent as client_id with both guard-form interaction events below.
		 */
		private const val TWITCH_GUARD_CLIENT_ID = "YOUR_CLIENT_ID"
		private const val LOGIN_PARAM = "login"
		private const val TWITCHGUARD_USER_PARAM = "twitchguard_user"
		/**
		 * The two action values let the one interaction event tell a submit apart from a resend.
		 */
		private const val TWITCH_GUARD_FORM_SUBMITTED_ACTION_SUBMIT = "Submit"
		private const val TWITCH_GUARD_FORM_SUBMITTED_ACTION_RESEND_CODE = "Resend Code"
	}

	fun reactivationView(username: String) {
		analyticsTracker.trackEvent(EVENT_REACTIVATION_VIEW,
			mapOf(REACTIVATION_LOGIN_PARAM to username))
	}

	fun reactivationDismiss(username: String) {
		// The dismissal is always reported with ui_context set to back_button.
		analyticsTracker.trackEvent(EVENT_REACTIVATION_DISMISS,
			mapOf(REACTIVATION_LOGIN_PARAM to username, "ui_context" to "back_button"))
	}

	fun reactivationAttempt(username: String) {
		analyticsTracker.trackEvent(EVENT_REACTIVATION_ATTEMPT,
			mapOf(REACTIVATION_LOGIN_PARAM to username))
	}

	/**
	 * Sends the form-load event and also records a page view named signup.
	 */
	fun signUpFormLoad() {
		analyticsTracker.trackEvent(EVENT_SIGNUP_FORM_LOAD, mapOf())
		pageViewTracker.pageView("signup")
	}

	fun signUpShow() {
		analyticsTracker.trackEvent(EVENT_SIGNUP_SHOW, mapOf())
		analyticsTracker.branchUserActionCompleted("registration_start")
	}

	fun loginFormLoad() {
		analyticsTracker.trackEvent(EVENT_LOGIN_FORM_LOAD, mapOf())
		// The login form load fires three signals: the event, the login_start branch action, and a
		// login page view.
		analyticsTracker.branchUserActionCompleted("login_start")
		pageViewTracker.pageView("login")
	}

	fun loginFormInteraction(target: String, action: String, screen: String) {
		analyticsTracker.trackEvent(EVENT_LOGIN_FORM_INTERACTION, mapOf(TARGET_PARAM to target, ACTION_PARAM to action, SCREEN_PARAM to screen))
	}

	/**
	 * errorCode defaults to null and goes into the map as is; for example, loginStep("password")
	 * sends type=password with error_code=null.
	 */
	fun loginStep(screenName: String, errorCode: Int? = null) {
		analyticsTracker.trackEvent(EVENT_LOGIN_STEP, mapOf(TYPE_PARAM to screenName, ERROR_CODE_PARAM to errorCode))
	}

	fun signupFormInteraction(target: String, action: String, screen: String, subEventValue: String? = null) {
		analyticsTracker.trackEvent(EVENT_SIGNUP_FORM_INTERACTION, mapOf(TARGET_PARAM to target, ACTION_PARAM to action, SCREEN_PARAM to screen))
	}

	fun signUpStep(screenName: String, errorCode: Int? = null, subEventValue: String? = null) {
		analyticsTracker.trackEvent(EVENT_SIGNUP_STEP, mapOf(TYPE_PARAM to screenName, ERROR_CODE_PARAM to errorCode))
	}

	fun loginSuccess() {
		analyticsTracker.trackEvent(EVENT_LOGIN_SUCCESS, mapOf())
		analyticsTracker.branchUserActionCompleted("login_complete")
	}

	/**
	 * The signup type is picked from the flag: true sends signup_type=phone_number, false sends
	 * signup_type=email.
	 */
	fun signupSuccess(isPhoneNumber: Boolean) {
		val signupType = if (isPhoneNumber) SUBEVENT_PHONE_NUMBER else SUBEVENT_EMAIL
		analyticsTracker.trackEvent(EVENT_SIGNUP_SUCCESS, mapOf(SIGNUP_TYPE_PARAM to signupType))
		analyticsTracker.branchUserActionCompleted("registration_complete")
	}

	fun smartlockSelectAccount() {
		analyticsTracker.trackEvent(EVENT_SMARTLOCK_SELECT_ACCOUNT, mapOf())
	}

	fun smartlockLoginAttempt() {
		analyticsTracker.trackEvent(EVENT_SMARTLOCK_LOGIN_ATTEMPT, mapOf())
	}

	/**
	 * The error code may be null and is passed into the map unchanged.
	 */
	fun smartlockLoginFailure(errorCode: Int?) {
		analyticsTracker.trackEvent(EVENT_SMARTLOCK_LOGIN_FAILURE, mapOf(ERROR_CODE_PARAM to errorCode))
	}

	/**
	 * Unlike the other smart-lock events, success also records a branch user action.
	 */
	fun smartlockLoginSuccess() {
		analyticsTracker.trackEvent(EVENT_SMARTLOCK_LOGIN_SUCCESS, mapOf())
		analyticsTracker.branchUserActionCompleted("smartlock_login_success")
	}

	fun smartlockPasswordStore() {
		analyticsTracker.trackEvent(EVENT_SMARTLOCK_PASSWORD_STORE, mapOf())
	}

	/**
	 * Starts timing under the login activity name; endLatencyLogin stops timing under the same
	 * name.
	 */
	fun startLatencyLogin() {
		latencyTracker.startTracking(loginLatencyActivityName)
	}

	fun endLatencyLogin() {
		latencyTracker.stopTracking(loginLatencyActivityName)
	}

	fun startLatencySignup() {
		latencyTracker.startTracking(signupLatencyActivityName)
	}

	fun endLatencySignup() {
		latencyTracker.stopTracking(signupLatencyActivityName)
	}

	/**
	 * Uses cancelTracking instead of stopTracking on the signup name; there is no login
	 * counterpart.
	 */
	fun cancelLatencySignup() {
		latencyTracker.cancelTracking(signupLatencyActivityName)
	}

	fun trackHintPickerClick() {
		analyticsTracker.trackEvent(EVENT_HINT_PICKER_CLICK, mapOf())
	}

	/**
	 * The flag picks both the timer and the label: true ends page_loaded_signup and reports it
	 * under signup, false ends page_loaded_login and reports it under login. When endTimer returns
	 * null, nothing is reported.
	 */
	fun endPageLoadLatency(isSignup: Boolean) {
		timeProfiler.endTimer(if (isSignup) "page_loaded_signup" else "page_loaded_login")?.let { loadTime ->
			latencyTracker.latencyEventPageLoaded(loadTime, if (isSignup) signupLatencyActivityName else loginLatencyActivityName, null)
		}
	}

	/**
	 * The referrer is the source's trackingString, or null when no source is given.
	 */
	fun trackLoggedOutPageView(source: LoginSource?) {
		pageViewTracker.pageView(EVENT_LOGGED_OUT_PAGE_LOAD, extraProperties = mapOf("referrer" to source?.trackingString))
	}

	fun twitchGuardFormLoad(username: String) {
		// The same username goes under two keys, login and twitchguard_user.
		analyticsTracker.trackEvent(TWITCH_GUARD_FORM_LOAD, mapOf(LOGIN_PARAM to username, TWITCHGUARD_USER_PARAM to username))
	}

	fun twitchGuardSubmitted(username: String) {
		// Same map as twitchGuardResendCode except the action value, which is Submit here.
		analyticsTracker.trackEvent(TWITCH_GUARD_FORM_INTERACTION, mapOf(LOGIN_PARAM to username,
			TWITCHGUARD_USER_PARAM to username,
			ACTION_PARAM to TWITCH_GUARD_FORM_SUBMITTED_ACTION_SUBMIT,
			"client_id" to TWITCH_GUARD_CLIENT_ID))
	}

	fun twitchGuardResendCode(username: String) {
		analyticsTracker.trackEvent(TWITCH_GUARD_FORM_INTERACTION, mapOf(LOGIN_PARAM to username,
			TWITCHGUARD_USER_PARAM to username,
			ACTION_PARAM to TWITCH_GUARD_FORM_SUBMITTED_ACTION_RESEND_CODE,
			"client_id" to TWITCH_GUARD_CLIENT_ID))
	}
}
