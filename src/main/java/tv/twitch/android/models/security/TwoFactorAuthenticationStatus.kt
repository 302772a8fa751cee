package tv.twitch.android.models.security

/**
 * The account's two-factor authentication status, in the string form the user info carries it.
 */
enum class TwoFactorAuthenticationStatus(private val value: String) {
    Enabled("true"),
    Disabled("false");

    override fun toString(): String = value

    companion object {
        /**
         * Null for a missing or unknown status.
         */
        fun fromString(value: String?): TwoFactorAuthenticationStatus? = values().firstOrNull { it.value == value }
    }
}
