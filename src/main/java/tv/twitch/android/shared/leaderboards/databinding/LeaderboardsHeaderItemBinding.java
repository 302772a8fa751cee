/*
 * Holds the nine views of one leaderboards ranking slot under a ConstraintLayout root. The
 * condensed and flat header bindings call bind on each slot view they find. bind looks up every
 * child by id in a fixed order and throws at the first absent one, naming it. inflate builds a
 * standalone slot from its own layout and binds it the same way.
 */
package tv.twitch.android.shared.leaderboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.shared.leaderboards.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

/**
 * Typed references to one ranking slot of the leaderboards header: podium badge or rank icon, contributor, amount (full and condensed) and the suggestion shown in an empty slot.
 */
public final class LeaderboardsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * NetworkImageWidget comes from the shared UI elements image package. Four of the nine fields
   * use it, and the rest are TextViews.
   */
  @NonNull
  public final NetworkImageWidget topContributorBadge;

  @NonNull
  public final NetworkImageWidget contributionRankIcon;

  @NonNull
  public final TextView contributorName;

  @NonNull
  public final TextView contributionSuggestion;

  @NonNull
  public final TextView calloutText;

  /**
   * Every slot carries both the full and the condensed icon and quantity pair. Both are required
   * by bind, and nothing here chooses which one is shown.
   */
  @NonNull
  public final NetworkImageWidget contributionQuantityIcon;

  @NonNull
  public final TextView contributionQuantity;

  @NonNull
  public final NetworkImageWidget contributionQuantityIconCondensed;

  @NonNull
  public final TextView contributionQuantityCondensed;

  /**
   * Private, so a slot binding comes only from bind, after all nine lookups succeeded.
   */
  private LeaderboardsHeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageWidget topContributorBadge, @NonNull NetworkImageWidget contributionRankIcon, @NonNull TextView contributorName, @NonNull TextView contributionSuggestion, @NonNull TextView calloutText, @NonNull NetworkImageWidget contributionQuantityIcon, @NonNull TextView contributionQuantity, @NonNull NetworkImageWidget contributionQuantityIconCondensed, @NonNull TextView contributionQuantityCondensed) {
    this.rootView = rootView;
    this.topContributorBadge = topContributorBadge;
    this.contributionRankIcon = contributionRankIcon;
    this.contributorName = contributorName;
    this.contributionSuggestion = contributionSuggestion;
    this.calloutText = calloutText;
    this.contributionQuantityIcon = contributionQuantityIcon;
    this.contributionQuantity = contributionQuantity;
    this.contributionQuantityIconCondensed = contributionQuantityIconCondensed;
    this.contributionQuantityCondensed = contributionQuantityCondensed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the slot root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardsHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the call returns the slot root, not the parent. Attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.leaderboards_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardsHeaderItemBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.top_contributor_badge;
      // The generic findChildViewById infers NetworkImageWidget from the assignment. A child with
      // this id and another class fails with ClassCastException here, not at the null check.
      NetworkImageWidget topContributorBadge = ViewBindings.findChildViewById(rootView, id);
      if (topContributorBadge == null) {
        break missingId;
      }

      id = R.id.contribution_rank_icon;
      NetworkImageWidget contributionRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (contributionRankIcon == null) {
        break missingId;
      }

      id = R.id.contributor_name;
      TextView contributorName = ViewBindings.findChildViewById(rootView, id);
      if (contributorName == null) {
        break missingId;
      }

      id = R.id.contribution_suggestion;
      TextView contributionSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (contributionSuggestion == null) {
        break missingId;
      }

      id = R.id.callout_text;
      TextView calloutText = ViewBindings.findChildViewById(rootView, id);
      if (calloutText == null) {
        break missingId;
      }

      id = R.id.contribution_quantity_icon;
      NetworkImageWidget contributionQuantityIcon = ViewBindings.findChildViewById(rootView, id);
      if (contributionQuantityIcon == null) {
        break missingId;
      }

      id = R.id.contribution_quantity;
      TextView contributionQuantity = ViewBindings.findChildViewById(rootView, id);
      if (contributionQuantity == null) {
        break missingId;
      }

      // The condensed icon and quantity ids are separate from the full ones, so a layout with only
      // one pair fails bind.
      id = R.id.contribution_quantity_icon_condensed;
      NetworkImageWidget contributionQuantityIconCondensed = ViewBindings.findChildViewById(rootView, id);
      if (contributionQuantityIconCondensed == null) {
        break missingId;
      }

      id = R.id.contribution_quantity_condensed;
      TextView contributionQuantityCondensed = ViewBindings.findChildViewById(rootView, id);
      if (contributionQuantityCondensed == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. A slot root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      return new LeaderboardsHeaderItemBinding((ConstraintLayout) rootView, topContributorBadge, contributionRankIcon, contributorName, contributionSuggestion, calloutText, contributionQuantityIcon, contributionQuantity, contributionQuantityIconCondensed, contributionQuantityCondensed);
    }
    // For example, if only contributor_name is absent, the two icon lookups pass and the message
    // names contributor_name. When a header binding calls this bind, the exception passes up
    // through that header's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
