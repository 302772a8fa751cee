/*
 * Models whether the extended subscribe button appears: Hidden is a single object, while Shown
 * carries whether the button is enabled and whether the user is subscribed. Shown compares, hashes
 * and prints both flags like a data class, so two Shown values with equal flags are equal.
 */
package tv.twitch.android.shared.subscriptions

sealed class ExtendedSubButtonState {
    class Shown(val enabled: Boolean, isSubscribed: Boolean) : ExtendedSubButtonState() {
        /**
         * Declared without an initializer, this is set from the constructor parameter of the same
         * name in the init block below.
         */
        val isSubscribed: Boolean

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Shown -> false
                enabled != other.enabled -> false
                isSubscribed != other.isSubscribed -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            var result = enabled.hashCode()
            result = 31 * result + isSubscribed.hashCode()
            return result
        }

        override fun toString(): String {
            return "Shown(enabled=$enabled, isSubscribed=$isSubscribed)"
        }

        init {
            this.isSubscribed = isSubscribed
        }
    }

    object Hidden : ExtendedSubButtonState()
}
