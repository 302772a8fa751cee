/*
 * Holds final, typed references to the clips_sort_and_filter_menu layout: four ActionSheetTableRow
 * rows for 24 hours, 7 days, 30 days and all time, each paired with a Checkmark, under a
 * LinearLayout root. inflate() builds the view tree and passes its root to bind(), and bind() may
 * also be called on a view inflated elsewhere. bind() resolves the eight children in field order
 * and constructs the binding only if every one exists. Otherwise it throws a NullPointerException
 * carrying the missing view's resource name.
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
 * A view binding for the Clips sort and filter menu.
 */
public final class ClipsSortAndFilterMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the view passed to bind(), cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionSheetTableRow clipSort24Hours;

  @NonNull
  public final Checkmark clipSort24HoursCheckmark;

  @NonNull
  public final ActionSheetTableRow clipSort30Days;

  @NonNull
  public final Checkmark clipSort30DaysCheckmark;

  @NonNull
  public final ActionSheetTableRow clipSort7Days;

  @NonNull
  public final Checkmark clipSort7DaysCheckmark;

  @NonNull
  public final ActionSheetTableRow clipSortAllTime;

  @NonNull
  public final Checkmark clipSortAllTimeCheckmark;

  private ClipsSortAndFilterMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ActionSheetTableRow clipSort24Hours, @NonNull Checkmark clipSort24HoursCheckmark,
      @NonNull ActionSheetTableRow clipSort30Days, @NonNull Checkmark clipSort30DaysCheckmark,
      @NonNull ActionSheetTableRow clipSort7Days, @NonNull Checkmark clipSort7DaysCheckmark,
      @NonNull ActionSheetTableRow clipSortAllTime, @NonNull Checkmark clipSortAllTimeCheckmark) {
    this.rootView = rootView;
    this.clipSort24Hours = clipSort24Hours;
    this.clipSort24HoursCheckmark = clipSort24HoursCheckmark;
    this.clipSort30Days = clipSort30Days;
    this.clipSort30DaysCheckmark = clipSort30DaysCheckmark;
    this.clipSort7Days = clipSort7Days;
    this.clipSort7DaysCheckmark = clipSort7DaysCheckmark;
    this.clipSortAllTime = clipSortAllTime;
    this.clipSortAllTimeCheckmark = clipSortAllTimeCheckmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClipsSortAndFilterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClipsSortAndFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate() only uses parent for layout params; the optional attach follows
    // separately.
    View root = inflater.inflate(R.layout.clips_sort_and_filter_menu, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, else addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClipsSortAndFilterMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run 24 hours, then 30 days, then 7 days, then all time, each row before its
    // checkmark, and id is reassigned before each search. If clip_sort_7_days is present but
    // clip_sort_7_days_checkmark is not, five lookups pass and the sixth breaks with id still
    // holding R.id.clip_sort_7_days_checkmark.
    missingId: {
      id = R.id.clip_sort_24_hours;
      ActionSheetTableRow clipSort24Hours = ViewBindings.findChildViewById(rootView, id);
      if (clipSort24Hours == null) {
        break missingId;
      }

      id = R.id.clip_sort_24_hours_checkmark;
      Checkmark clipSort24HoursCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (clipSort24HoursCheckmark == null) {
        break missingId;
      }

      id = R.id.clip_sort_30_days;
      ActionSheetTableRow clipSort30Days = ViewBindings.findChildViewById(rootView, id);
      if (clipSort30Days == null) {
        break missingId;
      }

      id = R.id.clip_sort_30_days_checkmark;
      Checkmark clipSort30DaysCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (clipSort30DaysCheckmark == null) {
        break missingId;
      }

      id = R.id.clip_sort_7_days;
      ActionSheetTableRow clipSort7Days = ViewBindings.findChildViewById(rootView, id);
      if (clipSort7Days == null) {
        break missingId;
      }

      id = R.id.clip_sort_7_days_checkmark;
      Checkmark clipSort7DaysCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (clipSort7DaysCheckmark == null) {
        break missingId;
      }

      id = R.id.clip_sort_all_time;
      ActionSheetTableRow clipSortAllTime = ViewBindings.findChildViewById(rootView, id);
      if (clipSortAllTime == null) {
        break missingId;
      }

      id = R.id.clip_sort_all_time_checkmark;
      Checkmark clipSortAllTimeCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (clipSortAllTimeCheckmark == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ClipsSortAndFilterMenuBinding((LinearLayout) rootView, clipSort24Hours,
          clipSort24HoursCheckmark, clipSort30Days, clipSort30DaysCheckmark, clipSort7Days,
          clipSort7DaysCheckmark, clipSortAllTime, clipSortAllTimeCheckmark);
    }
    // Resolves the failing int id to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
