/*
 * Describes one ad slot, built through Slot.Builder and turned by toEncodeableObject into a map
 * that RequestBuilder serializes into its slots JSON. The builder collects the id, media type and
 * size, and build() checks them. The private constructor then copies the builder's fields and
 * folds a non-blank ad unit into the key-value map under adunit.
 */
package tv.twitch.android.shared.video.ads.sdk;

import java.util.HashMap;
import java.util.Map;

import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils;
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtils;

public class Slot {
    private String id;
    private MediaType mediaType;
    private String size;
    private String adUnit;
    private Map<String, String> keyValuePairs;

    /**
     * Each constant carries the short code sent as mt, so video is sent as v rather than by its
     * name.
     */
    public enum MediaType {
        video("v");

        String getValue() {
            return value;
        }

        private String value;

        MediaType(String value) {
            this.value = value;
        }
    }

    /**
     * Keys are abbreviated for the request: id, mt for the media type code, s for size and kv for
     * the pairs map. The ad unit appears only inside kv. mediaType is not null here because
     * build() requires it.
     */
    Object toEncodeableObject() {
        Map<String, Object> encodeableMap = new HashMap<>();
        encodeableMap.put("id", id);
        encodeableMap.put("mt", mediaType.getValue());
        encodeableMap.put("s", size);
        encodeableMap.put("kv", keyValuePairs);

        return encodeableMap;
    }

    private Slot(final Builder builder) {
        ValidatorUtils.notNull("Slot Builder", builder);

        this.id = builder.id;
        this.mediaType = builder.mediaType;
        // This is the builder's own map object, not a copy, so the adunit entry added below also
        // appears in the builder's map.
        this.keyValuePairs = builder.keyValuePairs;
        this.size = builder.size;
        this.adUnit = builder.adUnit;

        if (StringUtils.isNotBlank(this.adUnit)) {
            this.keyValuePairs.put("adunit", this.adUnit);
        }
    }

    public static final class Builder {
        private String id;
        private MediaType mediaType;
        private String size;
        private String adUnit;
        private Map<String, String> keyValuePairs = new HashMap<>();

        public Builder withSlotId(final String id) {
            ValidatorUtils.notBlank("Slot ID", id);
            this.id = id;
            return this;
        }

        public Builder withMediaType(final MediaType mediaType) {
            ValidatorUtils.notNull("Slot Media Type", mediaType);
            this.mediaType = mediaType;
            return this;
        }

        public Builder withSlotSize(final String size) {
            ValidatorUtils.notBlank("Slot Size", size);
            this.size = size;
            return this;
        }

        public Slot build() {
            validateSlot();
            return new Slot(this);
        }
        /**
         * Size and media type are required, while the slot ID is optional. An ad unit that differs
         * from an existing adunit pair is rejected; an equal one passes.
         */
        private void validateSlot() {
            ValidatorUtils.notBlank("Slot size", this.size);
            ValidatorUtils.notNull("Slot Media Type", this.mediaType);
            if (StringUtils.isNotBlank(this.adUnit)
                    && keyValuePairs.containsKey("adunit")) {
                if (!this.adUnit.equals(keyValuePairs.get("adunit"))) {
                    throw new IllegalArgumentException("Conflict between the adUnit input ["
                            + this.adUnit + "] and the KeyValuePair[adunit="
                            + keyValuePairs.get("adunit") + "]. Please set only one of them.");
                }
            }
        }
    }
}
