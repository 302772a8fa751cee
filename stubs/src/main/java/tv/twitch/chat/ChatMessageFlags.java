// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

public class ChatMessageFlags {
    public boolean action;
    public boolean notice;
    public boolean ignored;
    public boolean deleted;
    public boolean containsBits;
}
