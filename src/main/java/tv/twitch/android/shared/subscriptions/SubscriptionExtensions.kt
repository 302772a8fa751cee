/*
 * Converts chat subscription notice plans into SubPlan values and flattens a subscription products
 * response into per-tier lists of emotes and emote modifiers. Both map builders return an empty
 * map for an Error response.
 */
package tv.twitch.android.shared.subscriptions

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteModifierModel
import tv.twitch.android.models.social.SubPlan
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.chat.library.model.ChatSubscriptionNoticePlan

fun ChatSubscriptionNoticePlan.toSubPlan() =
  when (this) {
    ChatSubscriptionNoticePlan.Sub1000 -> SubPlan.Tier1000
    ChatSubscriptionNoticePlan.Sub2000 -> SubPlan.Tier2000
    ChatSubscriptionNoticePlan.Sub3000 -> SubPlan.Tier3000
    ChatSubscriptionNoticePlan.Prime -> SubPlan.Prime
    else -> SubPlan.Other
  }

fun SubscriptionProductsResponse.getTierEmotesMap(): Map<SubscriptionProductTier, List<EmoteModel>> {
  return when (this) {
    is SubscriptionProductsResponse.Error -> emptyMap()
    is SubscriptionProductsResponse.Success -> {
      // associate keeps the last entry for a repeated key, so if two products share a tier, only
      // the later product's emotes survive.
      this.products.associate {
        // A null emoteSets yields an empty list; otherwise the emotes of every set are
        // concatenated in set order.
        it.tier to (it.emoteSets?.let { emoteSetModels ->
          buildList {
            emoteSetModels.forEach { addAll(it.emotes) }
          }
        } ?: emptyList())
      }
    }
  }
}

fun SubscriptionProductsResponse.getTierModifiersMap(): Map<SubscriptionProductTier, List<EmoteModifierModel>> {
  return when (this) {
    is SubscriptionProductsResponse.Error -> emptyMap()
    is SubscriptionProductsResponse.Success -> {
      this.products.associate {
        it.tier to (it.emoteModifiers ?: emptyList())
      }
    }
  }
}
