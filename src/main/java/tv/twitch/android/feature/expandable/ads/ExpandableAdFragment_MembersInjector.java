/*
 * Fills an ExpandableAdFragment's presenter and its optional ad model from two Providers. The
 * static create method builds an injector from the same pair of providers. injectMembers calls
 * get() on each provider in turn, and the static setters assign the results straight to the
 * fragment's fields.
 */
package tv.twitch.android.feature.expandable.ads;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.feature.expandable.ads.detailpage.AdDetailPagePresenter;
import tv.twitch.android.util.Optional;

public final class ExpandableAdFragment_MembersInjector implements MembersInjector<ExpandableAdFragment> {
  private final Provider<AdDetailPagePresenter> presenterProvider;

  /**
   * Yields an Optional wrapper rather than a bare model, so the fragment's field holds the wrapper
   * whether or not a model is present.
   */
  private final Provider<Optional<ExpandableAdModel>> expandableAdModelProvider;

  public ExpandableAdFragment_MembersInjector(Provider<AdDetailPagePresenter> presenterProvider,
      Provider<Optional<ExpandableAdModel>> expandableAdModelProvider) {
    this.presenterProvider = presenterProvider;
    this.expandableAdModelProvider = expandableAdModelProvider;
  }

  /**
   * Calls the constructor with the same providers and nothing else, so the two ways of building an
   * injector behave the same.
   */
  public static MembersInjector<ExpandableAdFragment> create(
      Provider<AdDetailPagePresenter> presenterProvider,
      Provider<Optional<ExpandableAdModel>> expandableAdModelProvider) {
    return new ExpandableAdFragment_MembersInjector(presenterProvider, expandableAdModelProvider);
  }

  @Override
  public void injectMembers(ExpandableAdFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectExpandableAdModel(instance, expandableAdModelProvider.get());
  }

  public static void injectPresenter(ExpandableAdFragment instance, AdDetailPagePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectExpandableAdModel(ExpandableAdFragment instance,
      Optional<ExpandableAdModel> expandableAdModel) {
    instance.expandableAdModel = expandableAdModel;
  }
}
