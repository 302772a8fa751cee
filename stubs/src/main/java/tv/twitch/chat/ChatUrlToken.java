// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

public class ChatUrlToken extends ChatMessageToken {
    public String url;
    public boolean hidden;
}
