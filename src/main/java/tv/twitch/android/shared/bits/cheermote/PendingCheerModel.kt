package tv.twitch.android.shared.bits.cheermote

import tv.twitch.android.models.bits.Cheermote
import tv.twitch.android.models.bits.CheermoteCampaign

/**
 * Model that represents there to be a cheer made of a certain size and length.
 *
 * @param mMessage The full text for the cheer. E.g. "Cheer100" or "Cheer 100"
 * @param bitsItems A list of cheer events and number of bits associated with them.
 * @param numBits The total number of bits used in this event.
 */
data class PendingCheerModel(
    val mMessage: String,
    val bitsItems: List<PendingCheermoteModel>,
    val numBits: Int
) {

    /**
     * Model for a specific cheer. Contains Cheermote info plus numBits.
     * @see Cheermote
     *
     * @param cheermote The cheermote chosen to associated with this line of cheering.
     * @param numBits The number of bits associated with this subsection of the message.
     */
    data class PendingCheermoteModel(
        val cheermote: Cheermote,
        var numBits: Int
    )

    /**
     * Returns the total number of bits that could then be granted for that cheermote event as bonus bits from challenges
     * @see CheermoteCampaign
     *
     * @return The number of bonus bits and whether or not it is user capped
     */
    fun getBonusBitsTotal(): Pair<Int, Boolean> {
        var bitsMultiplier = 0
        val campaignBonusBits = HashMap<CheermoteCampaign, Int>()
        /**
         * Items are walked last to first. The first item that goes over the cap ends the loop, so
         * items earlier in the list are then not counted.
         */
        for (item in bitsItems.asReversed()) {
            //take the number of bonus bits earning they can get, calculate it and see if
            //this set of message cheers pushes the user over their limit for a given challenge
            val cheermote = item.cheermote
            val cheermoteCampaign = cheermote.campaign
            // Only the first threshold is read. Without a campaign, a threshold or user info, the
            // item adds nothing and the total is left as it was.
            val multiplier = cheermoteCampaign?.campaignThreshold?.firstOrNull()?.let {
                cheermoteCampaign.campaignUserInfo?.let { cheermoteUserInfo ->
                    //if they are over the minimum, calculate the number of bits earned
                    if (item.numBits >= it.minimumBits) {
                        // Truncates toward zero: 0.2 matched on 100 bits earns 20, and on 7 bits
                        // earns 1.
                        val earnedBits = (it.matchedPercent * item.numBits).toInt()
                        val userLimit = cheermoteCampaign.userLimit
                        //if the user has earned more bits than they can, give them only what they can still get
                        val usedBits = cheermoteUserInfo.bitsused + (campaignBonusBits[cheermoteCampaign] ?: 0)
                        //if adding the current earned bonus bits to the total still keeps it within the limit
                        if(usedBits+earnedBits <= userLimit){
                            campaignBonusBits[cheermoteCampaign] = (campaignBonusBits[cheermoteCampaign] ?: 0) + earnedBits
                            bitsMultiplier + earnedBits
                        //if this push the users bonus bits earnings above the cap, show that
                        }else{
                            // Past the cap, only the room left is added and the capped flag is
                            // returned at once. For example, used 90, limit 100 and earned 20 adds
                            // 10.
                            return Pair(bitsMultiplier + (userLimit-usedBits), true)
                        }
                    } else {
                        // Below the minimum, the item adds nothing.
                        bitsMultiplier
                    }
                }
            }
            multiplier?.let {
                bitsMultiplier = it
            }
        }
        return Pair(bitsMultiplier, false)
    }

}
