// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

/** A set of emotes a user may use. */
public class ChatEmoticonSet {
}
