package com.amazon.video.sdk

/** Gives the headers that authenticate the SDK's requests; asked once for each request. */
interface AuthContext {
    fun getHeaders(sessionContext: Map<String, String>): Map<String, String>
}
