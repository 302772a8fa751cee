/*
 * Gives typed access to every view of the horizontal stream stats header: four statistics, each
 * shown by a value view, a Footnote label and a plain View overlay, three of them also positioned
 * by a Guideline. inflate creates the layout detached, optionally adds it to a parent and passes
 * the root to bind. bind resolves fifteen children in declaration order, halting at the first
 * absent one and throwing a NullPointerException that names it. When all are found, it returns a
 * binding holding them, the root, and the root again as streamStatsContainer.
 */
package tv.twitch.android.shared.creator.broadcast.stream.stats.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicator;
import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.shared.creator.broadcast.stream.stats.R;

public final class StreamStatsHeaderHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleExtraSmall followerCount;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field; the lookup
   * accepts any view carrying this id.
   */
  @NonNull
  public final View followerCountAccessibilityOverlay;

  @NonNull
  public final Footnote followerCountLabel;

  /**
   * The live status value uses ChannelStatusTextIndicator, unlike the other three statistics,
   * which use TitleExtraSmall.
   */
  @NonNull
  public final ChannelStatusTextIndicator liveStatusIndicator;

  @NonNull
  public final View liveStatusIndicatorAccessibilityOverlay;

  /**
   * Guidelines are bound like any other view and must exist in the layout; a missing one fails
   * bind just as a missing text view does.
   */
  @NonNull
  public final Guideline liveStatusIndicatorGuideline;

  @NonNull
  public final Footnote liveStatusIndicatorLabel;

  @NonNull
  public final TitleExtraSmall sessionTimestamp;

  @NonNull
  public final View sessionTimestampAccessibilityOverlay;

  @NonNull
  public final Guideline sessionTimestampGuideline;

  @NonNull
  public final Footnote sessionTimestampLabel;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout streamStatsContainer;

  @NonNull
  public final TitleExtraSmall viewerCount;

  @NonNull
  public final View viewerCountAccessibilityOverlay;

  @NonNull
  public final Guideline viewerCountGuideline;

  @NonNull
  public final Footnote viewerCountLabel;

  /**
   * Parameters follow field order and bind passes them by position. Swapping two arguments of the
   * same type, such as two Footnote labels, would still compile but bind the wrong views.
   */
  private StreamStatsHeaderHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleExtraSmall followerCount, @NonNull View followerCountAccessibilityOverlay,
      @NonNull Footnote followerCountLabel, @NonNull ChannelStatusTextIndicator liveStatusIndicator,
      @NonNull View liveStatusIndicatorAccessibilityOverlay,
      @NonNull Guideline liveStatusIndicatorGuideline, @NonNull Footnote liveStatusIndicatorLabel,
      @NonNull TitleExtraSmall sessionTimestamp, @NonNull View sessionTimestampAccessibilityOverlay,
      @NonNull Guideline sessionTimestampGuideline, @NonNull Footnote sessionTimestampLabel,
      @NonNull ConstraintLayout streamStatsContainer, @NonNull TitleExtraSmall viewerCount,
      @NonNull View viewerCountAccessibilityOverlay, @NonNull Guideline viewerCountGuideline,
      @NonNull Footnote viewerCountLabel) {
    this.rootView = rootView;
    this.followerCount = followerCount;
    this.followerCountAccessibilityOverlay = followerCountAccessibilityOverlay;
    this.followerCountLabel = followerCountLabel;
    this.liveStatusIndicator = liveStatusIndicator;
    this.liveStatusIndicatorAccessibilityOverlay = liveStatusIndicatorAccessibilityOverlay;
    this.liveStatusIndicatorGuideline = liveStatusIndicatorGuideline;
    this.liveStatusIndicatorLabel = liveStatusIndicatorLabel;
    this.sessionTimestamp = sessionTimestamp;
    this.sessionTimestampAccessibilityOverlay = sessionTimestampAccessibilityOverlay;
    this.sessionTimestampGuideline = sessionTimestampGuideline;
    this.sessionTimestampLabel = sessionTimestampLabel;
    this.streamStatsContainer = streamStatsContainer;
    this.viewerCount = viewerCount;
    this.viewerCountAccessibilityOverlay = viewerCountAccessibilityOverlay;
    this.viewerCountGuideline = viewerCountGuideline;
    this.viewerCountLabel = viewerCountLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamStatsHeaderHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamStatsHeaderHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately below. With
    // attachToParent true, a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.stream_stats_header_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamStatsHeaderHorizontalBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read the last id tried.
    int id;
    // Each null check breaks out of this block with id still set to the view that was not found.
    // For example, if every view up to session_timestamp_accessibility_overlay exists but
    // session_timestamp_guideline is missing, the break happens with id equal to
    // R.id.session_timestamp_guideline. session_timestamp_label and the four viewer views are then
    // never looked up.
    missingId: {
      id = R.id.follower_count;
      TitleExtraSmall followerCount = ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.follower_count_accessibility_overlay;
      View followerCountAccessibilityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (followerCountAccessibilityOverlay == null) {
        break missingId;
      }

      id = R.id.follower_count_label;
      Footnote followerCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (followerCountLabel == null) {
        break missingId;
      }

      id = R.id.live_status_indicator;
      ChannelStatusTextIndicator liveStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusIndicator == null) {
        break missingId;
      }

      id = R.id.live_status_indicator_accessibility_overlay;
      View liveStatusIndicatorAccessibilityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusIndicatorAccessibilityOverlay == null) {
        break missingId;
      }

      id = R.id.live_status_indicator_guideline;
      Guideline liveStatusIndicatorGuideline = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusIndicatorGuideline == null) {
        break missingId;
      }

      id = R.id.live_status_indicator_label;
      Footnote liveStatusIndicatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusIndicatorLabel == null) {
        break missingId;
      }

      id = R.id.session_timestamp;
      TitleExtraSmall sessionTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimestamp == null) {
        break missingId;
      }

      id = R.id.session_timestamp_accessibility_overlay;
      View sessionTimestampAccessibilityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimestampAccessibilityOverlay == null) {
        break missingId;
      }

      id = R.id.session_timestamp_guideline;
      Guideline sessionTimestampGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimestampGuideline == null) {
        break missingId;
      }

      id = R.id.session_timestamp_label;
      Footnote sessionTimestampLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimestampLabel == null) {
        break missingId;
      }

      // No lookup here, so id is left unchanged. The cast runs before the viewer lookups, so a
      // root that is not a ConstraintLayout throws ClassCastException here even when viewer views
      // are also missing.
      ConstraintLayout streamStatsContainer = (ConstraintLayout) rootView;

      id = R.id.viewer_count;
      TitleExtraSmall viewerCount = ViewBindings.findChildViewById(rootView, id);
      if (viewerCount == null) {
        break missingId;
      }

      id = R.id.viewer_count_accessibility_overlay;
      View viewerCountAccessibilityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountAccessibilityOverlay == null) {
        break missingId;
      }

      id = R.id.viewer_count_guideline;
      Guideline viewerCountGuideline = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountGuideline == null) {
        break missingId;
      }

      id = R.id.viewer_count_label;
      Footnote viewerCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountLabel == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null, which is what lets every field
      // carry NonNull.
      return new StreamStatsHeaderHorizontalBinding((ConstraintLayout) rootView, followerCount,
          followerCountAccessibilityOverlay, followerCountLabel, liveStatusIndicator,
          liveStatusIndicatorAccessibilityOverlay, liveStatusIndicatorGuideline,
          liveStatusIndicatorLabel, sessionTimestamp, sessionTimestampAccessibilityOverlay,
          sessionTimestampGuideline, sessionTimestampLabel, streamStatsContainer, viewerCount,
          viewerCountAccessibilityOverlay, viewerCountGuideline, viewerCountLabel);
    }
    // getResourceName gives the name in package:type/entry form, so a missing viewer label yields
    // a message ending in id/viewer_count_label. An id unknown to the resources would instead make
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
