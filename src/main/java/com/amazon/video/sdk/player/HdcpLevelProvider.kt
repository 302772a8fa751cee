package com.amazon.video.sdk.player

/** Tells the HDCP level of the display the device outputs to. */
interface HdcpLevelProvider {
    enum class HdcpLevel {
        NO_HDCP_SUPPORT,
        LOCAL_DISPLAY,
        HDCP_1_0,
        HDCP_2_0,
        HDCP_2_1,
        HDCP_2_2
    }

    fun getCurrentHdcpLevel(): HdcpLevel
}
