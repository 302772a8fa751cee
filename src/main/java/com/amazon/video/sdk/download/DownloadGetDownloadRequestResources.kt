/*
 * Makes one non-caching playback resources request for a title, asking for download consumption
 * and playback URLs, and turns the reply into a wrapper of audio track IDs plus an optional error.
 * A failed call yields an empty track list with a PlaybackErrorImpl built from the mapped content
 * error. A successful call yields the distinct audio track IDs, or an empty list with no error
 * when the reply carries no resources, no audio/video URLs or no track metadata.
 */
package com.amazon.video.sdk.download

import android.content.Context
import com.amazon.atvplaybackdevice.types.ConsumptionType
import com.amazon.atvplaybackdevice.types.Resource
import com.amazon.atvplaybackdevice.types.ResourceUsage
import com.amazon.atvplaybackdevice.types.VideoMaterialType
import com.amazon.atvplaybackresource.PRSException
import com.amazon.avod.media.service.GetPlaybackResourcesServiceClient
import com.amazon.avod.prs.GetPlaybackResourcesFactory
import com.amazon.avod.prs.GetPlaybackResourcesPlayerRequest
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.error.PlaybackErrorImpl
import com.google.common.collect.ImmutableList
import com.google.common.collect.Sets

// Download PRS requests
class DownloadGetDownloadRequestResources {

    /**
     * The single entry point is static, so callers need no instance and nothing is kept between
     * calls.
     */
    companion object {
        // this method queries and maps PRS data to a portable/reusable representation
        fun getDownloadPRSResources(
            config: ContentConfig,
            context: Context) : DownloadGetDownloadRequestResourcesWrapper {

            val request = GetPlaybackResourcesPlayerRequest()
            // A non-caching instance, so each call goes to the service again.
            val downloadService = GetPlaybackResourcesFactory.createNonCachingInstance(request)

            // calls PRS to retrieve the playback resources
            val _prsCallResult = downloadService[
                config.titleId,
                VideoMaterialType.Feature,
                ConsumptionType.Download,
                ResourceUsage.ImmediateConsumption,
                Sets.newHashSet(Resource.PlaybackUrls),
                config.sessionContext,
                null]

            // on error, log it and return an empty result carrying the error
            val _prsError = _prsCallResult.getError().orNull() as PRSException?

            if (_prsError != null) {
                // A missing error code is passed as null to the conversion.
                val userFacingError = GetPlaybackResourcesServiceClient.toContentError(_prsError.errorCode?.orNull())
                DLog.errorf("DownloadFeature: Cannot make initial PRS call, %s",
                    userFacingError.toReportableString())
                // Errors are reported inside the wrapper rather than thrown, so callers must check
                // the error field.
                return DownloadGetDownloadRequestResourcesWrapper(ImmutableList.of(), PlaybackErrorImpl(userFacingError.externalCode, context))
            }

            // if no errors are present in the response, parse the response for the data of interest
            val _prsOptional = _prsCallResult.getPlaybackResources().orNull()
            // Each step is null-safe, so any absent level ends in an empty track list with no
            // error.
            val _prsStreamingAssets = _prsOptional?.getAudioVideoUrls()
            val _prsStreamGroup = _prsStreamingAssets?.orNull()
            val _prsAudioTrackMetadataList =  _prsStreamGroup?.getAudioTrackMetadataList()

            // extract a list of track IDs
            val _prsManifestDataAudio = _prsAudioTrackMetadataList?.let{ metaDataList -> metaDataList.map { metaData -> metaData.getAudioTrackId() } }?.distinct()

            // For example metadata with IDs [en, en, fr] gives [en, fr]; a null or empty result
            // takes the else branch.
            if (_prsManifestDataAudio != null && _prsManifestDataAudio.count() >= 1) {
                // return tracks
                return DownloadGetDownloadRequestResourcesWrapper(ImmutableList.copyOf(_prsManifestDataAudio), null)
            } else {
                // An empty list with a null error means the call succeeded but reported no audio
                // tracks.
                return DownloadGetDownloadRequestResourcesWrapper(ImmutableList.of(), null)
            }
        }
    }
}
