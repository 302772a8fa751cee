/*
 * Binds the detailed leaderboards layout, a LinearLayout with four required children: an
 * ImageView, a TabLayout, a ViewPager and a Button. inflate creates the view from
 * leaderboards_pager_view and hands it to bind. bind finds the children one by one in a fixed
 * order and stops at the first one that is missing. The references are set once and never change,
 * and the tabs and pager are not linked to each other here.
 */
package tv.twitch.android.shared.leaderboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import tv.twitch.android.shared.leaderboards.R;

/**
 * Typed references to the detailed leaderboards: the tabs, the pager of boards, the dismiss button and the contribution button.
 */
public final class LeaderboardsPagerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final TabLayout leaderboardsPagerTabs;

  @NonNull
  public final ViewPager leaderboardsPager;

  @NonNull
  public final Button contributeCtaButton;

  private LeaderboardsPagerViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView dismissButton, @NonNull TabLayout leaderboardsPagerTabs, @NonNull ViewPager leaderboardsPager, @NonNull Button contributeCtaButton) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.leaderboardsPagerTabs = leaderboardsPagerTabs;
    this.leaderboardsPager = leaderboardsPager;
    this.contributeCtaButton = contributeCtaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardsPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with a null parent the root has no layout params, and it is not attached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardsPagerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false here so that the view is added at most once, by the addView below. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.leaderboards_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardsPagerViewBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view is named in the exception.
    int id;
    // The checks run dismiss, tabs, pager, then CTA. If both dismiss_button and
    // contribute_cta_button are missing, only dismiss_button is named, because the search stops at
    // the first miss.
    missingId: {
      id = R.id.dismiss_button;
      // The generic result is typed by the variable it is assigned to. A view of another class
      // under this id fails with ClassCastException rather than a missing-view error.
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.leaderboards_pager_tabs;
      TabLayout leaderboardsPagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardsPagerTabs == null) {
        break missingId;
      }

      id = R.id.leaderboards_pager;
      ViewPager leaderboardsPager = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardsPager == null) {
        break missingId;
      }

      id = R.id.contribute_cta_button;
      Button contributeCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (contributeCtaButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LeaderboardsPagerViewBinding((LinearLayout) rootView, dismissButton, leaderboardsPagerTabs, leaderboardsPager, contributeCtaButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
