/*
 * Holds string resource ids for the development and production sprig environment ids.
 */
package tv.twitch.android.shared.sprig;

public final class R$string {
    public static int sprig_environment_id_development = 2132086648;
    public static int sprig_environment_id_production = 2132086649;

    private R$string() {}
}
