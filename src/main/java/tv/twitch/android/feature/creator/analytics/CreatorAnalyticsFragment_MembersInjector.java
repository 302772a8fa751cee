/*
 * Assigns the presenter and collapsible action bar from Dagger providers to a
 * CreatorAnalyticsFragment's fields. injectMembers pulls one value from each provider and writes
 * the presenter first, then the action bar. The static setters do the same one field at a time,
 * with no null check.
 */
package tv.twitch.android.feature.creator.analytics;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;

public final class CreatorAnalyticsFragment_MembersInjector implements MembersInjector<CreatorAnalyticsFragment> {
  private final Provider<CreatorAnalyticsPresenter> presenterProvider;

  private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;

  public CreatorAnalyticsFragment_MembersInjector(
      Provider<CreatorAnalyticsPresenter> presenterProvider,
      Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider) {
    this.presenterProvider = presenterProvider;
    this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
  }

  @Override
  public void injectMembers(CreatorAnalyticsFragment instance) {
    // get runs once per injection, so a scoped provider can hand the same presenter to more than
    // one fragment.
    injectPresenter(instance, presenterProvider.get());
    injectHasCollapsibleActionBar(instance, hasCollapsibleActionBarProvider.get());
  }
  public static void injectPresenter(CreatorAnalyticsFragment instance,
      CreatorAnalyticsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectHasCollapsibleActionBar(CreatorAnalyticsFragment instance,
      HasCollapsibleActionBar hasCollapsibleActionBar) {
    instance.hasCollapsibleActionBar = hasCollapsibleActionBar;
  }
}
