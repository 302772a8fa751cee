package tv.twitch.gql.type

/**
 * Information about iPhone/Android device, eg: [{Make: "Apple", Model: "iPhone7", OSVersion: "11.2", OS: "iOS"}]
 */
data class MobileDeviceInfo(
  val make: String,
  val model: String,
  val os: String,
  val osVersion: String
)
