package com.valvovik.sye.syeClient.audio

/** One encoded audio frame of the stream. */
class SyeAudioSample
