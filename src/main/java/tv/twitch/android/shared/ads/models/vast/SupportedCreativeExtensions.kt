/*
 * Pairs each of the four app-install creative extensions with its string name.
 */
package tv.twitch.android.shared.ads.models.vast

enum class SupportedCreativeExtensions(val extensionName: String) {
    APP_INSTALL_TITLE("APSAppInstallTitle"),
    APP_INSTALL_BUTTON_TEXT("APSAppInstallButtonText"),
    APP_INSTALL_STORE_ID("APSAppInstallStoreId"),
    APP_INSTALL_STORE_ICON("APSAppInstallStoreIcon")
}
