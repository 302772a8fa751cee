// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

public class HttpParameter {
    public String name;
    public String value;
}
