/*
 * Action names sent as the action property of drops callout analytics events.
 */
package tv.twitch.android.shared.drops.analytics

enum class DropsAction(val value: String) {
    Render("render"),
    Expand("expand"),
    Minimize("minimize"),
    Dismiss("dismiss"),
    ClickCTA("click_cta"),
}
