package tv.twitch.android.shared.login.components.captcha

/**
 * Which flow a captcha is solved for; each has its own public key.
 */
enum class ArkoseCaptchaType {
    Login,
    Signup,
    Default
}
