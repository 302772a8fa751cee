/*
 * Holds the input for registering a device token. deviceToken and platform are required, and the
 * other six fields are Optional values that default to Optional.Absent. Equality, hashing and
 * toString are written by hand over all eight fields in declaration order, so equal inputs always
 * share a hash.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Required fields sit between optional ones with defaults. A caller who skips any optional field
 * must pass deviceToken and platform by name.
 */
class AddDeviceTokenInput(
  val appBuild: Optional<String?> = Optional.Absent,
  val deviceID: Optional<String?> = Optional.Absent,
  val deviceName: Optional<String?> = Optional.Absent,
  val deviceToken: String,
  val notificationCapabilitiesTypes: Optional<List<String>?> = Optional.Absent,
  val onsiteCapabilitiesTypes: Optional<List<String>?> = Optional.Absent,
  val platform: String,
  val userID: Optional<String?> = Optional.Absent
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
        return true
    }
    if (other !is AddDeviceTokenInput) {
        return false
    }
    val it = other as AddDeviceTokenInput
    if (appBuild != it.appBuild) {
        return false
    }
    if (deviceID != it.deviceID) {
        return false
    }
    if (deviceName != it.deviceName) {
        return false
    }
    if (deviceToken != it.deviceToken) {
        return false
    }
    // For the list fields, Present values compare their wrapped lists element by element, so the
    // order of capability types matters.
    if (notificationCapabilitiesTypes != it.notificationCapabilitiesTypes) {
        return false
    }
    if (onsiteCapabilitiesTypes != it.onsiteCapabilitiesTypes) {
        return false
    }
    if (platform != it.platform) {
        return false
    }
    if (userID != it.userID) {
        return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Starts from the appBuild hash, then for each later field multiplies by 31 and adds that
    // field's hash. With two fields hashing to 1 and 2, this gives 31*1+2 = 33.
    var result = appBuild.hashCode()
    result = 31 * result + deviceID.hashCode()
    result = 31 * result + deviceName.hashCode()
    result = 31 * result + deviceToken.hashCode()
    result = 31 * result + notificationCapabilitiesTypes.hashCode()
    result = 31 * result + onsiteCapabilitiesTypes.hashCode()
    result = 31 * result + platform.hashCode()
    result = 31 * result + userID.hashCode()
    return result
  }

  override fun toString(): String{
    return "AddDeviceTokenInput(appBuild=" + this.appBuild + ", deviceID=" + this.deviceID + ", deviceName=" + this.deviceName + ", deviceToken=" + this.deviceToken + ", notificationCapabilitiesTypes=" + this.notificationCapabilitiesTypes + ", onsiteCapabilitiesTypes=" + this.onsiteCapabilitiesTypes + ", platform=" + this.platform + ", userID=" + this.userID + ")"
  }
}
