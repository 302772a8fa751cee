package com.amazon.video.sdk.download

/** The licence a downloaded title is played under, as reported by the licence events. */
interface DownloadLicenseInformation {
    /** Whether the licence lets the title play. */
    fun isPlayable(): Boolean
}
