/*
 * Lists guest actions, each carrying in value a lowercase snake_case string that mirrors its
 * constant name.
 */
package tv.twitch.android.shared.gueststar.pub.analytics

enum class GuestStarGuestAction(val value: String) {
    CONTINUE("continue"),
    MIC_ACCESS_GRANTED("mic_access_granted"),
    CAMERA_ACCESS_GRANTED("camera_access_granted"),
    JOIN_BACKSTAGE("join_backstage"),
    CAMERA_OFF("camera_off"),
    CAMERA_ON("camera_on"),
    MIC_ON("mic_on"),
    MIC_OFF("mic_off"),
    LEAVE_BUTTON_CLICK("leave_button_click"),
    LEAVE_CANCEL("leave_cancel"),
    LEAVE_CONFIRM("leave_confirm"),
}
