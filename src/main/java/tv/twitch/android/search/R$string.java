/*
 * Android string resource identifier used by the search module.
 */
package tv.twitch.android.search;

public final class R$string {

    public static int single_section_doesnt_support_this_section_type = 2132086568;

    private R$string() {}
}
