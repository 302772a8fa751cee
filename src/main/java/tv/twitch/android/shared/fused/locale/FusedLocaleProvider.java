package tv.twitch.android.shared.fused.locale;

/**
 * Gives the country the user is in, as the server located it from the user's IP address.
 */
public interface FusedLocaleProvider {
    String getCountryCodeFromIp();
}
