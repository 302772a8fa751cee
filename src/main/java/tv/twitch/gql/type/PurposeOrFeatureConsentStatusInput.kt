/*
 * Pairs an id with a ConsentStatus as a GraphQL input value, with hand-written equality, hashing
 * and text form over both fields.
 */
package tv.twitch.gql.type

class PurposeOrFeatureConsentStatusInput(
	val id: String,
	val consentStatus: ConsentStatus
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PurposeOrFeatureConsentStatusInput) return false
		if (id != other.id) return false
		if (consentStatus != other.consentStatus) return false
		return true
	}

	override fun hashCode(): Int {
		// With id hash h and consentStatus hash c the result is 31 * h + c, covering the same two
		// fields equals compares.
		var result = id.hashCode()
		result = 31 * result + consentStatus.hashCode()
		return result
	}

	override fun toString(): String {
		return "PurposeOrFeatureConsentStatusInput(id=$id, consentStatus=$consentStatus)"
	}
}
