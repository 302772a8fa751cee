/*
 * Holds integer identifiers for the network module's string resources, looked up by field name;
 * the private constructor prevents any instance.
 */
package tv.twitch.android.network;

public final class R$string {
    public static int failed_to_initialize_the_user_agent = 2132084452;
    public static int failed_to_parse_gql_operation_name = 2132084459;
    public static int failed_to_set_conscrypt_as_first_security_provider = 2132084469;
    public static int proxy_select_error = 2132086115;
    public static int request_and_response_time_error = 2132086302;

    private R$string() {
    }
}
