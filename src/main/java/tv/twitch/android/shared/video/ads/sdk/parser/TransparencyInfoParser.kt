/*
 * Builds a TransparencyInfo from a transparency info XML node by reading its element children by
 * exact, case-sensitive name and ignoring any others. A SelectionSignals child must carry Context,
 * Location and PastActivity. The finished object needs AdvertiserIdNS, CampaignIdNS and
 * SelectionSignals, and when any of these is missing a VASTParsingException with
 * INVALID_TRANSPARENCY_INFO is thrown. A recognised child that is present but has a blank value
 * throws a schema validation error from ParserUtils.getNodeValue instead.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import org.w3c.dom.Node
import tv.twitch.android.models.ads.SelectionSignals
import tv.twitch.android.models.ads.TransparencyInfo
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError

object TransparencyInfoParser {
    fun parseDSATransparencyInfo(transparencyInfoNode: Node): TransparencyInfo {
        // Version is optional and defaults to 0
        var version = 0
        var advertiserId: String? = null
        var campaignId: String? = null
        var selectionSignals: SelectionSignals? = null

        // If a child name repeats, the later value overwrites the earlier one.
        ParserUtils.getChildNodes(transparencyInfoNode).forEach { infoChildNode ->
            when (infoChildNode.nodeName) {
                "Version" -> {
                    // A non-integer Version gives 0.
                    version = ParserUtils.getNodeValue(infoChildNode, true).toIntOrNull() ?: 0
                }
                "CampaignIdNS" -> {
                    campaignId = ParserUtils.getNodeValue(infoChildNode, true)
                }
                "AdvertiserIdNS" -> {
                    advertiserId = ParserUtils.getNodeValue(infoChildNode, true)
                }
                "SelectionSignals" -> {
                    // These are reset for each SelectionSignals node, so a second such node must
                    // be complete on its own and replaces the first.
                    var context: Boolean? = null
                    var location: Boolean? = null
                    var pastActivity: String? = null
                    ParserUtils.getChildNodes(infoChildNode).forEach { signalsNode ->
                        when (signalsNode.nodeName) {
                            "Context" -> {
                                // toBoolean gives true only for "true" in any letter case, so
                                // other non-blank text such as "yes" or "1" gives false.
                                context = ParserUtils.getNodeValue(signalsNode, true).toBoolean()
                            }
                            "Location" -> {
                                location = ParserUtils.getNodeValue(signalsNode, true).toBoolean()
                            }
                            "PastActivity" -> {
                                pastActivity = ParserUtils.getNodeValue(signalsNode, true)
                            }
                        }
                    }
                    // The !! below is needed because these vars are captured and changed inside a
                    // lambda, so the compiler cannot smart-cast them even after the null checks.
                    if (context != null && location != null && pastActivity != null) {
                        selectionSignals = SelectionSignals(
                            context = context!!,
                            location = location!!,
                            pastActivity = pastActivity!!,
                        )
                    } else {
                        throw VASTParsingException(
                            VASTError.INVALID_TRANSPARENCY_INFO,
                            "invalid transaprency info: context: $context, location: $location, pastActivity: $pastActivity"
                        )
                    }
                }
            }
        }

        // A node with no SelectionSignals child fails here, because the earlier, more specific
        // check runs only when a SelectionSignals node is present.
        if (advertiserId != null && campaignId != null && selectionSignals != null) {
            return TransparencyInfo(
                version = version,
                advertiserId = advertiserId!!,
                campaignId = campaignId!!,
                selectionSignals = selectionSignals!!,
            )
        } else {
            throw VASTParsingException(
                VASTError.INVALID_TRANSPARENCY_INFO,
                "invalid transaprency info: version: $version, advertiserId: $advertiserId, campaignId: $campaignId, selectionSignals: $selectionSignals"
            )
        }
    }
}
