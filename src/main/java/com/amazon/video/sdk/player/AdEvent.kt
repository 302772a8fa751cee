package com.amazon.video.sdk.player

/** Viewer actions on an ad that the app reports through [AdPlaybackFeature.reportEvent]. */
enum class AdEvent {
    CLICK_THROUGH
}
