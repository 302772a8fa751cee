/*
 * Maps notification type strings from the server to enum constants. fromString returns the
 * constant whose text matches exactly, except that any text beginning with the Recaps text
 * resolves to Recaps; unknown text yields null.
 */
package tv.twitch.android.shared.notification.center.data

enum class OnsiteNotificationType(private val text: String) {
    AffiliateInvite("affiliateinvite"),
    CommunityGuidelinesChange("communityguidelineschange"),
    DropsAvailable("dropsavailable"),
    GuestStarInvite("gueststar_invite"),
    GuestStarInviteInbox("gueststar_invite_inbox_only"),
    HotClip("hotclip"),
    HotClipFollower("hotclipfollower"),
    Recaps("annual_recap_2023"),
    SmartAnnouncement("smartannouncement"),
    SubGiftReceived("subgiftreceived"),
    VodUpload("vodupload"),
    VodComment("vodcomment"),
    VodCommentMod("vodcommentmod"),
    VodCommentReply("vodcommentreply");

    companion object {
        @JvmStatic
        fun fromString(text: String): OnsiteNotificationType? = when {
            // This prefix check runs before the exact match, so "annual_recap_2023_x" still gives
            // Recaps.
            text.startsWith(Recaps.text) -> Recaps
            else -> values().firstOrNull { it.text == text }
        }
    }
}
