/*
 * Binds the onboarding holder layout, whose FrameLayout root holds one FireflyOnboardingViewPager.
 * inflate builds the layout and then calls bind, which finds the pager by its identifier and wraps
 * the root and pager together. getRoot returns that same root view.
 */
package tv.twitch.android.shared.firefly.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingViewPager;
import tv.twitch.android.shared.firefly.onboarding.R;

public final class FireflyFirstTimeEducationHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FireflyOnboardingViewPager fireflyFirstTimeEducationPager;

  private FireflyFirstTimeEducationHolderBinding(@NonNull FrameLayout rootView,
      @NonNull FireflyOnboardingViewPager fireflyFirstTimeEducationPager) {
    this.rootView = rootView;
    this.fireflyFirstTimeEducationPager = fireflyFirstTimeEducationPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FireflyFirstTimeEducationHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent set to false, parent only supplies layout parameters, so the inflated
    // root itself comes back and is attached by hand below.
    View root = inflater.inflate(R.layout.firefly_first_time_education_holder, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FireflyFirstTimeEducationHolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view jump to a single error path, with id still holding the
    // identifier that failed.
    missingId: {
      id = R.id.firefly_first_time_education_pager;
      FireflyOnboardingViewPager fireflyFirstTimeEducationPager =
          (FireflyOnboardingViewPager) ViewBindings.findChildViewById(rootView, id);
      if (fireflyFirstTimeEducationPager == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other root type throws a
      // ClassCastException.
      return new FireflyFirstTimeEducationHolderBinding((FrameLayout) rootView, fireflyFirstTimeEducationPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
