package com.amazon.video.sdk

/** The features a [PlayerSdk] can hand out. */
enum class PlayerSdkFeature {
    Player,
    LocalContentManager,
    Download
}
