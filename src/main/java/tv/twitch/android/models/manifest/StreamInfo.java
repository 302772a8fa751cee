package tv.twitch.android.models.manifest;

import java.util.ArrayList;

/**
 * One variant stream of an HLS master playlist (EXT-X-STREAM-INF) and the playlist URI after it.
 */
public class StreamInfo {
    public int Bandwidth;
    public int ProgramID;
    public String Codecs;
    public String Resolution;
    public String Audio;
    public String Video;
    public String Subtitles;
    public String Uri;
    public ArrayList<Attribute> Attributes;
}
