/*
 * Turns the attributes of an ad date range into ad models. Each parse method reads fixed keys from
 * a JSONObject: getString, getInt and getDouble for the required keys, so a missing one throws,
 * and optStringOrNull, optString or optInt for the optional ones. The FromTag methods first split
 * the raw tag with MediaPlaylistTagParser and wrap the name-to-value map in a JSONObject, so tag
 * input and object input go through the same reading code.
 */
package tv.twitch.android.shared.player.parsers

import com.google.gson.Gson
import javax.inject.Inject
import org.json.JSONObject
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.AdFormat
import tv.twitch.android.models.ads.AdQuartileEvent
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.ads.PbypPreflightMessage
import tv.twitch.android.models.ads.SureStreamAdMetadata

/**
 * Reads the ad events of the stream's timed metadata: each is one object of the date range's
 * attributes (ID, DURATION and the X-TV-TWITCH-* ones). A missing required key throws
 * JSONException, which the players catch and report. The *FromTag forms read a playlist's
 * EXT-X-DATERANGE tag.
 */
class PlayerMetadataParser @Inject constructor() {

    /**
     * fromQuartileInt returns null for a quartile number it does not know. That case is turned
     * into a JSONException, so callers handle one failure type for all bad metadata.
     */
    fun parseQuartileData(json: JSONObject): AdQuartileEvent =
        AdQuartileEvent.fromQuartileInt(
            json.getDouble("DURATION").toFloat(),
            json.getInt("X-TV-TWITCH-AD-QUARTILE")
        ) ?: throw org.json.JSONException("Unknown quartile in $json")

    /**
     * Six keys are required and throw when absent, while the other ids come back null when
     * missing. AD-FORMAT is read with optString, so an absent format still reaches
     * AdFormat.fromString without throwing.
     */
    fun parseAdMetadata(json: JSONObject): SureStreamAdMetadata =
        SureStreamAdMetadata(
            id = json.getString("ID"),
            adSessionId = json.getString("X-TV-TWITCH-AD-SESSION-ID"),
            commercialId = json.optStringOrNull("X-TV-TWITCH-AD-COMMERCIAL-ID"),
            radsToken = json.optStringOrNull("X-TV-TWITCH-AD-RADS-TOKEN"),
            adBreakPosition = AdBreakPosition.fromString(json.getString("X-TV-TWITCH-AD-ROLL-TYPE")),
            podPosition = json.getInt("X-TV-TWITCH-AD-POD-POSITION"),
            podLength = json.getInt("X-TV-TWITCH-AD-POD-LENGTH"),
            duration = json.getDouble("DURATION"),
            adFormat = AdFormat.fromString(json.optString("X-TV-TWITCH-AD-FORMAT")),
            adLineItemId = json.optStringOrNull("X-TV-TWITCH-AD-LINE-ITEM-ID"),
            creativeId = json.optStringOrNull("X-TV-TWITCH-AD-CREATIVE-ID"),
            adVerifications = json.optStringOrNull("X-TV-TWITCH-AD-VERIFICATIONS")
        )

    /**
     * Unlike parseAdMetadata, the commercial id and RADS token are required here. DURATION is
     * truncated, so 29.9 becomes 29 seconds, and a missing fallback position reads as 0.
     */
    fun parseMultiAdFormatMetadata(json: JSONObject): MultiAdFormatMetadata =
        MultiAdFormatMetadata(
            durationSeconds = json.getDouble("DURATION").toInt(),
            commercialId = json.getString("X-TV-TWITCH-AD-COMMERCIAL-ID"),
            adSessionId = json.getString("X-TV-TWITCH-AD-SESSION-ID"),
            radsToken = json.getString("X-TV-TWITCH-AD-RADS-TOKEN"),
            decision = json.getString("X-TV-TWITCH-AD-DECISION"),
            formatFallbackPosition = json.optInt("X-TV-TWITCH-AD-FORMAT-FALLBACK-POSITION")
        )

    fun parseClientMidrollRequest(json: JSONObject): ClientAdRequestMetadata.ClientMidrollMetadata =
        ClientAdRequestMetadata.ClientMidrollMetadata(
            timebreakSec = json.getDouble("DURATION").toInt(),
            commercialId = json.optStringOrNull("X-TV-TWITCH-AD-COMMERCIAL-ID")
        )

    /**
     * The attribute's value is itself JSON text, which Gson decodes into the message.
     */
    fun parsePbypPreflightMessage(json: JSONObject): PbypPreflightMessage =
        Gson().fromJson(json.getString("X-NET-LIVE-VIDEO-METADATA"), PbypPreflightMessage::class.java)

    /**
     * Tag values arrive as strings, so DURATION=30.0 becomes "30.0". org.json's getDouble and
     * getInt parse such numeric strings.
     */
    fun parseQuartileDataFromTag(tag: String): AdQuartileEvent = parseQuartileData(tag.toJson())

    fun parseAdMetadataFromTag(tag: String): SureStreamAdMetadata = parseAdMetadata(tag.toJson())

    fun parseMultiAdFormatMetadataFromTag(tag: String): MultiAdFormatMetadata = parseMultiAdFormatMetadata(tag.toJson())

    fun parseClientMidrollRequestFromTag(tag: String): ClientAdRequestMetadata.ClientMidrollMetadata =
        parseClientMidrollRequest(tag.toJson())

    fun parsePbypPreflightMessageFromTag(tag: String): PbypPreflightMessage = parsePbypPreflightMessage(tag.toJson())

    /**
     * A playlist's date range tag as the same object of attributes.
     */
    private fun String.toJson(): JSONObject = JSONObject(MediaPlaylistTagParser().parseTag(this))

    /**
     * Gives null for an absent key, instead of the empty string that optString would return.
     */
    private fun JSONObject.optStringOrNull(key: String): String? = if (has(key)) getString(key) else null
}
