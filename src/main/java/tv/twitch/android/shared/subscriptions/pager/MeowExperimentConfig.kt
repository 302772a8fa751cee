package tv.twitch.android.shared.subscriptions.pager

/**
 * Only CONTROL hides the subscription presenter on entering the Google purchase flow, and no entry
 * uses the new subscription presenter with the old gift presenter.
 */
enum class MeowExperimentConfig(
    val useMeowSubscriptionPresenter: Boolean,
    val useMeowGiftPresenter: Boolean,
    val shouldHideSubscriptionPresenterOnEnteringGooglePurchaseFlow: Boolean
) {
    // In the control state, use the old presenter
    CONTROL(
        useMeowSubscriptionPresenter = false,
        useMeowGiftPresenter = false,
        shouldHideSubscriptionPresenterOnEnteringGooglePurchaseFlow = true
    ),

    // In this state, both the new sub presenter and the new gift presenter are used
    MEOW_SUB_EXPERIMENT_ENABLED(
        useMeowSubscriptionPresenter = true,
        useMeowGiftPresenter = true,
        shouldHideSubscriptionPresenterOnEnteringGooglePurchaseFlow = false
    ),

    // In this state, only the new gift presenter is used; the subscription presenter is unchanged
    MEOW_GIFT_EXPERIMENT_ENABLED(
        useMeowSubscriptionPresenter = false,
        useMeowGiftPresenter = true,
        shouldHideSubscriptionPresenterOnEnteringGooglePurchaseFlow = false
    )
}
