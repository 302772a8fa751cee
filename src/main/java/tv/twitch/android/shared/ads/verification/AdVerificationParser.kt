/*
 * Turns the ad-verifications JSON string of SureStream ad metadata into SureStreamAdVerifications,
 * collecting exceptions rather than throwing them. decodeVerification parses the array and passes
 * each element to parseVerification; a failing element is dropped and its exception recorded, so
 * the other entries survive. The two helpers treat absent optional keys as null and absent
 * required keys as errors.
 */
package tv.twitch.android.shared.ads.verification

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.inject.Inject
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.models.ads.SureStreamAdVerifications
import tv.twitch.android.models.ads.SureStreamVerification

/**
 * Null only when the key is absent; an explicit JSON null comes back as JsonNull, hence the
 * isJsonNull checks at the call sites.
 */
internal fun JsonObject.getOrNull(key: String): JsonElement? {
    return if (has(key)) get(key) else null
}

/**
 * require throws IllegalArgumentException, a RuntimeException, so the catches in
 * decodeVerification record missing required keys.
 */
internal fun JsonObject.getOrThrow(key: String): JsonElement {
    require(has(key)) { "$key cannot be null" }
    return get(key)
}

/**
 * Reads the verifications of a stitched ad's metadata: a JSON array of verifications, each with its
 * vendor, optional parameters, tracking events (event and URL) and JavaScript resources (URI, API
 * framework, browser-optional flag).
 */
class AdVerificationParser @Inject constructor() {

    /** The verifications read (null when none could be), and what failed on the way. */
    data class DecodeResult(val item: SureStreamAdVerifications?, val errors: List<Throwable>)

    fun decodeVerification(adMetadata: SureStreamAdMetadata): DecodeResult {
        val errors = mutableListOf<Throwable>()
        val verifications = try {
            val raw = requireNotNull(adMetadata.adVerifications) { "adVerifications cannot be null" }
            JsonParser.parseString(raw).asJsonArray.mapNotNull { element ->
                try {
                    parseVerification(element.asJsonObject)
                } catch (e: RuntimeException) {
                    errors.add(e)
                    null
                }
            }
        } catch (e: RuntimeException) {
            // Whole-string failures, such as a null input, malformed JSON or a non-array top
            // level, leave the list empty.
            errors.add(e)
            emptyList()
        }
        /**
         * An empty list gives a null item; for example, three entries with one missing vendor give
         * an item of two plus one error.
         */
        val item = if (verifications.isEmpty()) null else SureStreamAdVerifications(verifications)
        return DecodeResult(item, errors)
    }

    /**
     * vendor and javaScriptResources are required; a missing trackingEvents becomes an empty list
     * and a missing browserOptional becomes false.
     */
    private fun parseVerification(json: JsonObject): SureStreamVerification =
        SureStreamVerification(
            vendor = json.getOrThrow("vendor").asString,
            verificationParams = json.getOrNull("verificationParams")?.takeUnless { it.isJsonNull }?.asString,
            trackingEvents = json.getOrNull("trackingEvents")?.takeUnless { it.isJsonNull }?.asJsonArray?.map {
                val event = it.asJsonObject
                SureStreamVerification.TrackingEvent(
                    event = event.getOrThrow("event").asString,
                    value = event.getOrThrow("value").asString,
                )
            }.orEmpty(),
            javaScriptResources = json.getOrThrow("javaScriptResources").asJsonArray.map {
                val resource = it.asJsonObject
                SureStreamVerification.JavaScriptResource(
                    uri = resource.getOrThrow("uri").asString,
                    apiFramework = resource.getOrNull("apiFramework")?.takeUnless { f -> f.isJsonNull }?.asString,
                    browserOptional = resource.getOrNull("browserOptional")?.takeUnless { f -> f.isJsonNull }?.asBoolean ?: false,
                )
            },
        )
}
