/*
 * Holds typed, final references to the views of the category_sort_and_filter_menu layout: three
 * ActionSheetTableRow rows and two Checkmark views under a LinearLayout root. Callers either
 * inflate() the layout or bind() an existing root, and both paths end in bind(). bind() looks each
 * child up by id and calls the private constructor only when all five are found. A missing child
 * ends in a NullPointerException naming the resource, so a returned binding never holds a null
 * field.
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
 * A view binding for the Category ActionSheet menu.
 */
public final class CategorySortAndFilterMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionSheetTableRow browseSortFilterByTag;

  @NonNull
  public final ActionSheetTableRow browseSortRecommended;

  @NonNull
  public final ActionSheetTableRow browseSortViewCountDescending;

  @NonNull
  public final Checkmark recommendedCheckmark;

  @NonNull
  public final Checkmark viewCountDescendingCheckmark;

  private CategorySortAndFilterMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ActionSheetTableRow browseSortFilterByTag,
      @NonNull ActionSheetTableRow browseSortRecommended,
      @NonNull ActionSheetTableRow browseSortViewCountDescending,
      @NonNull Checkmark recommendedCheckmark,
      @NonNull Checkmark viewCountDescendingCheckmark) {
    this.rootView = rootView;
    this.browseSortFilterByTag = browseSortFilterByTag;
    this.browseSortRecommended = browseSortRecommended;
    this.browseSortViewCountDescending = browseSortViewCountDescending;
    this.recommendedCheckmark = recommendedCheckmark;
    this.viewCountDescendingCheckmark = viewCountDescendingCheckmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategorySortAndFilterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySortAndFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops inflate() from attaching; parent only lends layout params, and the attach is
    // done by hand below.
    View root = inflater.inflate(R.layout.category_sort_and_filter_menu, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySortAndFilterMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it still holds the first view not found:
    // if only recommended_checkmark is absent, the first three lookups pass and id ends as
    // R.id.recommended_checkmark.
    missingId: {
      id = R.id.browse_sort_filter_by_tag;
      ActionSheetTableRow browseSortFilterByTag = ViewBindings.findChildViewById(rootView, id);
      if (browseSortFilterByTag == null) {
        break missingId;
      }

      id = R.id.browse_sort_recommended;
      ActionSheetTableRow browseSortRecommended = ViewBindings.findChildViewById(rootView, id);
      if (browseSortRecommended == null) {
        break missingId;
      }

      id = R.id.browse_sort_view_count_descending;
      ActionSheetTableRow browseSortViewCountDescending = ViewBindings.findChildViewById(rootView, id);
      if (browseSortViewCountDescending == null) {
        break missingId;
      }

      id = R.id.recommended_checkmark;
      Checkmark recommendedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (recommendedCheckmark == null) {
        break missingId;
      }

      id = R.id.view_count_descending_checkmark;
      Checkmark viewCountDescendingCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (viewCountDescendingCheckmark == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new CategorySortAndFilterMenuBinding((LinearLayout) rootView, browseSortFilterByTag,
          browseSortRecommended, browseSortViewCountDescending, recommendedCheckmark,
          viewCountDescendingCheckmark);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
