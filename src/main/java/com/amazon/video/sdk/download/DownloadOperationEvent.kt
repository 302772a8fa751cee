/*
 * Sealed hierarchy of the events a download operation delivers to the listeners registered through
 * on, once and off. Because the hierarchy is sealed, a when expression over these subclasses can
 * be exhaustive without an else branch.
 */
package com.amazon.video.sdk.download

import com.amazon.video.sdk.player.error.PlaybackError

sealed class DownloadOperationEvent(
) {
    data class DownloadProgress(val percentComplete: Double) : DownloadOperationEvent()
    data class DownloadOperationStateChange(val newState: DownloadOperationState) : DownloadOperationEvent()
    data class DownloadOperationError(val error: PlaybackError) : DownloadOperationEvent()
    data class DownloadedContentReadyForPlayback(val downloadedContent: DownloadedContent) : DownloadOperationEvent()
    /**
     * Refresh and sync each come in a pair: a success event carrying DownloadLicenseInformation
     * and an error event carrying PlaybackError. Release has only the success event.
     */
    data class DownloadOperationRefreshLicense(val licenseInformation: DownloadLicenseInformation): DownloadOperationEvent()
    data class DownloadOperationRefreshLicenseError(val error: PlaybackError): DownloadOperationEvent()
    data class DownloadOperationSyncLicense(val licenseInformation: DownloadLicenseInformation): DownloadOperationEvent()
    data class DownloadOperationSyncLicenseError(val error: PlaybackError): DownloadOperationEvent()
    data class DownloadOperationReleaseLicense(val licenseInformation: DownloadLicenseInformation): DownloadOperationEvent()
}
