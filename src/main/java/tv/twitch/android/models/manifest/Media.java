package tv.twitch.android.models.manifest;

import java.util.ArrayList;

/**
 * One rendition of an HLS master playlist (EXT-X-MEDIA) with the variant streams of its group.
 */
public class Media {
    public String Uri;
    public String Type;
    public String GroupID;
    public String Language;
    public String Name;
    public boolean Default;
    public boolean AutoSelect;
    public boolean Forced;
    public String Characteristics;
    public ArrayList<Attribute> Attributes;
    public ArrayList<StreamInfo> StreamInfos;
}
