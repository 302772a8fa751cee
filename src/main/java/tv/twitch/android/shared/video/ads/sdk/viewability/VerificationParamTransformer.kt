/*
 * Turns a verification resource URL and vendor into a VerificationData record. Vendor ias with a
 * URL holding two ids gets a fixed script URL plus JSON params built from those ids. Every other
 * case keeps its params, and its URL moves to a fixed host unless that host is in allowedDomains.
 */
package tv.twitch.android.shared.video.ads.sdk.viewability

import com.google.gson.JsonObject
import java.net.URI
import java.net.URL
import tv.twitch.android.network.UrlUtils

class VerificationParamTransformer(private val allowedDomains: List<String>) {
    data class VerificationData(
        val url: URL,
        val vendorName: String,
        val verificationParams: String?,
        val partnerName: String
    ) {
        /**
         * True only when both the partner name and the params hold non-whitespace text; null
         * params count as absent.
         */
        fun hasParams(): Boolean {
            return partnerName.isNotBlank() &&
                !verificationParams.isNullOrBlank()
        }
    }

    fun getVerificationDataForVerificationResource(
        url: URL,
        vendor: String,
        verificationParams: String?
    ): VerificationData {
        // Matching ignores case, so "IAS" also takes the id-extraction path.
        return if (vendor.equals("ias", ignoreCase = true)) {
            transformIASUrlToVerificationData(url, vendor, verificationParams)
        } else {
            VerificationData(
                url = maybeReplaceVendorUrl(url),
                vendorName = vendor,
                verificationParams = verificationParams,
                partnerName = "Amazon"
            )
        }
    }

    // Sample input javascript file path from VAST xml
    // https://fw.adsafeprotected.com/rjss/st/24453/75242/skeleton.js#iasProxy
    private fun transformIASUrlToVerificationData(
        uri: URL,
        vendor: String,
        verificationParams: String?
    ): VerificationData {
        val jsUrl = uri.toString()
        val ids = extractIdsFromUrl(jsUrl)
        // Without the expected prefix or two ids, the resource is handled like any non-ias vendor.
        if (ids == null) {
            return VerificationData(
                url = maybeReplaceVendorUrl(uri),
                vendorName = vendor,
                verificationParams = verificationParams,
                partnerName = "Amazon"
            )
        }
        val (publisherId, profileId) = ids
        val url = URL("https://www.twitch.tv/r/s/abc.js")
        // xsId comes from the original URL's query and may be null, in which case the params omit
        // it.
        val xsId = UrlUtils.getQueryParameter(uri.toString(), "xsId")
        return VerificationData(
            url = url,
            vendorName = vendor,
            verificationParams = formatIabVerificationParams(publisherId, profileId, xsId),
            partnerName = "Amazon"
        )
    }

    fun extractIdsFromUrl(url: String): Pair<String, String>? {
        return try {
            val stKey = "https://fw.adsafeprotected.com/rjss/st/"
            // Index 1 is the text after the prefix; a URL without the prefix splits into one
            // piece, so the lookup throws and the catch returns null. The sample above yields
            // 24453, 75242 and skeleton.js#iasProxy, and only the first two are kept.
            val parts = url.split(stKey)[1].split("/")
            parts
                .filterIndexed { index, _ ->
                    index < 2
                }
                .let { idParts ->
                    if (idParts.size == 2) {
                        Pair(idParts[0], idParts[1])
                    } else {
                        null
                    }
                }
        } catch (ignored: Exception) {
            null
        }
    }

    private fun replaceVendorUrl(uri: URI): URL {
        val encodedPrefix = "/om-resources/measurement-providers"
        // Forces https and a fixed host but keeps the query and fragment, nesting the path under
        // the prefix, so /a/b.js becomes /om-resources/measurement-providers/a/b.js.
        return URI(
            /* scheme = */ "https",
            /* host = */ "ddacn6pr5v0tl.cloudfront.net",
            /* path = */ encodedPrefix + uri.path,
            /* query = */ uri.query,
            /* fragment = */ uri.fragment
        ).toURL()
    }

    private fun urlHasAllowedDomain(url: URL): Boolean {
        // An exact, case-sensitive host match; subdomains of a listed host do not count.
        return allowedDomains.contains(url.host)
    }

    private fun maybeReplaceVendorUrl(url: URL): URL {
        return if (!urlHasAllowedDomain(url)) {
            replaceVendorUrl(url.toURI())
        } else {
            url
        }
    }

    fun shouldReplaceVendorUrl(url: URL): Boolean {
        return !urlHasAllowedDomain(url)
    }

    companion object {
        // IAS verification params format
        // {"config": "/rjss/st/{id1}/{id2}/skeleton.js?iasProxyPartnerId=1&xsId=<xs_id>", "host": "https://twitch.tv/r/s/j"}
        fun formatIabVerificationParams(id1: String, id2: String, xsId: String?): String {
            val xsIdParam = if (xsId != null) "&xsId=$xsId" else ""
            return JsonObject().apply {
                // With ids 24453 and 75242 and no xsId, config is
                // /rjss/st/24453/75242/skeleton.js?iasProxyPartnerId=1.
                addProperty("config", "/rjss/st/$id1/$id2/skeleton.js?iasProxyPartnerId=1$xsIdParam")
                addProperty("host", "https://twitch.tv/r/s/j")
            }.toString()
        }
    }
}
