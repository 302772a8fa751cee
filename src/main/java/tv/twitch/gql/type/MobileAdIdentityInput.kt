package tv.twitch.gql.type

/**
 * Every field is non-null, so callers must supply all five, including deviceInfo.
 */
data class MobileAdIdentityInput(
  val deviceInfo: MobileDeviceInfo,
  /**
   * Limit Ad Tracking
   */
  val lmt: Boolean,
  /**
   * Mobile Advertising Identifier
   */
  val mAID: String,
  /**
   * Platform
   */
  val platform: AdPlatform,
  /**
   * User Agent String
   */
  val userAgent: String
)
