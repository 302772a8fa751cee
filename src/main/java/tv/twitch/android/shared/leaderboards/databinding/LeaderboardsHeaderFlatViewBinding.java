/*
 * Holds three ranking-slot bindings found under a LinearLayout root. bind finds each slot by id in
 * rank order and binds it at once as a LeaderboardsHeaderItemBinding, so a slot missing one of its
 * children throws from that nested bind. inflate builds the flat header layout and passes its root
 * to bind.
 */
package tv.twitch.android.shared.leaderboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.shared.leaderboards.R;

/**
 * Typed references to the flat leaderboards header: three ranking slots in one row.
 */
public final class LeaderboardsHeaderFlatViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over one slot's children. The three slots share this type and are told apart
   * only by id.
   */
  @NonNull
  public final LeaderboardsHeaderItemBinding rank1Contribution;

  @NonNull
  public final LeaderboardsHeaderItemBinding rank2Contribution;

  @NonNull
  public final LeaderboardsHeaderItemBinding rank3Contribution;

  private LeaderboardsHeaderFlatViewBinding(@NonNull LinearLayout rootView, @NonNull LeaderboardsHeaderItemBinding rank1Contribution, @NonNull LeaderboardsHeaderItemBinding rank2Contribution, @NonNull LeaderboardsHeaderItemBinding rank3Contribution) {
    this.rootView = rootView;
    this.rank1Contribution = rank1Contribution;
    this.rank2Contribution = rank2Contribution;
    this.rank3Contribution = rank3Contribution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardsHeaderFlatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardsHeaderFlatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is the new root. addView below then needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.leaderboards_header_flat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardsHeaderFlatViewBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.rank_1_contribution;
      View rank1ContributionView = ViewBindings.findChildViewById(rootView, id);
      if (rank1ContributionView == null) {
        break missingId;
      }
      // The slot is bound right after it is found, so earlier slots are already bound if a later
      // lookup fails.
      LeaderboardsHeaderItemBinding rank1Contribution = LeaderboardsHeaderItemBinding.bind(rank1ContributionView);

      id = R.id.rank_2_contribution;
      View rank2ContributionView = ViewBindings.findChildViewById(rootView, id);
      if (rank2ContributionView == null) {
        break missingId;
      }
      LeaderboardsHeaderItemBinding rank2Contribution = LeaderboardsHeaderItemBinding.bind(rank2ContributionView);

      id = R.id.rank_3_contribution;
      View rank3ContributionView = ViewBindings.findChildViewById(rootView, id);
      if (rank3ContributionView == null) {
        break missingId;
      }
      LeaderboardsHeaderItemBinding rank3Contribution = LeaderboardsHeaderItemBinding.bind(rank3ContributionView);

      // The slot ids match those in the condensed binding, and only the root's class differs. A
      // root that is not a LinearLayout throws ClassCastException here.
      return new LeaderboardsHeaderFlatViewBinding((LinearLayout) rootView, rank1Contribution, rank2Contribution, rank3Contribution);
    }
    // For example, if rank_1_contribution is absent, nothing is bound and the message names
    // rank_1_contribution.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
