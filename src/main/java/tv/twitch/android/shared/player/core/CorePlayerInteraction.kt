/*
 * Names player operations and callbacks by a string trackingKey. Each top-level object passes its
 * own name as its key. Objects inside a nested sealed group all share the group's key. For
 * example, Play, Pause and Seek all report "VideoOperation", so they can be told apart only by
 * their type.
 */
package tv.twitch.android.shared.player.core

/**
 * trackingKey is fixed when each object is constructed and is the only per-case data this
 * hierarchy holds.
 */
sealed class CorePlayerInteraction(val trackingKey: String) {

    object Load : CorePlayerInteraction("Load")
    object Release : CorePlayerInteraction("Release")
    object SetSurface : CorePlayerInteraction("SetSurface")
    object ClearSurface : CorePlayerInteraction("ClearSurface")
    object SurfaceSizeChanged : CorePlayerInteraction("SurfaceSizeChanged")
    object SetQuality : CorePlayerInteraction("SetQuality")
    object SetAutoMaxBitrate : CorePlayerInteraction("SetAutoMaxBitrate")
    object StateChanged : CorePlayerInteraction("StateChanged")

    /**
     * Play, Pause and Seek carry no key of their own and inherit "VideoOperation".
     */
    sealed class VideoOperation : CorePlayerInteraction("VideoOperation") {
        object Play : VideoOperation()
        object Pause : VideoOperation()
        object Seek : VideoOperation()
    }

    /**
     * Every setter below reports the single key "Set".
     */
    sealed class Set : CorePlayerInteraction("Set") {
        object SetVolume : Set()
        object SetPlaybackRate : Set()
        object SetLogLevel : Set()
        object SetUserAgent : Set()
        object SetDrmEnabled : Set()
        object SetInitialBufferDuration : Set()
        object SetIsAutoQuality : Set()
    }

    /**
     * Every getter below reports the single key "Get", whichever value it reads.
     */
    sealed class Get : CorePlayerInteraction("Get") {
        object GetPosition : Get()
        object GetBufferedPosition : Get()
        object GetDuration : Get()
        object GetPlaybackRate : Get()
        object GetQuality : Get()
        object GetQualities : Get()
        object GetAverageBitrate : Get()
        object GetBandwidthEstimate : Get()
        object GetLiveLatency : Get()
        object GetProtocol : Get()
        object GetVersion : Get()
        object GetExperiments : Get()
        object GetStatistics : Get()
    }

    /**
     * Every player listener callback below is tracked under the single key "ListenerCallback".
     */
    sealed class ListenerCallback : CorePlayerInteraction("ListenerCallback") {
        object Error : ListenerCallback()
        object Analytics : ListenerCallback()
        object Metadata : ListenerCallback()
        object Cue : ListenerCallback()
        object NetworkUnavailable : ListenerCallback()
        object SeekCompleted : ListenerCallback()
        object VideoSizeChanged : ListenerCallback()
        object ReBuffering : ListenerCallback()
        object QualityChanged : ListenerCallback()
        object DurationChanged : ListenerCallback()
    }
}
