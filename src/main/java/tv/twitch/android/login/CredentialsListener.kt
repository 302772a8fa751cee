package tv.twitch.android.login

/**
 * Told of what the sign-in hint and saved-credential pickers that LoginActivity opens give back;
 * a screen overrides what it uses.
 */
interface CredentialsListener {
    fun onCredentialsRetrieved(username: String, password: String) {}

    fun onCredentialsFailed() {}

    fun onCredentialsExited() {}

    fun onPhoneNumberHintRetrieved(phoneNumber: String) {}

    fun onEmailHintRetrieved(email: String) {}
}
