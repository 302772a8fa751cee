package com.amazon.video.sdk.download

/** A download known by the id (asin) of the title it holds. */
interface DownloadIdentifiable {
    fun getIdentifier(): String
}
