package com.amazon.video.sdk.content

/** How urgently content is cached. */
enum class CachePriority {
    MEDIUM,
    HIGH
}
