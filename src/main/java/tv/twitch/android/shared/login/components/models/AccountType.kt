package tv.twitch.android.shared.login.components.models

/**
 * The kind of contact a password reset goes through. PasswordResetAccount parcels it by name.
 */
enum class AccountType {
    Email,
    PhoneNumber
}
