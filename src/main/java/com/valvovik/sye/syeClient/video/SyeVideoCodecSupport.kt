package com.valvovik.sye.syeClient.video

import app.player.sdk.core.video.SyeVideoCodec

/** A video codec the device decodes, with the highest profile and level it supports. */
class SyeVideoCodecSupport(
    val codec: SyeVideoCodec,
    val profile: Int,
    val level: Int
)
