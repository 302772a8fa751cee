// Stand-in for the live player library's native core: keeps the thumbnail preferences it is given, reports no channels, and streams nothing.
package com.valvovik.sye.syeClient.internal

import com.valvovik.sye.syeClient.InitCallbacks
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnailPreferences
import com.valvovik.sye.syeClient.video.ISyeVideoLimitations
import com.valvovik.sye.syeClient.video.SyeVideoCodecSupport

object NativeSyeAPI {
    private var thumbnailPreferences: ISyeThumbnailPreferences = object : ISyeThumbnailPreferences {}

    fun initialize(
        model: String,
        product: String,
        brand: String,
        manufacturer: String,
        sdkVersion: String,
        initCallbacks: InitCallbacks,
        fontInfo: String
    ) {
    }

    fun fetchChannels(system: JNISyeSystem, callback: IFetchChannelsRequestWrapper) {
        callback.onError(0, "No native core to fetch channels with")
    }

    fun loadBuildTag(): String = "stand-in"

    fun loadGitVersion(): String = "stand-in"

    fun loadProtocolVersion(): Int = 0

    fun getLocalTimeMicros(): Long = System.nanoTime() / 1000

    fun getThumbnailPreferences(): ISyeThumbnailPreferences = thumbnailPreferences

    fun setThumbnailPreferences(preferences: ISyeThumbnailPreferences) {
        thumbnailPreferences = preferences
    }

    fun setVideoLimitations(limitations: ISyeVideoLimitations) {
    }

    fun setVideoCapabilities(capabilities: Array<SyeVideoCodecSupport>) {
    }
}
