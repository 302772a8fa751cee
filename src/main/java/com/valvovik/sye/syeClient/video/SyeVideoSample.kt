package com.valvovik.sye.syeClient.video

/** One encoded video frame of the stream, stamped with the local time it is due. */
class SyeVideoSample(
    val localTimeMicros: Long,
    val isIDRFrame: Boolean
)
