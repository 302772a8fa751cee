// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

public class ChatTokenizationOptions {
    public boolean emoticons;
    public boolean mentions;
    public boolean urls;
    public boolean bits;
}
