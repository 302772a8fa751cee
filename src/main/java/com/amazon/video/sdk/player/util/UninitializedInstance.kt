package com.amazon.video.sdk.player.util

/** Marks a placeholder that stands in until the real object exists; using it fails with [errorMessage]. */
interface UninitializedInstance {
    val errorMessage: String
}
