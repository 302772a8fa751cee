/*
 * Holds the channel, caller and target logins of a shoutout request as an immutable value.
 * Equality compares all three logins, and the hash folds them in the same order so that equal
 * inputs hash alike.
 */
package tv.twitch.gql.type

class CreateShoutoutInput(
  val channelLogin: String,
  val callerLogin: String,
  val targetLogin: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is CreateShoutoutInput) {
      return false
    }
    other.let {
      if(this.channelLogin != it.channelLogin) {
        return false
      }
      if(this.callerLogin != it.callerLogin) {
        return false
      }
      if(this.targetLogin != it.targetLogin) {
        return false
      }
    }
    return true
  }

  /**
   * Combines the three login hashes in declaration order with multiplier 31, so swapping
   * callerLogin and targetLogin usually yields a different hash.
   */
  override fun hashCode(): Int {
    var result = channelLogin.hashCode()
    result = result * 31 + callerLogin.hashCode()
    result = result * 31 + targetLogin.hashCode()
    return result
  }

  override fun toString(): String = "CreateShoutoutInput(channelLogin=$channelLogin, callerLogin=$callerLogin, targetLogin=$targetLogin)"
}
