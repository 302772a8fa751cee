/*
 * Chooses which options menu presenter the content fragment gets, based on the briefs eligibility
 * check. Both presenters are injected up front and this factory only picks between them.
 */
package tv.twitch.android.feature.creator.content.fragment

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider

/**
 * Factory for providing the correct [CreatorContentOptionsMenuPresenter] depending on whether the creator
 * can create briefs.
 */
class CreatorContentOptionsMenuPresenterFactory @Inject constructor(
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val creatorContentOptionsMenuPresenterImpl: CreatorContentOptionsMenuPresenterImpl,
    private val creatorContentOptionsMenuPresenterNoOp: CreatorContentOptionsMenuPresenterNoOp,
) {
    /**
     * Eligible creators get the presenter that only hides the activity's items; everyone else gets
     * the one that adds the clips sort item. Eligibility is checked again on each call, so
     * repeated calls can return different presenters.
     */
    fun provideOptionsMenuPresenter(): CreatorContentOptionsMenuPresenter = when {
        creatorBriefsEligibilityProvider.canCreateBriefs() -> creatorContentOptionsMenuPresenterNoOp
        else -> creatorContentOptionsMenuPresenterImpl
    }
}
