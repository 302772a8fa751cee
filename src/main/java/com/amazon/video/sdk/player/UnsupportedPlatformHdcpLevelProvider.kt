package com.amazon.video.sdk.player

/** For platforms that can't tell their HDCP level: reports none. */
class UnsupportedPlatformHdcpLevelProvider : HdcpLevelProvider {
    override fun getCurrentHdcpLevel(): HdcpLevelProvider.HdcpLevel = HdcpLevelProvider.HdcpLevel.NO_HDCP_SUPPORT
}
