/*
 * Errors from updating or adding a phone number; of these cases, only Unknown carries text, and
 * that text may be null.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class UpdateOrAddPhoneNumberError {

    /**
     * Derived from the runtime class name, so RequestThrottled yields "RequestThrottled" and every
     * Unknown yields "Unknown", with errorText left out.
     */
    val trackingErrorMessage: String
        get() = javaClass.simpleName

    object ReAuthNeeded : UpdateOrAddPhoneNumberError()
    object RequestThrottled : UpdateOrAddPhoneNumberError()
    object PhoneNumberInUse : UpdateOrAddPhoneNumberError()

    data class Unknown(val errorText: String?) : UpdateOrAddPhoneNumberError()
}
