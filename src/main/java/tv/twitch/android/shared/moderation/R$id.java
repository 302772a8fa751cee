/*
 * Holds integer view IDs for the moderation accept, body, reason and cited-rules views; the
 * private constructor blocks instantiation.
 */
package tv.twitch.android.shared.moderation;

public final class R$id {
    public static int accept = 2131427492;
    public static int body = 2131427975;
    public static int reason = 2131431164;
    public static int reason_headline = 2131431165;
    public static int rules_cited_headline = 2131431368;
    public static int rules_cited_list = 2131431369;

    private R$id() {
    }
}
