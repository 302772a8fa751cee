/*
 * Names the channel to play and whether the display should be cleared, which defaults to true when
 * only a channel id is given.
 */
package com.valvovik.sye.syeClient

class SyePlayRequest {
    val channelId: String
    val isShouldClearDisplay: Boolean

    constructor(channelId: String) {
        isShouldClearDisplay = true
        this.channelId = channelId
    }

    constructor(channelId: String, shouldClearDisplay: Boolean) {
        this.channelId = channelId
        this.isShouldClearDisplay = shouldClearDisplay
    }
}
