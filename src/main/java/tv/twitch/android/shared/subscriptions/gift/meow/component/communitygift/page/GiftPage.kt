/*
 * Builds the community gift purchase page in Compose and picks one of three layouts from the view
 * style. GiftPage loads the ghost Lottie animation once and drives its progress from the shared
 * isAnonymousGift state, then passes the same inputs to the chosen layout. Each layout puts a
 * description, an anonymous-gifting toggle row and, if allowed, the ghost animation in a
 * ConstraintLayout header. Below the header it places a bundle list or grid and a terms-of-sale
 * footer. The toggle row writes isAnonymousGift and then reports the new value, and every layout
 * reads that state to show the animation and to pass the flag on to the bundle list or grid.
 */
package tv.twitch.android.shared.subscriptions.gift.meow.component.communitygift.page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.shared.meow.components.typography.MeowBodySmall
import tv.twitch.android.shared.meow.components.typography.primitives.MeowToggle
import tv.twitch.android.shared.meow.tos.MeowTermsOfSale
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.gift.meow.component.communitygift.list.CommunityGiftGrid
import tv.twitch.android.shared.subscriptions.gift.meow.component.communitygift.list.CommunityGiftList
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle
import tv.twitch.android.shared.subscriptions.pub.models.CommunityGiftBundleModel

/**
 * Public entry point. isAnonymousGift is a caller-owned MutableState rather than a plain Boolean,
 * because the toggle row below writes to it directly. Recomposition then updates the animation,
 * the header and the bundle list from that one source.
 */
@Composable
fun GiftPage(
    viewStyle: ViewStyle,
    giftDescriptionString: String,
    anonymousGiftingString: String,
    giftBundleModelList: List<CommunityGiftBundleModel>,
    isAnonymousGift: MutableState<Boolean>,
    allowAnimations: Boolean,
    giftSkuBeingPurchased: String?,
    enableToggle: Boolean,
    giftBundleClick: (CommunityGiftBundleModel) -> Unit,
    giftAnonymouslyOptionToggled: (Boolean) -> Unit,
    popularGiftBundle: Int,
    onTermsOfSaleClicked: () -> Unit = {},
) {
    // The composition is loaded from a raw resource and read through a delegate, so its value is a
    // nullable LottieComposition until loading finishes. The layouts accept LottieComposition? for
    // that reason.
    val ghostAnimationLottieComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(tv.twitch.android.shared.subscriptions.R.raw.anonymous_gifting_ghost_animation)
    )
    // Progress is hoisted here so the three layouts share one animation state instead of each
    // owning its own. It advances only while isAnonymousGift.value is true, and reading that value
    // here makes GiftPage recompose whenever the toggle flips.
    val ghostAnimationProgress by animateLottieCompositionAsState(
        composition = ghostAnimationLottieComposition,
        isPlaying = isAnonymousGift.value
    )

    // The 16 horizontal margin is applied once around whichever layout is chosen, so the layouts
    // add only vertical or inner padding of their own.
    Column(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16))) {
        when (viewStyle) {
            // Portrait phones stack the description above the toggle row and show the bundles in a
            // grid with isLandscape set to false.
            ViewStyle.MEOW_PORTRAIT -> {
                PortraitGiftPage(
                    giftDescriptionString = giftDescriptionString,
                    anonymousGiftingString = anonymousGiftingString,
                    giftBundleModelList = giftBundleModelList,
                    isAnonymousGift = isAnonymousGift,
                    ghostAnimationLottieComposition = ghostAnimationLottieComposition,
                    ghostAnimationProgress = ghostAnimationProgress,
                    allowAnimations = allowAnimations,
                    giftSkuBeingPurchased = giftSkuBeingPurchased,
                    enableToggle = enableToggle,
                    giftBundleClick = giftBundleClick,
                    giftAnonymouslyOptionToggled = giftAnonymouslyOptionToggled,
                    popularGiftBundle = popularGiftBundle,
                    onTermsOfSaleClicked = onTermsOfSaleClicked,
                )
            }
            // Both tablet styles and full landscape share the side-by-side header and the vertical
            // bundle list.
            ViewStyle.MEOW_PORTRAIT_TABLET,
            ViewStyle.MEOW_LANDSCAPE_TABLET,
            ViewStyle.MEOW_LANDSCAPE_FULL -> {
                LandscapeFullGiftPage(
                    giftDescriptionString = giftDescriptionString,
                    anonymousGiftingString = anonymousGiftingString,
                    giftBundleModelList = giftBundleModelList,
                    isAnonymousGift = isAnonymousGift,
                    ghostAnimationLottieComposition = ghostAnimationLottieComposition,
                    ghostAnimationProgress = ghostAnimationProgress,
                    allowAnimations = allowAnimations,
                    giftSkuBeingPurchased = giftSkuBeingPurchased,
                    enableToggle = enableToggle,
                    giftBundleClick = giftBundleClick,
                    giftAnonymouslyOptionToggled = giftAnonymouslyOptionToggled,
                    popularGiftBundle = popularGiftBundle,
                    onTermsOfSaleClicked = onTermsOfSaleClicked,
                )
            }
            // Half-width landscape uses the same stacked header as portrait but asks the grid for
            // its landscape arrangement.
            ViewStyle.MEOW_LANDSCAPE_HALF -> {
                LandscapeHalfGiftPage(
                    giftDescriptionString = giftDescriptionString,
                    anonymousGiftingString = anonymousGiftingString,
                    giftBundleModelList = giftBundleModelList,
                    isAnonymousGift = isAnonymousGift,
                    ghostAnimationLottieComposition = ghostAnimationLottieComposition,
                    ghostAnimationProgress = ghostAnimationProgress,
                    allowAnimations = allowAnimations,
                    giftSkuBeingPurchased = giftSkuBeingPurchased,
                    enableToggle = enableToggle,
                    giftBundleClick = giftBundleClick,
                    giftAnonymouslyOptionToggled = giftAnonymouslyOptionToggled,
                    popularGiftBundle = popularGiftBundle,
                    onTermsOfSaleClicked = onTermsOfSaleClicked,
                )
            }
            // These styles render nothing, so only the padded, empty Column is emitted.
            ViewStyle.DEFAULT,
            ViewStyle.OVERLAY -> {
            }
        }
    }
}

/**
 * Places the description on the left and the toggle row at the top end in one header. The ghost
 * animation sits between them and the bundles are shown in a vertical list. Unlike the other two
 * layouts, this one keeps the animation in the tree whenever animations are allowed.
 */
@Composable
private fun LandscapeFullGiftPage(
    giftDescriptionString: String,
    anonymousGiftingString: String,
    giftBundleModelList: List<CommunityGiftBundleModel>,
    isAnonymousGift: MutableState<Boolean>,
    ghostAnimationLottieComposition: LottieComposition?,
    ghostAnimationProgress: Float,
    allowAnimations: Boolean,
    giftSkuBeingPurchased: String?,
    enableToggle: Boolean,
    giftBundleClick: (CommunityGiftBundleModel) -> Unit,
    giftAnonymouslyOptionToggled: (Boolean) -> Unit,
    popularGiftBundle: Int,
    onTermsOfSaleClicked: () -> Unit = {},
) {
    Column {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // The three references name the header pieces so that their constraints can point at
            // one another.
            val (descriptionText, anonymousGiftingRow, ghostAnimation) = createRefs()
            MeowBodySmall(
                text = giftDescriptionString,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.margin_8),
                        end = dimensionResource(R.dimen.margin_8),
                        bottom = dimensionResource(R.dimen.margin_8)
                    )
                    .constrainAs(descriptionText) {
                        // The description's top is anchored to the parent and its bottom to the
                        // row's bottom. With fillToConstraints height, the text box stretches to
                        // the toggle row's height, and because its end is tied to the row's start
                        // it only takes the width left of the row.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(anonymousGiftingRow.bottom)
                        end.linkTo(anonymousGiftingRow.start)
                        height = Dimension.fillToConstraints
                        horizontalChainWeight = 0.5f
                    }
            )
            AnonymousGiftingToggleAndLabelRow(
                modifier = Modifier
                    .constrainAs(anonymousGiftingRow) {
                        // The row is pinned to the top end of the header. Without the animation
                        // branch it keeps its own wrapped height.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        if (allowAnimations) {
                            bottom.linkTo(ghostAnimation.bottom)
                            // With animations allowed, height comes from the span between the parent
                            // top and the animation's bottom, not from the row's own content.
                            height = Dimension.fillToConstraints
                        }
                        horizontalChainWeight = 0.5f
                    },
                anonymousGiftingString = anonymousGiftingString,
                isAnonymousGift = isAnonymousGift,
                enableToggle = enableToggle,
                giftAnonymouslyOptionToggled = giftAnonymouslyOptionToggled
            )
            // Here the animation is composed whenever animations are allowed and hidden by alpha
            // instead of being removed. This keeps the header geometry the same in both toggle
            // states, since the row's height depends on the animation's bottom.
            if (allowAnimations) {
                LottieAnimation(
                    composition = ghostAnimationLottieComposition,
                    progress = { ghostAnimationProgress },
                    modifier = Modifier
                        .constrainAs(ghostAnimation) {
                            // Linking both start and end to the parent with a fixed width centres
                            // the 64 by 64 dp square across the header. Its bottom is aligned with
                            // the toggle row's bottom.
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            start.linkTo(parent.start)
                            bottom.linkTo(anonymousGiftingRow.bottom)
                            width = Dimension.value(64.dp)
                            height = Dimension.value(64.dp)
                        }
                        .alpha(if (isAnonymousGift.value) 1f else 0f) // keeps the animation's space while hidden
                )
            }
        }
        // weight(1f, false) measures the list after the header and footer, so it gets only the
        // leftover height. Because fill is false, it may be shorter than that space, which keeps
        // the terms of sale directly under the last bundle instead of at the bottom of the screen.
        CommunityGiftList(
            giftBundleModelList = giftBundleModelList,
            isAnonymousGift = isAnonymousGift.value,
            allowAnimations = allowAnimations,
            giftBundleClick = giftBundleClick,
            giftSkuBeingPurchased = giftSkuBeingPurchased,
            popularGiftBundle = popularGiftBundle,
            modifier = Modifier.weight(1f, false)
        )
        // The footer is the same in all three layouts. It is tagged with the community-gift
        // product type, and its click is forwarded to the caller's handler, which by default does
        // nothing.
        MeowTermsOfSale(
            modifier = Modifier.padding(top = dimensionResource(tv.twitch.android.core.resources.R.dimen.default_margin)),
            productType = CommerceProductType.CommunityGift,
            onTermsOfSaleClicked = onTermsOfSaleClicked,
        )
    }
}

/**
 * Stacks the description above the toggle row and shows the bundles in a grid with isLandscape set
 * to true. Apart from that flag it matches PortraitGiftPage.
 */
@Composable
private fun LandscapeHalfGiftPage(
    giftDescriptionString: String,
    anonymousGiftingString: String,
    giftBundleModelList: List<CommunityGiftBundleModel>,
    isAnonymousGift: MutableState<Boolean>,
    ghostAnimationLottieComposition: LottieComposition?,
    ghostAnimationProgress: Float,
    allowAnimations: Boolean,
    giftSkuBeingPurchased: String?,
    enableToggle: Boolean,
    giftBundleClick: (CommunityGiftBundleModel) -> Unit,
    giftAnonymouslyOptionToggled: (Boolean) -> Unit,
    popularGiftBundle: Int,
    onTermsOfSaleClicked: () -> Unit = {},
) {
    Column {
        // There is no fillMaxWidth here, so the header takes the width the Column gives it. The
        // children with fillToConstraints widths are bounded by that width.
        ConstraintLayout {
            val (descriptionText, anonymousGiftingRow, ghostAnimation) = createRefs()
            MeowBodySmall(
                text = giftDescriptionString,
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.margin_8))
                    .constrainAs(descriptionText) {
                        // The description spans the full header width between the parent's start
                        // and end. Its 8 bottom padding separates it from the row below.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        verticalChainWeight = 0.4f
                    }
            )
            AnonymousGiftingToggleAndLabelRow(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.margin_8))
                    .constrainAs(anonymousGiftingRow) {
                        // The row starts below the description and closes the header at the
                        // parent's bottom. It keeps its wrapped content height while taking the
                        // full width.
                        top.linkTo(descriptionText.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                        verticalChainWeight = 0.6f
                    },
                anonymousGiftingString = anonymousGiftingString,
                isAnonymousGift = isAnonymousGift,
                enableToggle = enableToggle,
                giftAnonymouslyOptionToggled = giftAnonymouslyOptionToggled
            )
            // The animation is composed only while the gift is anonymous and animations are
            // allowed, so it is added and removed instead of faded. It is anchored to the row
            // rather than given space of its own, which leaves the row's size the same either way.
            if (isAnonymousGift.value && allowAnimations) {
                LottieAnimation(
                    composition = ghostAnimationLottieComposition,
                    progress = { ghostAnimationProgress },
                    modifier = Modifier
                        .constrainAs(ghostAnimation) {
                            // The animation's top lines up with the toggle row's top at the end
                            // edge, so it is drawn over the toggle side of the row.
                            top.linkTo(anonymousGiftingRow.top)
                            end.linkTo(parent.end)
                            width = Dimension.value(64.dp)
                            height = Dimension.value(64.dp)
                        }
                )
            }
        }
        // As in the full layout, the weight without fill lets the grid shrink to its content and
        // keeps the footer attached below it. isLandscape true is the only difference from the
        // portrait page.
        CommunityGiftGrid(
            modifier = Modifier.weight(1f, false),
            giftBundleModelList = giftBundleModelList,
            isAnonymousGift = isAnonymousGift.value,
            giftBundleClick = giftBundleClick,
            isLandscape = true,
            allowAnimations = allowAnimations,
            giftSkuBeingPurchased = giftSkuBeingPurchased,
            popularGiftBundle = popularGiftBundle,
        )
        MeowTermsOfSale(
            modifier = Modifier.padding(top = dimensionResource(tv.twitch.android.core.resources.R.dimen.default_margin)),
            productType = CommerceProductType.CommunityGift,
            onTermsOfSaleClicked = onTermsOfSaleClicked,
        )
    }
}

/**
 * The portrait counterpart of LandscapeHalfGiftPage. It has the same stacked header and
 * anonymous-only animation, but its grid uses the non-landscape arrangement.
 */
@Composable
private fun PortraitGiftPage(
    giftDescriptionString: String,
    anonymousGiftingString: String,
    giftBundleModelList: List<CommunityGiftBundleModel>,
    isAnonymousGift: MutableState<Boolean>,
    ghostAnimationLottieComposition: LottieComposition?,
    ghostAnimationProgress: Float,
    allowAnimations: Boolean,
    giftSkuBeingPurchased: String?,
    enableToggle: Boolean,
    giftBundleClick: (CommunityGiftBundleModel) -> Unit,
    giftAnonymouslyOptionToggled: (Boolean) -> Unit,
    popularGiftBundle: Int,
    onTermsOfSaleClicked: () -> Unit = {},
) {
    Column {
        ConstraintLayout {
            val (descriptionText, anonymousGiftingRow, ghostAnimation) = createRefs()
            MeowBodySmall(
                text = giftDescriptionString,
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.margin_8))
                    .constrainAs(descriptionText) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        verticalChainWeight = 0.4f
                    }
            )
            // The row sits under the description with its bottom tied to the header's bottom, so
            // the header ends where the row ends.
            AnonymousGiftingToggleAndLabelRow(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.margin_8))
                    .constrainAs(anonymousGiftingRow) {
                        top.linkTo(descriptionText.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                        verticalChainWeight = 0.6f
                    },
                anonymousGiftingString = anonymousGiftingString,
                isAnonymousGift = isAnonymousGift,
                enableToggle = enableToggle,
                giftAnonymouslyOptionToggled = giftAnonymouslyOptionToggled
            )
            // Leaving the animation out when the gift is not anonymous means no progress is drawn
            // while the shared animation is paused.
            if (isAnonymousGift.value && allowAnimations) {
                LottieAnimation(
                    composition = ghostAnimationLottieComposition,
                    progress = { ghostAnimationProgress },
                    modifier = Modifier
                        .constrainAs(ghostAnimation) {
                            top.linkTo(anonymousGiftingRow.top)
                            end.linkTo(parent.end)
                            width = Dimension.value(64.dp)
                            height = Dimension.value(64.dp)
                        }
                )
            }
        }
        // Passing isLandscape false is what separates this page from the half-landscape one. The
        // weight without fill works as in the other layouts.
        CommunityGiftGrid(
            modifier = Modifier.weight(1f, false),
            giftBundleModelList = giftBundleModelList,
            isAnonymousGift = isAnonymousGift.value,
            giftBundleClick = giftBundleClick,
            isLandscape = false,
            allowAnimations = allowAnimations,
            giftSkuBeingPurchased = giftSkuBeingPurchased,
            popularGiftBundle = popularGiftBundle,
        )
        MeowTermsOfSale(
            modifier = Modifier.padding(top = dimensionResource(tv.twitch.android.core.resources.R.dimen.default_margin)),
            productType = CommerceProductType.CommunityGift,
            onTermsOfSaleClicked = onTermsOfSaleClicked,
        )
    }
}

/**
 * The whole row is one accessible switch. The label and the toggle react to a tap anywhere in the
 * row, and enableToggle disables both the touch handling and the toggle's look.
 */
@Composable
private fun AnonymousGiftingToggleAndLabelRow(
    modifier: Modifier,
    anonymousGiftingString: String,
    isAnonymousGift: MutableState<Boolean>,
    enableToggle: Boolean,
    giftAnonymouslyOptionToggled: (Boolean) -> Unit,
) {
    // onValueChange writes the new value to the shared state before calling the callback, so the
    // callback and any recomposition see the updated flag. The callback receives the value read
    // back from the state, which equals the argument it was given.
    Row(
        modifier = modifier.toggleable(
            value = isAnonymousGift.value,
            onValueChange = {
                isAnonymousGift.value = it
                giftAnonymouslyOptionToggled(isAnonymousGift.value)
            },
            role = Role.Switch,
            enabled = enableToggle,
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label has no click handling of its own and relies on the row's toggleable modifier.
        MeowBodySmall(text = anonymousGiftingString)
        // The toggle gets no change handler and only shows the checked state. Input comes from the
        // row, which avoids a second, separate touch target for the same setting.
        MeowToggle(checked = isAnonymousGift.value, onCheckedChange = null, enabled = enableToggle)
    }
}
