/*
 * Static helpers that turn player metadata JSON into models. One recognises a server assignment
 * object and builds a ReassignmentModel from it. The other updates a caller-owned
 * PlayerMetadataModel in place, choosing commercial or latency handling by an id string.
 */
package tv.twitch.android.shared.player.core;

import org.json.JSONObject;

import tv.twitch.android.models.ads.ClientAdRequestMetadata;
import tv.twitch.android.models.player.PlayerMetadataModel;
import tv.twitch.android.models.player.ReassignmentModel;
import tv.twitch.android.util.JSONUtil;
import tv.twitch.android.util.Logger;
import tv.twitch.android.util.NumberUtil;

final class MetadataHelperParser {

    /**
     * Returns null unless CLASS is exactly "twitch-assignment". A matching object yields a
     * model whose missing fields are null.
     */
    static ReassignmentModel parseReassignment(JSONObject metadata) {
        // A missing CLASS key gives "" from optString, which fails this match, so the method
        // returns null; metadata itself must be non-null.
        if (!"twitch-assignment".equals(metadata.optString("CLASS"))) {
            return null;
        }

        return new ReassignmentModel(metadata.optString("X-TV-TWITCH-NODE", null),
                metadata.optString("X-TV-TWITCH-CLUSTER", null),
                metadata.optString("X-TV-TWITCH-SERVING-ID", null));
    }

    static void fillPlayerMetadata(String id, JSONObject metadataObject, PlayerMetadataModel metadata) {
        // The id picks the branch; any other id leaves metadata untouched. id must be non-null.
        if (id.equals("commercial")) {
            String lengthSecondsString = JSONUtil.optString(metadataObject, "length");
            // org.json optString returns "" when the key is absent, so commercialId is never null
            // here.
            String commercialId = metadataObject.optString("commercial_id");
            if (null != lengthSecondsString) {
                // A length of "30" gives 30 seconds; a non-numeric value gives null, and then no
                // midroll metadata is set.
                Integer lengthSeconds = NumberUtil.parseIntegerOrNull(lengthSecondsString);
                if (lengthSeconds != null) {
                    metadata.setMidrollMetadata(new ClientAdRequestMetadata.ClientMidrollMetadata(lengthSeconds, commercialId, false));
                }

            }
        } else if (id.equals("ld_lat_data")) {
            // The offset is stored as -1 when stream_offset is missing.
            metadata.setSegmentOffset(metadataObject.optLong("stream_offset", -1));
            long broadcasterToViewerLat = metadataObject.optLong("transc_r", -1);
            // transc_r is treated as a wall-clock millisecond timestamp and latency is now minus
            // that value: now 10000 and transc_r 9200 give 800 ms. A missing value (-1) or a zero
            // skips the update.
            if (broadcasterToViewerLat > 0) {
                Logger.d("Broadcast to viewer latency : " + (System.currentTimeMillis() - broadcasterToViewerLat) + " ms");
                metadata.setBroadcasterToViewerLatencyMs(System.currentTimeMillis() - broadcasterToViewerLat);
            }
        }
    }

    /**
     * Private, so the class serves only its static methods.
     */
    private MetadataHelperParser() {

    }

}
