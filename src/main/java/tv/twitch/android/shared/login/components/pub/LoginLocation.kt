package tv.twitch.android.shared.login.components.pub

/**
 * Where a login started; LoginManager marks a sign-up for onboarding and a reactivation for its
 * dialog.
 */
enum class LoginLocation {
    SignUp,
    ReactivateAccount,
    Other
}
