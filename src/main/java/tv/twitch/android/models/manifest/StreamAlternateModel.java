package tv.twitch.android.models.manifest;

/**
 * One quality the viewer can pick: a rendition and the first variant stream of its group.
 */
public class StreamAlternateModel {
    private final Media mMedia;

    public StreamAlternateModel(Media media) {
        mMedia = media;
    }

    public String getDisplayName() {
        return mMedia.Name;
    }

    public String getGroupId() {
        return mMedia.GroupID;
    }

    /**
     * 0 when no variant stream joined the rendition.
     */
    public Integer getBandwidth() {
        return mMedia.StreamInfos.isEmpty() ? 0 : mMedia.StreamInfos.get(0).Bandwidth;
    }

    /**
     * null when no variant stream joined the rendition.
     */
    public String getPlaylistURL() {
        return mMedia.StreamInfos.isEmpty() ? null : mMedia.StreamInfos.get(0).Uri;
    }
}
