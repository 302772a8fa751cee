// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

public class ChatTextToken extends ChatMessageToken {
    public String text;
    public final AutoModFlags autoModFlags = new AutoModFlags();
}
