/*
 * Registry that passes credential results and sign-in hints on to every registered listener. The
 * shared instance is created on first access through lazy's default synchronized initialization.
 * The set is backed by a ConcurrentHashMap, so listeners can be added or removed while a notify
 * loop is running. The loop's weakly consistent iterator may or may not see those changes.
 */
package tv.twitch.android.login

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class CredentialsListenersHolder {
    companion object {
        val instance : CredentialsListenersHolder by lazy {
            CredentialsListenersHolder()
        }
    }

    /**
     * Set semantics: registering the same listener twice keeps one entry, so it is notified once
     * per event.
     */
    private val credentialsListeners = Collections.newSetFromMap<CredentialsListener>(ConcurrentHashMap())
    fun registerCredentialListener(listener: CredentialsListener) {
        credentialsListeners.add(listener)
    }
    fun deregisterCredentialListener(listener: CredentialsListener) {
        credentialsListeners.remove(listener)
    }

    fun notifyCredentialsRetrieved(username : String, password: String) {
        for (listener in credentialsListeners) {
            listener.onCredentialsRetrieved(username, password)
        }
    }

    fun notifyCredentialsFailed() {
        for (listener in credentialsListeners) {
            listener.onCredentialsFailed()
        }
    }

    fun notifyCredentialsExited() {
        for (listener in credentialsListeners) {
            listener.onCredentialsExited()
        }
    }

    fun notifyPhoneNumberHintRetrieved(phoneNumber : String) {
        for (listener in credentialsListeners) {
            listener.onPhoneNumberHintRetrieved(phoneNumber)
        }
    }

    fun notifyEmailHintRetrieved(email : String) {
        for (listener in credentialsListeners) {
            listener.onEmailHintRetrieved(email)
        }
    }
}
