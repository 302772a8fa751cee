/*
 * Collects ad request settings through chained with* setters, each checking its argument with
 * ValidatorUtils, and turns them into one ad tag URL in buildAdTagURL. That method stamps a fresh
 * cache buster, pulls the advertising ID and limit-ad-tracking flag from AdIdentityManager, checks
 * the required fields, then appends URL-encoded key=value& pairs in a fixed order. Slots and
 * custom key-value pairs are serialized to JSON by Gson. Fields stay on the instance between
 * calls, so one builder can produce several URLs, each with its own cache buster but the same page
 * load ID.
 */
package tv.twitch.android.shared.video.ads.sdk;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import tv.twitch.android.shared.video.ads.sdk.sis.AdIdentityManager;
import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils;
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtils;
import tv.twitch.android.util.LogTag;
import tv.twitch.android.util.Logger;

public class RequestBuilder {
    /**
     * Created once when the class is initialised, so every builder in the process sends the same
     * pid value.
     */
    private static final String PAGE_LOAD_ID = UUID.randomUUID().toString();
    private static final Gson GSON = new Gson();

    private AdIdentityManager adIdentityManager;
    private String customerId;
    private String ipAddress;
    private String userAgent;
    private String deviceId;
    private ReturnType returnType;
    private String publisherId;
    private String producerId;
    private String producerName;
    private String publisherName;
    private String domain;
    private String bundleId;
    private String deviceType;
    private String make;
    private String model;
    private String os;
    private String version = "V6SAndroidSDK-1.2.0";
    private String cacheBuster;
    private String deviceCategory;
    private String gdprConsent;
    private boolean gdprEnabled;
    private String gdprl;
    private String countryCode;
    private AdBreakPosition adBreakPosition;
    /**
     * Slots accumulate in call order: each withSlot call appends, and duplicates are kept.
     */
    private List<Slot> slots = new LinkedList<>();
    /**
     * Custom targeting pairs are sent together as one JSON object under pj, and a repeated key
     * replaces the earlier value.
     */
    private Map<String, String> keyValuePairs = new HashMap<>();
    private String pageLoadId = PAGE_LOAD_ID;
    private String windowSize;
    private String devicePlatform;
    private String adId;
    private String lmt;
    /**
     * Held in seconds; it is converted to milliseconds and range-checked only when the URL is
     * built.
     */
    private int duration;
    /**
     * Chooses between the VOD endpoint and the live endpoint in buildAdTagURL.
     */
    private boolean isVodRequest;

    public RequestBuilder(AdIdentityManager adIdentityManager, boolean isVodRequest) {
        this.adIdentityManager = adIdentityManager;
        this.isVodRequest = isVodRequest;
    }

    /**
     * Refreshes adId and lmt before each build. If a call throws IllegalStateException, the
     * remaining fields keep what they held before, which is null on a first build, and null values
     * are then left out of the URL. If only getLimitAdTracking throws, adId has already been
     * updated.
     */
    private void updateSISInfo() {
        try {
            this.adId = adIdentityManager.getIDFA();
            this.lmt = adIdentityManager.getLimitAdTracking();
        } catch (IllegalStateException isEx) {
            // Ad identity info is left unset
        }
    }

    public RequestBuilder withBundleId(String bundleId) {
        ValidatorUtils.notBlank("Bundle ID", bundleId);
        this.bundleId = bundleId;
        return this;
    }

    public RequestBuilder withCountryCode(String countryCode) {
        ValidatorUtils.notBlank("Country Code", countryCode);
        this.countryCode = countryCode;
        return this;
    }

    public RequestBuilder withDuration(int duration) {
        ValidatorUtils.positive("Duration", duration);
        this.duration = duration;
        return this;
    }

    public RequestBuilder withGDPRLog(final String gdprl) {
        ValidatorUtils.notBlank("GDPR Log", gdprl);
        this.gdprl = gdprl;
        return this;
    }

    /**
     * The value may be empty but not null; it is stored as given and serialized with the other
     * pairs into the pj JSON.
     */
    public RequestBuilder withKeyValuePair(final String keyParam, final String value) {
        ValidatorUtils.notBlank("Key", keyParam);
        ValidatorUtils.notNull("Value", value);

        keyValuePairs.put(keyParam, value);

        return this;
    }

    public RequestBuilder withPublisherId(final String publisherId) {
        ValidatorUtils.notBlank("Publisher ID", publisherId);
        this.publisherId = publisherId;
        return this;
    }

    public RequestBuilder withReturnType(final ReturnType returnType) {
        ValidatorUtils.notNull("Return Type", returnType);
        this.returnType = returnType;
        return this;
    }

    public RequestBuilder withSlot(final Slot slot) {
        ValidatorUtils.notNull("Slot", slot);

        this.slots.add(slot);

        return this;
    }

    public RequestBuilder withAdBreakPosition(final AdBreakPosition adBreakPosition) {
        ValidatorUtils.notNull("Ad Break Position", adBreakPosition);
        this.adBreakPosition = adBreakPosition;
        return this;
    }

    public RequestBuilder withCustomerId(final String customerId) {
        ValidatorUtils.notNull("Customer Id", customerId);
        this.customerId = customerId;
        return this;
    }

    public RequestBuilder withIpAddress(final String ipAddress) {
        ValidatorUtils.notNull("Ip Address", ipAddress);
        this.ipAddress = ipAddress;
        return this;
    }

    public RequestBuilder withUserAgent(final String userAgent) {
        ValidatorUtils.notNull("User Agent", userAgent);
        this.userAgent = userAgent;
        return this;
    }

    public RequestBuilder withDeviceType(final String deviceType) {
        ValidatorUtils.notNull("Device Type", deviceType);
        this.deviceType = deviceType;
        return this;
    }

    public RequestBuilder withMake(final String make) {
        ValidatorUtils.notNull("Make", make);
        this.make = make;
        return this;
    }

    public RequestBuilder withModel(final String model) {
        ValidatorUtils.notNull("Model", model);
        this.model = model;
        return this;
    }

    public RequestBuilder withOS(final String os) {
        ValidatorUtils.notNull("OS", os);
        this.os = os;
        return this;
    }

    public RequestBuilder withDeviceId(final String deviceId) {
        ValidatorUtils.notNull("DeviceId", deviceId);
        this.deviceId = deviceId;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Enums are sent by constant name, so ReturnType.vast3 becomes rt=vast3; a null enum adds
     * nothing.
     */
    private void addParameter(final StringBuffer url, final String key, Enum value)
            throws UnsupportedEncodingException {
        if (value == null) {
            return;
        }
        addParameter(url, key, value.name());
    }

    /**
     * Appends key=encodedValue& using UTF-8 form encoding: key geoc with value "US" gives
     * geoc=US&, and a space in a value becomes +. Blank values are skipped, so optional fields
     * never appear empty. Keys are not encoded, and every pair ends with &, including the last
     * one.
     */
    void addParameter(final StringBuffer url,
                      final String key,
                      final String value) throws UnsupportedEncodingException {
        ValidatorUtils.notNull("URL", url);
        ValidatorUtils.notBlank("Key", key);

        if (StringUtils.isBlank(value)) {
            return;
        }

        url.append(new StringBuffer().append(key).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8.name()))
                .append('&').toString());
    }

    public String buildAdTagURL() {
        // Regenerated on every build so repeated requests get distinct URLs. It is the decimal
        // hash of a random UUID and can be negative, for example -1234.
        this.cacheBuster = String.format(Locale.ENGLISH, "%d", UUID.randomUUID().hashCode());

        // Identity info is refreshed first so it reflects the device at build time. Validation
        // then runs before any URL text exists, so a missing required field fails without
        // producing a partial URL.
        updateSISInfo();
        validateRequest();

        final StringBuffer url = new StringBuffer();

        try {

            if (isVodRequest) {
                url.append("https://edge.ads.twitch.tv/2018-01-01/vod-ads?");
            } else {
                url.append("https://edge.ads.twitch.tv/2018-01-01/ads?");
            }

            // Partner, customer and duration parameters come first, right after the endpoint's
            // query mark.
            addFirstPartyParameters(url);

            addParameter(url, "did", deviceId);
            addParameter(url, "ip", ipAddress);
            addParameter(url, "uagent", userAgent);
            addParameter(url, "sdkv", version);
            addParameter(url, "cb", cacheBuster);
            addParameter(url, "bndl", bundleId);
            addParameter(url, "rt", returnType);
            addParameter(url, "geoc", countryCode);
            addParameter(url, "dcat", deviceCategory);
            addParameter(url, "dplat", devicePlatform);
            addParameter(url, "pid", pageLoadId);
            addParameter(url, "ws", windowSize);
            addParameter(url, "aid", adId);
            addParameter(url, "lmt", lmt);

            // Each slot becomes a map with keys id, mt, s and kv, so slots is a JSON array of
            // objects, URL-encoded like any other value.
            List<Object> array = new LinkedList<>();
            for (Slot slot : slots) {
                array.add(slot.toEncodeableObject());
            }
            addParameter(url, "slots", GSON.toJson(array));

            // gdpre is sent as 1 only when GDPR is enabled. Otherwise null makes addParameter skip
            // it, so no explicit 0 is ever sent.
            String isGdpre = gdprEnabled ? "1" : null;
            addParameter(url, "gdpre", isGdpre);
            addParameter(url, "gdprc", gdprConsent);
            addParameter(url, "gdprl", gdprl);
            addParameter(url, "pdid", producerId);
            addParameter(url, "pdcn", producerName);
            addParameter(url, "pbid", publisherId);
            addParameter(url, "pbn", publisherName);
            addParameter(url, "d", domain);
            addParameter(url, "bp", adBreakPosition);
            // The pairs map is always serialized, so an empty map still yields an encoded {} for
            // pj.
            addParameter(url, "pj", GSON.toJson(keyValuePairs));
            addParameter(url, "dt", deviceType);
            addParameter(url, "dmk", make);
            addParameter(url, "dmdl", model);
            addParameter(url, "os", os);
        } catch (UnsupportedEncodingException ex) {
            String message = String.format(Locale.ENGLISH, "Unable to construct ad request URL. %s", ex.getMessage());
            Logger.e(LogTag.VAES_REQUEST_BUIDLER, message, ex);
            throw new IllegalArgumentException(message, ex);
        }

        String adTagURL = url.toString();
        Logger.d(LogTag.VAES_REQUEST_BUIDLER,"ad_tag_url = " + adTagURL);

        return adTagURL;
    }

    /**
     * Duration is sent in milliseconds. A duration of 30 seconds gives dur=30000, inside the 4000
     * to 3600000 ms range passed to withinRange, while 3 seconds gives 3000, below the minimum.
     * The range check runs after ptner, prid and cid are appended, but an exception from it
     * escapes buildAdTagURL, so no URL is returned.
     */
    private void addFirstPartyParameters(StringBuffer url) throws UnsupportedEncodingException {
        final int maximumDuration = 3600000;
        final int minimumDuration = 4000;
        int durationMs =  duration * 1000;

        addParameter(url, "ptner", "twitch");
        addParameter(url, "prid", "twitch");
        addParameter(url, "cid", customerId);
        ValidatorUtils.withinRange("Duration", durationMs, minimumDuration, maximumDuration);
        addParameter(url, "dur", String.valueOf(durationMs));
        ValidatorUtils.notNull("ipAddress", ipAddress);
        ValidatorUtils.notNull("userAgent", userAgent);
    }


    /**
     * Checks the fields the URL needs whichever setters were called: return type, country code,
     * bundle ID, publisher ID and at least one slot. A consent string is required only when
     * gdprEnabled is set.
     */
    private void validateRequest() {
        ValidatorUtils.notNull("Return Type", returnType);
        ValidatorUtils.notBlank("Country Code", countryCode);
        ValidatorUtils.notBlank("Bundle ID", bundleId);
        ValidatorUtils.notBlank("Publisher ID", publisherId);
        ValidatorUtils.notEmpty("Request Slots", slots);

        if (gdprEnabled) {
            ValidatorUtils.notBlank("GDPRConsentString(gdprc)", gdprConsent);
        }
    }

    /**
     * Sent by constant name as the bp parameter.
     */
    public enum AdBreakPosition {
        preroll, midroll, postroll
    }

    /**
     * Sent by constant name as the rt parameter.
     */
    public enum ReturnType {
        vast2, vast3
    }
}
