package com.amazon.video.sdk.stream

/** One quality of an [AudioStream]. */
interface AudioVariant
