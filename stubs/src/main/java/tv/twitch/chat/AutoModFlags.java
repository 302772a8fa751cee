// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

/** How strongly AutoMod rates a piece of text, by category. */
public class AutoModFlags {
    public int identityLevel;
    public int sexualLevel;
    public int aggressiveLevel;
    public int profanityLevel;
}
