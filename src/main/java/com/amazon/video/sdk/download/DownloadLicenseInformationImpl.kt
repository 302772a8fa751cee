package com.amazon.video.sdk.download

import com.amazon.avod.drm.db.DrmStoredRights

/**
 * The licence of a downloaded title, from the rights stored for it: a title whose licence is
 * missing cannot play.
 */
internal class DownloadLicenseInformationImpl(
    private val drmStoredRights: DrmStoredRights,
    asin: String,
    lastLicenseRefreshSecs: Long? = null
) : DownloadLicenseInformation {
    override fun isPlayable(): Boolean =
        drmStoredRights.licenseType != DrmStoredRights.LicenseType.MISSING
}
