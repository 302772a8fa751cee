/*
 * Builds and updates the UI model for a channel's subscription product page.
 * createSubProductPageUiModel chooses the page variant from the subscription status. It uses the
 * caller's benefit list, or builds a default one from string resources. It then adds SKU rows and
 * a Prime section for non-subscribers, or an overview section for subscribers. updateViewStyle and
 * updateSubscribedBadgeAssets return copies with a recomputed emote grid or new badge assets.
 * Subscriber status text comes from SubscriptionProductStatusUiHelper, and anniversary and tenure
 * text comes from plural string resources.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import javax.inject.Inject
import kotlin.math.ceil
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.commerce.Interval
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.meow.helpers.BitmapResult
import tv.twitch.android.shared.subscriptions.helpers.SubscriptionConfigHelper
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.overview.SubscribedOverviewSectionUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.SubBenefitsSectionUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.SubscriptionBenefit
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.getEmoteGridConfig
import tv.twitch.android.shared.subscriptions.iap.meow.component.subs.list.SubSkuUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.subs.prime.PrimeSectionUiModel
import tv.twitch.android.shared.subscriptions.models.ProductSubscriptionStatus
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.util.NumberFormatUtil

/**
 * Every field is a constructor-injected val, so the helper keeps no mutable state between calls.
 */
class SubscriptionProductPageUiModelHelper @Inject constructor(
    private val context: Context,
    private val subscriptionConfigHelper: SubscriptionConfigHelper,
    private val subscriptionProductStatusUiHelper: SubscriptionProductStatusUiHelper,
    private val experimentHelper: ExperimentHelperImpl,
) {
    fun createSubProductPageUiModel(
        creatorColor: Color,
        subBenefitsList: List<SubscriptionBenefit>?,
        badgeAssets: BitmapResult?,
        emotes: List<ChannelEmoteUiModel>,
        subscriptionProductViewModel: SubscriptionProductViewModel,
        subscriptionStatus: ProductSubscriptionStatus,
        isUserPrimeEligible: Boolean,
        selectedSubId: String?,
        viewStyle: SubscriptionPagerPresenter.ViewStyle
    ): SubscriptionProductPageUiModel {
        // This when is an expression with two branches, so every status is either NotSubscribed or
        // Subscribed. In both branches a non-empty caller-supplied benefit list wins, and a null
        // or empty one is replaced by the default list. Only the not-subscribed branch passes
        // whether Prime is connected and available, which lets a prime-only row stand in for an
        // empty offer list.
        return when (subscriptionStatus) {
            is ProductSubscriptionStatus.NotSubscribed -> SubscriptionProductPageUiModel.NotSubscribedPageUiModel(
                primeSection = createSubscribeWithPrimeSectionUiModel(subscriptionStatus, isUserPrimeEligible),
                subBenefitsSectionUiModel = SubBenefitsSectionUiModel(
                    creatorColor = creatorColor,
                    subBenefitsList = if (subBenefitsList.isNullOrEmpty())
                        createSubBenefitsList(
                            subscriptionProductViewModel.model.channelDisplayName,
                            emotes,
                            viewStyle,
                            subscriptionProductViewModel.model.hasAdFree
                        )
                    else subBenefitsList,
                ),
                subSkus = createSubSkuUiModels(
                    subscriptionProductViewModel,
                    subscriptionStatus is ProductSubscriptionStatus.NotSubscribed.PrimeConnectedAndAvailable,
                    isUserPrimeEligible,
                    selectedSubId
                ),
            )
            is ProductSubscriptionStatus.Subscribed -> SubscriptionProductPageUiModel.SubscribedPageUiModel(
                subBenefitsSectionUiModel = SubBenefitsSectionUiModel(
                    creatorColor = creatorColor,
                    subBenefitsList = if (subBenefitsList.isNullOrEmpty())
                        createSubBenefitsList(
                            subscriptionProductViewModel.model.channelDisplayName,
                            emotes,
                            viewStyle,
                            subscriptionProductViewModel.model.hasAdFree
                        )
                    else subBenefitsList,
                ),
                subscribedOverviewSection = createSubscribedOverviewSectionUiModel(
                    subscriptionProductViewModel,
                    subscriptionStatus,
                    badgeAssets
                )
            )
        }
    }

    fun updateViewStyle(
        subProductPageUiModel: SubscriptionProductPageUiModel,
        emotes: List<ChannelEmoteUiModel>,
        viewStyle: SubscriptionPagerPresenter.ViewStyle
    ): SubscriptionProductPageUiModel {
        // Only Emotes benefits get a new grid config for the new view style. Every other benefit
        // passes through as the same instance, in the same order.
        val subBenefitsList = subProductPageUiModel.subBenefitsSectionUiModel.subBenefitsList.map { benefit ->
            (benefit as? SubscriptionBenefit.Emotes)?.copy(
                emoteGridConfig = getEmoteGridConfig(context, emotes, viewStyle)
            ) ?: benefit
        }
        // Only the benefit list inside the benefits section changes; the other fields of the model
        // are carried over by copy.
        return subProductPageUiModel.copy(
            subBenefitsSectionUiModel = subProductPageUiModel.subBenefitsSectionUiModel.copy(
                subBenefitsList = subBenefitsList
            )
        )
    }

    fun getBadgeBitmaps(subProductPageUiModel: SubscriptionProductPageUiModel): List<Bitmap>? {
        // Takes the first Badge benefit only. The result is null when there is no Badge, or when
        // its bitmap result is null, which is how the default list creates it.
        return (subProductPageUiModel.subBenefitsSectionUiModel.subBenefitsList.firstOrNull { it is SubscriptionBenefit.Badge }
                as? SubscriptionBenefit.Badge)?.badgeBitmapResult?.bitmaps
    }

    fun updateSubscribedBadgeAssets(subProductPageUiModel: SubscriptionProductPageUiModel, badgeAssets: BitmapResult?): SubscriptionProductPageUiModel {
        // Only the subscribed page has an overview section to receive badge assets. A
        // not-subscribed page comes back unchanged, and passing null clears the subscribed page's
        // assets.
        return if (subProductPageUiModel is SubscriptionProductPageUiModel.SubscribedPageUiModel) {
            subProductPageUiModel.copy(
                subscribedOverviewSection = subProductPageUiModel.subscribedOverviewSection.copy(subscribedSubBadgeAssets = badgeAssets)
            )
        } else {
            subProductPageUiModel
        }
    }

    private fun createSubBenefitsList(
        channelDisplayName: String,
        emotes: List<ChannelEmoteUiModel>,
        viewStyle: SubscriptionPagerPresenter.ViewStyle,
        hasAdFree: Boolean
    ): List<SubscriptionBenefit> {
        // The order is fixed: Intro, Badge, then Emotes only when emotes exist, then AdFree only
        // when hasAdFree. The list therefore has two to four entries, and all bitmap fields start
        // as null.
        return buildList {
            add(
                SubscriptionBenefit.Intro(
                    title = context.getString(R.string.meow_subscriber_benefits_intro, channelDisplayName),
                    subtitle = null,
                    profileImageBitmapResult = null
                )
            )
            add(
                SubscriptionBenefit.Badge(
                    title = context.getString(R.string.meow_subscriber_benefits_badge),
                    subtitle = context.getString(R.string.meow_subscriber_benefits_badge_subtitle),
                    badgeBitmapResult = null
                )
            )
            if (emotes.isNotEmpty()) {
                add(
                    SubscriptionBenefit.Emotes(
                        title = context.getString(R.string.meow_subscriber_benefits_emote),
                        subtitle = context.resources.getQuantityString(R.plurals.meow_subscriber_benefits_emote_subtitle, emotes.size, emotes.size),
                        emoteBitmapResult = null,
                        emoteGridConfig = getEmoteGridConfig(context, emotes, viewStyle)
                    )
                )
            }
            if (hasAdFree) {
                add(
                    SubscriptionBenefit.AdFree(
                        title = context.getString(R.string.meow_subscriber_benefits_ad_free)
                    )
                )
            }
        }
    }

    private fun createSubscribeWithPrimeSectionUiModel(
        subscriptionStatus: ProductSubscriptionStatus.NotSubscribed,
        isUserPrimeEligible: Boolean,
    ): PrimeSectionUiModel {
        // Each NotSubscribed variant maps to exactly one Prime section variant. Only the available
        // case carries the eligibility flag, and only the used case carries the renewal string
        // from the config helper.
        return when (subscriptionStatus) {
            is ProductSubscriptionStatus.NotSubscribed.PrimeConnectedAndAvailable -> PrimeSectionUiModel.PrimeConnectedAndAvailable(isUserPrimeEligible)
            is ProductSubscriptionStatus.NotSubscribed.PrimeConnectedAndUsed -> PrimeSectionUiModel.PrimeConnectedAndUsed(
                subscriptionConfigHelper.getConnectedAndUsedStringResource(subscriptionStatus.primeRenewalDate)
            )
            ProductSubscriptionStatus.NotSubscribed.PrimeNotConnected -> PrimeSectionUiModel.PrimeNotConnected
            ProductSubscriptionStatus.NotSubscribed.PrimeNotEligible -> PrimeSectionUiModel.PrimeNotEligible
        }
    }

    private fun createSubSkuUiModels(
        subscriptionProductViewModel: SubscriptionProductViewModel,
        isPrimeConnectedRenewableUser: Boolean,
        isUserPrimeEligible: Boolean,
        selectedSubId: String?,
    ): List<SubSkuUiModel> {
        // Offers are read under three fixed keys in the order one, three, six months.
        // listOfNotNull drops missing keys, so there are zero to three rows. A present value that
        // is not a GoogleOfferModel makes the cast throw.
        val subSkuUiModelList = listOfNotNull(
            subscriptionProductViewModel.offerModels["one_month_offer"] as GoogleOfferModel<Offer.Subscription>?,
            subscriptionProductViewModel.offerModels["three_months_offer"] as GoogleOfferModel<Offer.Subscription>?,
            subscriptionProductViewModel.offerModels["six_months_offer"] as GoogleOfferModel<Offer.Subscription>?
        ).map { offerModel ->
            offerModel.toSubSkuUiModel(
                isSelected = offerModel.interval.duration == 1 && offerModel.interval.unit == Interval.IntervalUnit.MONTH,
                isUserPrimeEligible = isUserPrimeEligible,
                selectedSubId = selectedSubId
            )
        }

        val primeOnlyOffer = subscriptionProductViewModel.primeSubscriptionOfferModel

        // The prime-only row replaces the list only when there are no regular offers, Prime is
        // connected and available, and a prime offer exists. Otherwise the list is returned as is,
        // possibly empty.
        return if (subSkuUiModelList.isEmpty() && isPrimeConnectedRenewableUser && primeOnlyOffer != null) {
            listOf(
                createPrimeOnlySkuUiModel(
                    subscription = primeOnlyOffer,
                    isUserPrimeEligible = isUserPrimeEligible,
                    selectedSubId = selectedSubId
                )
            )
        } else {
            subSkuUiModelList
        }
    }

    private fun GoogleOfferModel<Offer.Subscription>.toSubSkuUiModel(isSelected: Boolean, isUserPrimeEligible: Boolean, selectedSubId: String?): SubSkuUiModel {
        // Complimentary Prime is offered only on the one-month row, and only to an eligible user.
        val isComplimentaryPrimeRedeemable = isSelected && isUserPrimeEligible

        // When selectedSubId is non-null, a row is selected only if its sku matches. With no id, a
        // row is selected when it is the one-month row or when the user is not Prime eligible. The
        // community-bundle flag needs the duration to equal the experiment's value in MONTH units.
        return SubSkuUiModel(
            id = offer.sku,
            formattedSubCost = price.displayPrice,
            monthLength = interval.duration,
            isComplimentaryPrimeRedeemable = isComplimentaryPrimeRedeemable,
            isSelected = selectedSubId?.let { it == offer.sku } ?: (isSelected || !isUserPrimeEligible),
            isThreeMonthsCommunityBundle = interval.duration == experimentHelper.getPopularCommunitySubBundle() && interval.unit == Interval.IntervalUnit.MONTH,
            isPopularDuration = offer.sku == selectedSubId
        )
    }

    // A prime-only offer shows no price and always counts as a single month with a complimentary prime sub
    private fun createPrimeOnlySkuUiModel(subscription: Offer.Subscription, isUserPrimeEligible: Boolean, selectedSubId: String?): SubSkuUiModel {
        // Selection here depends only on Prime eligibility, not on selectedSubId; selectedSubId
        // only affects isPopularDuration.
        return SubSkuUiModel(
            id = subscription.sku,
            formattedSubCost = "",
            monthLength = 1,
            isComplimentaryPrimeRedeemable = true,
            isSelected = isUserPrimeEligible,
            isThreeMonthsCommunityBundle = false,
            isPopularDuration = subscription.sku == selectedSubId
        )
    }

    private fun createSubscribedOverviewSectionUiModel(
        subProductViewModel: SubscriptionProductViewModel,
        subscriptionStatus: ProductSubscriptionStatus.Subscribed,
        badgeAssets: BitmapResult?,
    ): SubscribedOverviewSectionUiModel {
        // When there is no progress data, or no next badge, the section shows the achieved title
        // and no progress label. Otherwise it shows the progress title, with a label computed from
        // tenure, which is itself null when tenure is null.
        val (sectionTitleStringId, progressBarLabel) = if (subProductViewModel.model.subscriberBadgeProgress?.nextBadge == null) {
            R.string.subscription_badge_achieved to null
        } else {
            R.string.subscription_badge_progress to getSubscriptionNextAnniversaryGoal(
                subProductViewModel.model.cumulativeTenureMonths
            )
        }

        return SubscribedOverviewSectionUiModel(
            title = context.getString(R.string.your_subscription),
            subscriptionStatusMessage = subscriptionProductStatusUiHelper.getSubscriptionStatusText(
                productSubscriptionStatus = subscriptionStatus,
                model = subProductViewModel.model.benefit,
                tier = subProductViewModel.model.tier
            ),
            tenureInMonthsMessage = getCumulativeTenureMonthsText(subProductViewModel.model.cumulativeTenureMonths),
            anniversaryCountdownMessage = getSubAnniversaryDaysText(
                subProductViewModel.model.daysRemainingTenure
            ),
            sectionTitle = context.getString(sectionTitleStringId),
            subscribedSubBadgeAssets = badgeAssets,
            progressBarLabel = progressBarLabel,
            manageSubDialogTitle = context.getString(R.string.subscription_manage_button)
        )
    }

    private fun getCumulativeTenureMonthsText(cumulativeTenureMonths: Int?): String? {
        // Null tenure gives null text. The month count is both the plural quantity and the
        // argument, so 4 gives the form for 4 and shows 4.
        return cumulativeTenureMonths?.let {
            context.resources.getQuantityString(
                R.plurals.subscription_tenure,
                it,
                it
            )
        }
    }

    internal fun getSubscriptionNextAnniversaryGoal(cumulativeTenureMonths: Int?): String? {
        // Under nine months the goal is counted in months: 0 goes to 1, 2 goes to 3, 3 to 5 go to
        // 6, and 6 to 8 go to 9. The wording uses a month plural with that value.
        return cumulativeTenureMonths?.let { months ->
            if (months < 9) {
                // This roughly a month later for the 1 month, then everyone after is Anniversary goal on 3 months
                val nextUnit = when {
                    months <= 2 -> months + 1
                    months <= 5 -> 6
                    else -> 9
                }

                context.resources.getQuantityString(R.plurals.subscription_next_month_anniversary, nextUnit, nextUnit)
            } else {
                // Examples: 10 months gives years 0 and remainder 10, so the goal is 1.0. 14
                // months gives 1 and 2, so the goal is 1.5. 20 months gives 1 and 8, so the goal
                // is 2.0. The years > 0 guard keeps 9 to 11 months from producing 0.5.
                val years = months / 12
                val remainingMonths = months % 12

                // If their remainingMonths is under 6, then the next anniversary is the half-year mark, otherwise the next full year
                val nextAnniversaryYearNumber = if (years > 0 && remainingMonths < 6) years.toDouble() + 0.5 else years.toDouble() + 1

                // Exactly one fraction digit is always shown, so whole years read as 1.0 or 2.0 in
                // the locale's number format.
                val nextAnniversaryMessage = NumberFormatUtil.localizedFormatForDouble(
                    number = nextAnniversaryYearNumber,
                    maxFractionDigits = 1,
                    minFractionDigits = 1
                )

                // The plural form is picked from the rounded-up year count, so 1.5 picks the form
                // for 2. The displayed number is the formatted string.
                context.resources.getQuantityString(
                    R.plurals.subscription_next_year_anniversary_v2,
                    ceil(nextAnniversaryYearNumber).toInt(),
                    nextAnniversaryMessage
                )
            }
        }
    }

    private fun getSubAnniversaryDaysText(daysLeft: Int?): String? {
        // Null days give null text. Otherwise the day count is both the plural quantity and the
        // format argument.
        return daysLeft?.let {
            context.resources.getQuantityString(R.plurals.subscription_anniversary, it, it)
        }
    }
}
