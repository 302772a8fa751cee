package com.amazon.video.sdk

/** A feature handed out by [PlayerSdk]. */
interface Feature
