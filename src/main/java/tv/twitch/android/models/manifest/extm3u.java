package tv.twitch.android.models.manifest;

import java.util.ArrayList;

/**
 * A parsed HLS master playlist: its renditions, the variants that joined no rendition, and what
 * the server's session info tag told about the stream.
 */
public class extm3u {
    public ArrayList<Media> Medias;
    public ArrayList<StreamInfo> StreamInfos;
    public String FirstTS;
    public String Cluster;
    public String ManifestCluster;
    public long ServerTimeMillis;
    public int StreamUptimeSeconds;
    public String Node;
    public String ManifestNode;
    public String ServingId;
    public String Origin;
    public String Region;
    public boolean LowLatency;
    public String Suppress;
    public String TranscodeStack;
    public String VideoSessionId;
}
