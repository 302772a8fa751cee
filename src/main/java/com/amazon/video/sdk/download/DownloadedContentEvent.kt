package com.amazon.video.sdk.download

import com.amazon.video.sdk.player.error.PlaybackError

/**
 * Downloaded content Events that could be used to subscribe
 */
sealed class DownloadedContentEvent {

    /**
     * Downloaded content state change event
     * @property newState - new state
     */
    data class DownloadedContentStateChange(val newState: DownloadedContentState) :
        DownloadedContentEvent()

    /**
     * Downloaded content error event
     */
    data class DownloadedContentError(val error: PlaybackError) : DownloadedContentEvent()

    /**
     * Downloaded content DownloadLicenseRefresh event
     */
    data class DownloadLicenseRefresh(var licenseInformation: DownloadLicenseInformation) : DownloadedContentEvent()

    /**
     * DownloadLicenseRefreshError error event
     */
    data class DownloadLicenseRefreshError(var error: PlaybackError) : DownloadedContentEvent()

    /**
     * Downloaded content DownloadLicenseSync event
     */
    data class DownloadLicenseSync(var licenseInformation: DownloadLicenseInformation) : DownloadedContentEvent()

    /**
     * DownloadLicenseSyncError error event
     */
    data class DownloadLicenseSyncError(var error: PlaybackError) : DownloadedContentEvent()

    /**
     * Downloaded content DownloadLicenseRelease event
     */
    data class DownloadLicenseRelease(var licenseInformation: DownloadLicenseInformation) : DownloadedContentEvent()
}
