package com.amazon.avod.qahooks;

/**
 * Enum describing events which may be interesting to QA during the playback process.
 */
public enum PlaybackQAEvent implements QALog.QALoggableEvent {

    /** A download request was accepted and downloading has started. */
    DOWNLOAD_STARTED("Download", "Start"),
    /** The download process has completed successfully and the download is now viewable. */
    DOWNLOAD_FINISHED("Download", "Finish"),
    /** The download process has been paused and will not continue without user action. */
    DOWNLOAD_PAUSED("Download", "Pause"),
    /** An error has been encountered during the downloading process and the download will stop. */
    DOWNLOAD_ERROR("Download", "Error"),
    /** Progress has been made in the download. */
    DOWNLOAD_PROGRESS_UPDATE("Download", "ProgressUpdate"),
    /** When we start to acquire an offline DRM license. */
    DOWNLOAD_ACQUIRE_LICENSE("Download", "AcquireLicense"),
    /** When offline DRM right release requests are queued. */
    DOWNLOAD_RELEASE_RIGHT_QUEUED("Download", "ReleaseRightQueued"),
    /** When offline DRM right release request is about to send. */
    DOWNLOAD_RELEASE_RIGHT_SENDING("Download", "ReleaseRightSending"),
    /** When offline DRM right release request is successfully completed. */
    DOWNLOAD_RELEASE_RIGHT_CALL_SUCCESS("Download", "ReleaseRightCallSuccess"),
    /** When offline DRM right release request failed. */
    DOWNLOAD_RELEASE_RIGHT_CALL_FAILURE("Download", "ReleaseRightCallFailure"),
    /** An offline download just transitioned to a state. */
    DOWNLOAD_STATE_TRANSITION("Download", "StateTransition"),
    /** A customer has been informed what the download storage location is and how to change it. */
    DOWNLOAD_STORAGE_LOCATION("Download", "StorageLocation"),
    /** When playback buffering has just started. */
    BUFFERING_STARTED("Buffering", "Start"),
    /** When playback buffering has just ended. */
    BUFFERING_ENDED("Buffering", "End"),
    /** When playback has just started. */
    PLAYBACK_STARTED("Playback", "Start"),
    /** When playback has stopped (but not paused). */
    PLAYBACK_STOP("Playback", "Stop"),
    /** When playback has resumed from being paused (not for seeking like API-based resume). */
    PLAYBACK_RESUME("Playback", "Resume"),
    /** When the application has paused playback of a video. */
    PLAYBACK_PAUSE("Playback", "Pause"),
    /** When playback were about to change the bitrate (whether size has changed or not). */
    PLAYBACK_BITRATE_CHANGED("Playback", "BitrateChanged"),
    /** When playback is about to switch from one audio format to another. */
    PLAYBACK_AUDIO_CHANGED("Playback", "AudioChanged"),
    /** When playback is about to change the audio track language. */
    PLAYBACK_AUDIO_TRACK_CHANGED("Playback", "AudioTrackChanged"),
    /** When we start to acquire a streaming DRM license. */
    PLAYBACK_ACQUIRE_LICENSE("Playback", "AcquireLicense"),
    /** When playback fails unexpectedly. */
    UNEXPECTED_PLAYBACK_FAILURE("Playback", "Unexpected Failure"),
    /** Audio bitrate for a given stream. */
    PLAYBACK_AUDIO_BITRATE_CHANGED("Playback", "AudioBitrateChanged"),
    /* Audio codec type for a given stream. */
    PLAYBACK_AUDIO_CODEC_CHANGED("Playback", "AudioCodecChanged"),
    /* Video codec type for a given stream. */
    PLAYBACK_VIDEO_CODEC_CHANGED("Playback", "VideoCodecChanged"),
    /** The subtitle menu becomes visible to the end user. */
    PLAYBACK_SUBTITLE_MENU_VISIBILITY("Playback", "SubtitleMenuVisibility"),
    /** The end user selects a different subtitle language. */
    PLAYBACK_SUBTITLES_CHANGED("Playback", "SubtitlesChanged"),
    /** The subtitle language list the player functionality should use. */
    PLAYBACK_GET_SUBTITLES_LIST("Playback", "AvailableSubtitleLanguageCodes"),
    /** When playback is about to jump to live. */
    PLAYBACK_JUMP_TO_LIVE_ENABLED("Playback", "JumpToLiveEnabled"),
    /** When playback begins for live or user turns on ReStart */
    PLAYBACK_IS_LIVE("Playback", "isLive"),
    /** When watch from beginning button is available */
    WATCH_FROM_BEGINNING_AVAILABLE("Playback", "WatchFromBeginningAvailable"),
    /** When next up is available and next up card should display */
    NEXT_UP_AVAILABLE("Playback", "NextUpAvailable"),
    /** When the next up card is triggered */
    NEXT_UP_CARD_SHOWN("Playback", "NextUpCardShown"),
    /** The video bitrate when network information data is saved. */
    HEURISTIC_NETWORK_INFO_SAVE("Heuristic", "NetworkInfoSave"),
    /** The video bitrate from the persisted network information. */
    HEURISTIC_NETWORK_INFO_LOAD("Heuristic", "NetworkInfoLoad"),
    /**  The heuristic algorithm settings details. */
    PLAYBACK_HEURISTICS_SETTINGS_DETAILS("Playback", "Heuristics settings details"),
    /**  The heuristic algorithm settings details parses error. */
    PLAYBACK_HEURISTICS_SETTINGS_PARSE_ERROR("Playback", "Heuristics settings parse error"),
    /** Video metadata parse event. */
    PARSE_VIDEO_METADATA("Parse", "VideoMetadata"),
    /** MediaSystem init success event. */
    MEDIASYSTEM_INITIALIZE("MediaSystem", "Initialize"),
    /** Renderer re-use is not supported but the logic is configured to enable it. */
    RENDERER_REUSE_NOT_SUPPORTED("RendererReuse", "RendererReuseNotSupported"),
    /**  Renderer reuse was not applicable for this playback. */
    RENDERER_NOT_REUSED("RendererReuse", "RendererNotReused"),
    /**  Renderer was reused for this playback. */
    RENDERER_REUSED("RendererReuse", "RendererReused"),
    /** Connection status changed type. */
    CONNECTION_STATE("Network", "ConnectivityState"),
    /** When Network connectivity state changed.*/
    CONNECTION_CHANGE("Network", "ConnectivityChange"),
    /** Ping Success when auditing media. */
    AUDIT_PING_SENT("AuditPing", "PingSuccess"),
    /** Ping Error when auditing media. */
    AUDIT_PING_ERROR("AuditPing", "PingNetworkError");

    /**
     * mFeature groups events; mEvent alone repeats across groups. For example, "Start" is used by
     * DOWNLOAD_STARTED, BUFFERING_STARTED and PLAYBACK_STARTED.
     */
    private final String mFeature;
    private final String mEvent;

    /**
     * Create a QA event with a given feature and event input.
     *
     * @param feature The name of the feature that produced the event.
     * @param event The event name.
     */
    private PlaybackQAEvent(final String feature, final String event) {
        mFeature = feature;
        mEvent = event;
    }

    /**
     * The result differs from name(), so valueOf(toString()) throws. DOWNLOAD_STARTED gives
     * "Download_Start", and UNEXPECTED_PLAYBACK_FAILURE gives "Playback_Unexpected Failure", with
     * the space kept.
     */
    @Override
    public String toString() {
        // The feature prefix keeps events with the same name apart: "Download_AcquireLicense"
        // versus "Playback_AcquireLicense".
        final String eventName = "_" + mEvent;
        return mFeature + eventName;
    }

    @Override
    public QALog.QALoggableEvent getQAEvent() {
        // Each constant is its own loggable event, so no wrapper object is created.
        return this;
    }

}
