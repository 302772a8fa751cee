/*
 * Fills a RecommendationsFeedbackReasonsFragment's injected fields by direct assignment after the
 * fragment already exists. Each static method sets exactly one field, so both fields must be
 * visible from this package.
 */
package tv.twitch.android.shared.recommendations.reasons;

import android.content.ContextWrapper;

import dagger.MembersInjector;

import javax.inject.Named;

public final class RecommendationsFeedbackReasonsFragment_MembersInjector implements MembersInjector<RecommendationsFeedbackReasonsFragment> {
   /**
    * The qualifier selects which ContextWrapper binding is supplied to this field.
    */
   @Named
   public static void injectContextWrapper(RecommendationsFeedbackReasonsFragment instance, ContextWrapper contextWrapper) {
      instance.contextWrapper = contextWrapper;
   }

   public static void injectPresenter(RecommendationsFeedbackReasonsFragment instance, RecommendationsFeedbackReasonsPresenter presenter) {
      instance.presenter = presenter;
   }
}
