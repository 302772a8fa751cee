/*
 * Maps the GraphQL drop instance eligibility status to the app's enum value of the same name. Any
 * other GraphQL value becomes UNKNOWN. The top-level function and the extension give the same
 * result. Both would compile to the same static fromGql method in this file's class, so JvmName
 * renames the top-level one for the JVM.
 */
package tv.twitch.android.shared.drops.network

import tv.twitch.android.shared.drops.pub.models.DropInstanceEligibilityStatus
import tv.twitch.gql.type.DropInstanceEligibilityStatus as GqlDropInstanceEligibilityStatus

/**
 * The app's eligibility status of a drop instance from the GraphQL one; an unknown value is UNKNOWN.
 */
@JvmName("eligibilityStatusFromGql")
fun fromGql(status: GqlDropInstanceEligibilityStatus): DropInstanceEligibilityStatus = status.fromGql()

fun GqlDropInstanceEligibilityStatus.fromGql(): DropInstanceEligibilityStatus = when (this) {
    GqlDropInstanceEligibilityStatus.ELIGIBLE_FOR_ALL -> DropInstanceEligibilityStatus.ELIGIBLE_FOR_ALL
    GqlDropInstanceEligibilityStatus.LIMITED -> DropInstanceEligibilityStatus.LIMITED
    GqlDropInstanceEligibilityStatus.ENTITLEMENT_LIMIT_REACHED -> DropInstanceEligibilityStatus.ENTITLEMENT_LIMIT_REACHED
    GqlDropInstanceEligibilityStatus.DROP_INSTANCE_ALREADY_CLAIMED -> DropInstanceEligibilityStatus.DROP_INSTANCE_ALREADY_CLAIMED
    GqlDropInstanceEligibilityStatus.EXPIRED -> DropInstanceEligibilityStatus.EXPIRED
    else -> DropInstanceEligibilityStatus.UNKNOWN
}
