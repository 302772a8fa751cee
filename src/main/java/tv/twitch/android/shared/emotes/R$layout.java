/*
 * Static layout resource IDs for the emote picker, its emote items and section headers, the
 * modified picker, the locked emote upsell and a related-emotes count header; not instantiable.
 */
package tv.twitch.android.shared.emotes;

public final class R$layout {
    public static int emote_picker = 2131624335;
    public static int emote_picker_emote_item = 2131624336;
    public static int emote_picker_section_header = 2131624337;
    public static int locked_emote_upsell_layout = 2131624586;
    public static int modified_emote_picker = 2131624637;
    public static int related_emotes_count_header = 2131624901;

    private R$layout() {
    }
}
