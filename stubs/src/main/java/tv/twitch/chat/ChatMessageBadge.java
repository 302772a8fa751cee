// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

public class ChatMessageBadge {
    public String name;
    public String version;
}
