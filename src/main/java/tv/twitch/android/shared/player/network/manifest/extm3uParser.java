/*
 * Parses the text of an HLS master playlist into an extm3u model. One pass over the lines collects
 * EXT-X-MEDIA renditions, EXT-X-STREAM-INF variants with their URI from the next line, and
 * EXT-X-TWITCH-INFO server values held in locals. A second pass attaches each variant to every
 * rendition whose GROUP-ID equals its VIDEO, else AUDIO, else SUBTITLES reference. Variants whose
 * reference matches no group become the top-level StreamInfos. Variants with none of the three
 * references appear in neither list.
 */
package tv.twitch.android.shared.player.network.manifest;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import tv.twitch.android.models.manifest.Attribute;
import tv.twitch.android.models.manifest.Media;
import tv.twitch.android.models.manifest.StreamInfo;
import tv.twitch.android.models.manifest.extm3u;
import tv.twitch.android.util.LogTag;
import tv.twitch.android.util.Logger;

public class extm3uParser {
    /**
     * Package-private and empty; instances come from injection, and with no fields each parse call
     * starts from fresh locals.
     */
    @Inject
    extm3uParser() {

    }

    /**
     * Maps one EXT-X-MEDIA attribute onto media and returns the same object. Quoted text
     * attributes lose every double quote, and TYPE is kept as written. DEFAULT, AUTOSELECT and
     * FORCED are true only for exactly "YES", so "yes" or "NO" gives false.
     */
    private Media AddMediaAttributeFromNameAndValue(Media media, String name,
                                                     String value) {
        if (name.equals("URI")) {
            media.Uri = value.replace("\"", "");
        } else if (name.equals("TYPE")) {
            media.Type = value;
        } else if (name.equals("GROUP-ID")) {
            media.GroupID = value.replace("\"", "");
        } else if (name.equals("LANGUAGE")) {
            media.Language = value.replace("\"", "");
        } else if (name.equals("NAME")) {
            media.Name = value.replace("\"", "");
        } else if (name.equals("DEFAULT")) {
            if (value.equals("YES")) {
                media.Default = true;
            } else {
                media.Default = false;
            }
        } else if (name.equals("AUTOSELECT")) {
            if (value.equals("YES")) {
                media.AutoSelect = true;
            } else {
                media.AutoSelect = false;
            }
        } else if (name.equals("FORCED")) {
            if (value.equals("YES")) {
                media.Forced = true;
            } else {
                media.Forced = false;
            }
        } else if (name.equals("CHARACTERISTICS")) {
            media.Characteristics = value.replace("\"", "");
        } else {
            // Unknown names are kept with their raw value, quotes included. This relies on parse
            // having created media.Attributes first.
            Attribute attr = new Attribute();
            attr.Name = name;
            attr.Value = value;
            media.Attributes.add(attr);
        }

        return media;
    }

    /**
     * Maps one EXT-X-STREAM-INF attribute onto streamInfo and returns the same object. Numeric
     * fields fall back to 0 when they cannot be parsed, and RESOLUTION stays raw, such as
     * "1280x720".
     */
    private StreamInfo AddStreamInfoAttributeFromNameAndValue(
            StreamInfo streamInfo, String name, String value) {
        if (name.equals("BANDWIDTH")) {
            try {
                streamInfo.Bandwidth = Integer.parseInt(value);
                Logger.dArgs(LogTag.BANDWIDTH, streamInfo.Bandwidth);
            } catch (NumberFormatException ex) {
                // A value such as "2.5e6", or one above Integer.MAX_VALUE, throws in parseInt and
                // is stored as 0.
                streamInfo.Bandwidth = 0;
            }
        } else if (name.equals("PROGRAM-ID")) {
            try {
                streamInfo.ProgramID = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                streamInfo.ProgramID = 0;
            }
        } else if (name.equals("CODECS")) {
            streamInfo.Codecs = value.replace("\"", "");
        } else if (name.equals("RESOLUTION")) {
            streamInfo.Resolution = value;
        } else if (name.equals("AUDIO")) {
            streamInfo.Audio = value.replace("\"", "");
        } else if (name.equals("VIDEO")) {
            streamInfo.Video = value.replace("\"", "");
        } else if (name.equals("SUBTITLES")) {
            streamInfo.Subtitles = value.replace("\"", "");
        } else {
            Attribute attr = new Attribute();
            attr.Name = name;
            attr.Value = value;
            streamInfo.Attributes.add(attr);
        }

        return streamInfo;
    }
    
    /**
     * Appends streamInfo to every media whose GroupID equals groupID, so one variant can join
     * several renditions. It returns whether at least one media matched. groupID must be non-null,
     * and the caller guarantees it.
     */
    private static boolean AttemptToAddStreamInfoToMediaGroup(
        StreamInfo streamInfo, String groupID, ArrayList<Media> medias) {
        boolean isMatch = false;
        for (Media media : medias) {
            if (media.GroupID == null) {
                continue;
            }

            if (groupID.equals(media.GroupID)) {
                isMatch = true;
                media.StreamInfos.add(streamInfo);
            }
        }

        return isMatch;
    }
    
    public extm3u parse(String data) {
        ArrayList<Media> medias = new ArrayList<>();
        ArrayList<StreamInfo> streamInfos = new ArrayList<>();
        String[] lines = data.split("\n");
        String firstTS = null;
        // "unknown" is the default for the cluster, node and serving-id values, and null is the
        // default for the other optional values. A streamUptimeSeconds of -1 means no STREAM-TIME
        // was read.
        String cluster = "unknown";
        long serverTimeMillis = 0;
        int streamUptimeSeconds = -1;
        String node = "unknown";
        String manifestCluster = "unknown";
        String manifestNode = "unknown";
        String servingId = "unknown";
        String origin = null;
        String region = null;
        boolean lowLatency = false;
        String suppress = null;
        String transcodeStack = null;
        String videoSessionId = null;

        // lineIndex is also advanced inside the loop when a STREAM-INF line consumes its URI line.
        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
            String line = lines[lineIndex];

            if (line.startsWith("#EXTM3U")) {
                // Ignore the header
                continue;
            } else if (line.startsWith("index-")) {
                // Each later line starting with "index-" overwrites this value, so it ends up
                // holding the last one seen.
                firstTS = line;
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                line = line.replace("#EXT-X-MEDIA:", "");

                HashMap<String, String> attributes = new HashMap<>();

                // The lookahead splits only on commas followed by an even number of quotes, that
                // is, commas outside quoted values. TYPE=AUDIO,GROUP-ID="aac",NAME="English, US"
                // yields three pieces, and the comma in "English, US" stays inside its piece.
                String[] values = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
                for (String value : values) {
                    String[] vals = value.split("=");
                    // A name repeated on the line keeps its last value. Quotes are still present
                    // here and are stripped per name later.
                    attributes.put(vals[0], vals[1]);
                }

                String type = attributes.get("TYPE");
                // Renditions without a TYPE, or of type CLOSED-CAPTIONS, never enter medias, so no
                // variant can be attached to them.
                if (TextUtils.isEmpty(type) || type.equals("CLOSED-CAPTIONS")) {
                    continue;
                }

                Media media = new Media();
                // Both lists must exist before mapping, because unknown attributes and, later,
                // matched variants are appended to them.
                media.Attributes = new ArrayList<>();
                media.StreamInfos = new ArrayList<>();

                // HashMap iteration order is unspecified. Each name is handled independently, so
                // only the order of entries in media.Attributes depends on it.
                for (String key : attributes.keySet()) {
                    String attrString = attributes.get(key);
                    media = AddMediaAttributeFromNameAndValue(media, key,
                            attrString);
                }

                medias.add(media);
            } else if (line.startsWith("#EXT-X-TWITCH-INFO:")) {
                line = line.replace("#EXT-X-TWITCH-INFO:", "");

                // Same split on commas outside quotes as for EXT-X-MEDIA. Each value then loses
                // its quotes before the name is matched.
                String[] pairs = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
                for (String pair : pairs) {
                    String[] tags = pair.split("=");

                    String name = tags[0];
                    String value = tags[1];

                    // strip double quotes from the value
                    if (value != null) {
                        value = value.replace("\"", "");
                    }

                    // Names not listed here are ignored. A name repeated later on the line, or on
                    // another TWITCH-INFO line, overwrites the earlier value.
                    if (name.equals("CLUSTER")) {
                        cluster = value;
                    } else if (name.equals("MANIFEST-CLUSTER")) {
                        manifestCluster = value;
                    } else if (name.equals("SERVER-TIME")) {
                        try {
                            // Fractional seconds become milliseconds: "1500.25" gives 1500250. An
                            // unparsable value keeps the previous value, which is 0 if none was
                            // read.
                            serverTimeMillis = (long)(Double.parseDouble(value) * 1000);
                        } catch (NumberFormatException ex) {
                        }
                    } else if (name.equals("STREAM-TIME")) {
                        try {
                            // The value is truncated toward zero, so "12.9" gives 12. An
                            // unparsable value keeps the previous value, which is -1 if none was
                            // read.
                            streamUptimeSeconds = (int) (Double.parseDouble(value));
                        } catch (NumberFormatException ex) {
                        }
                    } else if (name.equals("NODE")) {
                        node = value;
                    } else if (name.equals("MANIFEST-NODE")) {
                        manifestNode = value;
                    } else if (name.equals("ORIGIN")) {
                        origin = value;
                    } else if (name.equals("REGION")) {
                        region = value;
                    } else if (name.equals("SERVING-ID")) {
                        servingId = value;
                    } else if (name.equals("SUPPRESS")) {
                        suppress = value;
                    } else if (name.equals("FUTURE")) {
                        // Boolean.parseBoolean is true only for "true" in any letter case; any
                        // other text gives false.
                        lowLatency = Boolean.parseBoolean(value);
                    } else if (name.equals("TRANSCODESTACK")) {
                        transcodeStack = value;
                    } else if (name.equals("VIDEO-SESSION-ID")) {
                        videoSessionId = value;
                    }
                }

            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                line = line.replace("#EXT-X-STREAM-INF:", "");

                StreamInfo streamInfo = new StreamInfo();
                streamInfo.Attributes = new ArrayList<>();

                // A hand-written scanner keeps commas inside quoted values. For
                // BANDWIDTH=1000,CODECS="avc1,mp4a",RESOLUTION=1280x720 it reads 1000, then
                // avc1,mp4a, then 1280x720, and each round cuts the consumed attribute off the
                // front of line.
                while (line.length() != 0) {
                    int nameIndex = line.indexOf('=');

                    String name = line.substring(0, nameIndex);

                    int valueIndex = nameIndex + 1;
                    char peek = line.charAt(valueIndex);
                    boolean hasDoubleQuotes = peek == '\"';
                    // The terminator char is held as an int for indexOf(int, int). It is the
                    // closing quote for quoted values and the next comma otherwise.
                    int ending = hasDoubleQuotes ? '\"' : ',';
                    if (hasDoubleQuotes) {
                        valueIndex += 1;
                    }

                    int valueEndingIndex = line.indexOf(ending, valueIndex);
                    // A missing terminator means the value runs to the end of the line, as for the
                    // last attribute.
                    if (valueEndingIndex < 0) {
                        valueEndingIndex = line.length();
                    }
                    String value = line.substring(valueIndex, valueEndingIndex);
                    streamInfo = AddStreamInfoAttributeFromNameAndValue(streamInfo,
                            name, value);

                    // For a quoted value this first steps past the closing quote, and the +1 then
                    // skips the comma. In CODECS="avc1,mp4a",RESOLUTION=... the quote is at 17, so
                    // the next name starts at 19.
                    int nextNameIndex = hasDoubleQuotes ? valueEndingIndex + 1
                            : valueEndingIndex;
                    nextNameIndex += 1;
                    if (nextNameIndex < line.length()) {
                        line = line.substring(nextNameIndex, line.length());
                    } else {
                        line = "";
                    }
                }

                // the stream URI, if present, is on the following line
                int uriIndex = lineIndex + 1;
                // The URI is taken only when the next line starts with "http". Advancing lineIndex
                // stops that line from being examined again by the loop.
                if (uriIndex < lines.length && lines[uriIndex].startsWith("http")) {
                    streamInfo.Uri = lines[uriIndex];
                    lineIndex = uriIndex;
                }

                streamInfos.add(streamInfo);
            }
        }

        ArrayList<StreamInfo> streamsWithoutMedia = new ArrayList<>();
        for (StreamInfo streamInfo : streamInfos) {
            // The first non-null reference wins, in the order VIDEO, then AUDIO, then SUBTITLES.
            String audioString = streamInfo.Video;
            if (audioString == null) {
                audioString = streamInfo.Audio;
                if (audioString == null) {
                    audioString = streamInfo.Subtitles;
                    if (audioString == null) {
                        audioString = null;
                    }
                }
            }

            if (audioString != null) {
                boolean result = AttemptToAddStreamInfoToMediaGroup(streamInfo,
                        audioString, medias);
                if (!result) {
                    // Matched variants are reachable only through their Media. Unmatched ones
                    // become the top-level StreamInfos.
                    streamsWithoutMedia.add(streamInfo);
                }
            }
        }

        extm3u ems = new extm3u();
        ems.Medias = medias;
        ems.StreamInfos = streamsWithoutMedia;
        ems.FirstTS = firstTS;
        ems.Cluster = cluster;
        ems.ManifestCluster = manifestCluster;
        ems.ServerTimeMillis = serverTimeMillis;
        ems.StreamUptimeSeconds = streamUptimeSeconds;
        ems.Node = node;
        ems.ManifestNode = manifestNode;
        ems.Origin = origin;
        ems.Region = region;
        ems.LowLatency = lowLatency;
        ems.ServingId = servingId;
        ems.Suppress = suppress;
        ems.TranscodeStack = transcodeStack;
        ems.VideoSessionId = videoSessionId;

        return ems;
    }
}
