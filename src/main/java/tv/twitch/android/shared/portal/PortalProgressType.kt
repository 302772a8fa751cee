/*
 * Says which of the two progress bars each progress style shows.
 */
package tv.twitch.android.shared.portal

enum class PortalProgressType(
    internal val horizontalVisible: Boolean,
    internal val centerVisible: Boolean,
) {
    NONE(false, false), HORIZONTAL(true, false), CENTER(false, true)
}
