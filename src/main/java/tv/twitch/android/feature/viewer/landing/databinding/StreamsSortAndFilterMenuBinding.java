/*
 * Wraps the sort-and-filter menu layout in a typed holder with fields for five action-sheet rows
 * and four checkmarks. Both inflate methods funnel into bind, which looks up every required child
 * by id and builds the holder only if all nine are found. If any is missing, bind throws instead
 * of returning a partial object. The holder keeps no state beyond these view references.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheetTableRow;
import tv.twitch.android.core.ui.kit.primitives.Checkmark;
import tv.twitch.android.feature.viewer.landing.R;

/**
 * Every field is final and set once in the private constructor, so bind is the only way to obtain
 * an instance.
 */
public final class StreamsSortAndFilterMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionSheetTableRow browseSortFilterByTag;

  @NonNull
  public final ActionSheetTableRow browseSortRecentlyStarted;

  @NonNull
  public final ActionSheetTableRow browseSortRecommended;

  @NonNull
  public final ActionSheetTableRow browseSortViewCountAscending;

  @NonNull
  public final ActionSheetTableRow browseSortViewCountDescending;

  /**
   * The four checkmarks are separate views from the rows; this binding does not link a checkmark
   * to a row, so showing or hiding one is up to the caller.
   */
  @NonNull
  public final Checkmark recentlyStartedCheckmark;

  @NonNull
  public final Checkmark recommendedCheckmark;

  @NonNull
  public final Checkmark viewCountAscendingCheckmark;

  @NonNull
  public final Checkmark viewCountDescendingCheckmark;

  private StreamsSortAndFilterMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ActionSheetTableRow browseSortFilterByTag,
      @NonNull ActionSheetTableRow browseSortRecentlyStarted,
      @NonNull ActionSheetTableRow browseSortRecommended,
      @NonNull ActionSheetTableRow browseSortViewCountAscending,
      @NonNull ActionSheetTableRow browseSortViewCountDescending,
      @NonNull Checkmark recentlyStartedCheckmark, @NonNull Checkmark recommendedCheckmark,
      @NonNull Checkmark viewCountAscendingCheckmark,
      @NonNull Checkmark viewCountDescendingCheckmark) {
    this.rootView = rootView;
    this.browseSortFilterByTag = browseSortFilterByTag;
    this.browseSortRecentlyStarted = browseSortRecentlyStarted;
    this.browseSortRecommended = browseSortRecommended;
    this.browseSortViewCountAscending = browseSortViewCountAscending;
    this.browseSortViewCountDescending = browseSortViewCountDescending;
    this.recentlyStartedCheckmark = recentlyStartedCheckmark;
    this.recommendedCheckmark = recommendedCheckmark;
    this.viewCountAscendingCheckmark = viewCountAscendingCheckmark;
    this.viewCountDescendingCheckmark = viewCountDescendingCheckmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and attachToParent false, so the
   * root gets no layout params from a parent.
   */
  @NonNull
  public static StreamsSortAndFilterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamsSortAndFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself; the parent, if any, only
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.streams_sort_and_filter_menu, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so attachToParent true with a null parent throws a
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamsSortAndFilterMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup leaves the block through this label when it fails, which skips the return and
    // reaches the throw below.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      id = R.id.browse_sort_filter_by_tag;
      ActionSheetTableRow browseSortFilterByTag = ViewBindings.findChildViewById(rootView, id);
      if (browseSortFilterByTag == null) {
        break missingId;
      }

      id = R.id.browse_sort_recently_started;
      ActionSheetTableRow browseSortRecentlyStarted = ViewBindings.findChildViewById(rootView, id);
      if (browseSortRecentlyStarted == null) {
        break missingId;
      }

      id = R.id.browse_sort_recommended;
      ActionSheetTableRow browseSortRecommended = ViewBindings.findChildViewById(rootView, id);
      if (browseSortRecommended == null) {
        break missingId;
      }

      id = R.id.browse_sort_view_count_ascending;
      ActionSheetTableRow browseSortViewCountAscending = ViewBindings.findChildViewById(rootView, id);
      if (browseSortViewCountAscending == null) {
        break missingId;
      }

      id = R.id.browse_sort_view_count_descending;
      ActionSheetTableRow browseSortViewCountDescending = ViewBindings.findChildViewById(rootView, id);
      if (browseSortViewCountDescending == null) {
        break missingId;
      }

      id = R.id.recently_started_checkmark;
      Checkmark recentlyStartedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (recentlyStartedCheckmark == null) {
        break missingId;
      }

      id = R.id.recommended_checkmark;
      Checkmark recommendedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (recommendedCheckmark == null) {
        break missingId;
      }

      id = R.id.view_count_ascending_checkmark;
      Checkmark viewCountAscendingCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (viewCountAscendingCheckmark == null) {
        break missingId;
      }

      id = R.id.view_count_descending_checkmark;
      Checkmark viewCountDescendingCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (viewCountDescendingCheckmark == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type makes this cast throw
      // ClassCastException.
      return new StreamsSortAndFilterMenuBinding((LinearLayout) rootView, browseSortFilterByTag,
          browseSortRecentlyStarted, browseSortRecommended, browseSortViewCountAscending,
          browseSortViewCountDescending, recentlyStartedCheckmark, recommendedCheckmark,
          viewCountAscendingCheckmark, viewCountDescendingCheckmark);
    }
    // Example: if the first two rows are found but browse_sort_recommended is not, id holds that
    // id and the message ends with its resource name, such as package:id/browse_sort_recommended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
