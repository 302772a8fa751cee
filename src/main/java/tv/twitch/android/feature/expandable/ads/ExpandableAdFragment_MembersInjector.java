package tv.twitch.android.feature.expandable.ads;

import dagger.MembersInjector;

import tv.twitch.android.feature.expandable.ads.detailpage.AdDetailPagePresenter;
import tv.twitch.android.util.Optional;

/**
 * Sets the fragment's presenter and its ad model by direct field assignment, so those fields must
 * stay visible to this package.
 */
public final class ExpandableAdFragment_MembersInjector implements MembersInjector<ExpandableAdFragment> {
  public static void injectPresenter(ExpandableAdFragment instance, AdDetailPagePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The model arrives wrapped in an Optional and is stored as given, without unwrapping.
   */
  public static void injectExpandableAdModel(ExpandableAdFragment instance,
      Optional<ExpandableAdModel> expandableAdModel) {
    instance.expandableAdModel = expandableAdModel;
  }
}
