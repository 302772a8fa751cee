/*
 * Pairs an upload URL with the OkHttp request body sent to it.
 */
package tv.twitch.android.shared.edit.profile.data

import okhttp3.RequestBody

data class UrlAndRequestBody(
    val uploadUrl: String,
    val requestBody: RequestBody
)
