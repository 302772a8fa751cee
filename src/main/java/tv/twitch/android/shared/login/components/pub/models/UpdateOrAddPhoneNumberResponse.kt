/*
 * Result of a phone number update or add; Error wraps one UpdateOrAddPhoneNumberError case.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class UpdateOrAddPhoneNumberResponse {
    object Success : UpdateOrAddPhoneNumberResponse()

    data class Error(
        val error: UpdateOrAddPhoneNumberError,
    ) : UpdateOrAddPhoneNumberResponse()
}
