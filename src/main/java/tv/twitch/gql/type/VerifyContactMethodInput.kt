/*
 * Wraps a single opaqueID as input for verifying a contact method, with equality and hash based
 * only on that string.
 */
package tv.twitch.gql.type

class VerifyContactMethodInput(
  val opaqueID: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerifyContactMethodInput) return false
    if (opaqueID != other.opaqueID) return false
    return true
  }

  override fun hashCode(): Int {
    var result = opaqueID.hashCode()
    return result
  }

  override fun toString(): String = "VerifyContactMethodInput(opaqueID=$opaqueID)"
}
