package tv.twitch.android.network.retrofit

import okio.Buffer

import tv.twitch.android.util.StringUtils

/**
 * A holder for the user agent used in twitch network requests. It has the following format:
 *
 * [baseUserAgent] [packageName]/[versionName]/[versionCode]
 */
class UserAgentHolder private constructor() {

    companion object {
        @JvmField
        @Volatile
        var userAgent: String? = null

        fun setUserAgent(baseUserAgent: String?, packageName: String, versionName: String, versionCode: Int) {
            var userAgent: String
            // A null or empty base gives just package/version/code, e.g. "pkg/1.0/10".
            userAgent = if (!StringUtils.isEmpty(baseUserAgent)) {
                "$baseUserAgent $packageName/$versionName/$versionCode"
            } else {
                "$packageName/$versionName/$versionCode"
            }

            // OkHttp rejects header values containing control or non-ASCII characters.
            userAgent = toHumanReadableAscii(userAgent)

            UserAgentHolder.userAgent = userAgent
        }

        /**
         * Returns a human-readable ASCII representation of `input`. If the
         * returned representation is equal to `input`, then `input` is
         * both safe to publish and safe to parse.
         *
         *
         * Every code point outside printable ASCII is replaced by '?'.
         */
        private fun toHumanReadableAscii(input: String): String {
            var result = input

            var c: Int
            var i = 0
            var length = 0

            length = result.length
            while (i < length) {
                c = result.codePointAt(i)
                // 0x20 to 0x7e is printable ASCII; if every character fits, the input is returned
                // unchanged.
                if (c > 0x1f && c < 0x7f) {
                    i += Character.charCount(c)
                    continue
                }

                val buffer = Buffer()
                // This copies the printable prefix, then turns each later non-printable code point
                // into one '?', so "aé" becomes "a?" and a surrogate pair gives one '?'.
                buffer.writeUtf8(result, 0, i)
                while (i < length) {
                    c = result.codePointAt(i)
                    buffer.writeUtf8CodePoint(if (c > 0x1f && c < 0x7f) c else '?'.code)
                    i += Character.charCount(c)
                }
                result = buffer.readUtf8()
                break
            }

            return result
        }
    }
}
