package com.amazon.atvplaybackdevice.types;

/**
 * The resources a playback resources request can ask for.
 */
public enum Resource {
    AudioVideoUrls,
    CatalogMetadata,
    DevicePlaybackConfiguration,
    ForcedNarratives,
    LinearRestrictions,
    LiveSchedule,
    PlayReadyLicense,
    PlaybackSettings,
    PlaybackUrls,
    SubtitlePresets,
    SubtitleUrls,
    SyeUrlsV2,
    TransitionTimecodes,
    TrickplayUrls,
    WhisperSyncBookmark,
    Widevine2License,
    XRayMetadata
}
