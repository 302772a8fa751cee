/*
 * Binds the mentions search results layout: a LinearLayout root and a required
 * HorizontalListRecyclerView. The view tree can come from inflate or be passed straight to bind.
 * Either way, bind checks for the list and throws a NullPointerException naming the missing id
 * instead of returning a partial binding.
 */
package tv.twitch.android.shared.creator.briefs.mentions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.adapters.HorizontalListRecyclerView;
import tv.twitch.android.shared.creator.briefs.mentions.R;

public final class CreatorBriefsMentionsSearchResultsLayoutBinding implements ViewBinding {
  @NonNull
  public final HorizontalListRecyclerView horizontalList;

  @NonNull
  private final LinearLayout rootView;

  private CreatorBriefsMentionsSearchResultsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalListRecyclerView horizontalList) {
    this.rootView = rootView;
    this.horizontalList = horizontalList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorBriefsMentionsSearchResultsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorBriefsMentionsSearchResultsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater create matching layout params. Attachment is handled
    // by the following branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.creator_briefs_mentions_search_results_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorBriefsMentionsSearchResultsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.horizontal_list;
      // Searches only below the root, so a root that is itself the list does not match.
      HorizontalListRecyclerView horizontalList = ViewBindings.findChildViewById(rootView, id);
      if (horizontalList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CreatorBriefsMentionsSearchResultsLayoutBinding((LinearLayout) rootView,
          horizontalList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
