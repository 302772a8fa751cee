/*
 * Pairs each custom view's attribute set with the positions of its entries. Each int array lists
 * the attribute ids passed to obtainStyledAttributes, and each ViewName_attr field is the index in
 * the resulting TypedArray where that attribute's value sits. The index fields must match the
 * array order; for example InteractiveRowView_android_title is 1, so it reads the second entry of
 * the InteractiveRowView array.
 */
package tv.twitch.android.shared.ui.elements;

public final class R$styleable {
  public static int[] AspectRatioMaintainingNetworkImageWidget = new int[] { 16843039, 16843040, 2130969839 };
  
  public static int AspectRatioMaintainingNetworkImageWidget_android_maxHeight = 1;
  
  public static int AspectRatioMaintainingNetworkImageWidget_android_maxWidth = 0;
  
  public static int AspectRatioMaintainingNetworkImageWidget_scaleBy = 2;
  
  public static int[] DraggableConstraintLayout_Layout = new int[] { 2130969489 };
  
  public static int DraggableConstraintLayout_Layout_layout_isDraggable = 0;
  
  public static int[] IndexIndicator = new int[] { 2130969124, 2130969125, 2130969862, 2130970192 };
  
  /**
   * Eight attributes, read at indices 0 through 7 by InteractiveRowView.init into a map keyed by
   * those same indices.
   */
  public static int[] InteractiveRowView = new int[] { 16842754, 16843233, 2130968638, 2130969099, 2130969321, 2130969332, 2130969418, 2130969861 };
  
  public static int InteractiveRowView_alternateIcon = 2;
  
  public static int InteractiveRowView_android_icon = 0;
  
  public static int InteractiveRowView_android_title = 1;
  
  public static int InteractiveRowView_description = 3;
  
  public static int InteractiveRowView_hideSeparator = 4;
  
  public static int InteractiveRowView_iconColor = 5;
  
  public static int InteractiveRowView_layoutResourceId = 6;
  
  public static int InteractiveRowView_selectedIcon = 7;
  
  /**
   * Read by LabeledCheckBox.init after the separate selectable set; index 0 is the icon, 1 the
   * text, 2 the text size.
   */
  public static int[] LabeledCheckBox = new int[] { 16842754, 2130970029, 2130970093 };
  
  public static int LabeledCheckBox_android_icon = 0;
  
  public static int LabeledCheckBox_text = 1;
  
  public static int LabeledCheckBox_textSize = 2;
  
  public static int[] LoadingIconButton = new int[] { 2130969344, 2130970121 };
  
  public static int LoadingIconButton_image = 0;
  
  public static int LoadingIconButton_tint = 1;
  
  public static int[] NetworkImageWidget = new int[] { 2130969111, 2130969224, 2130969238, 2130969752 };
  
  public static int NetworkImageWidget_display = 0;
  
  public static int NetworkImageWidget_fallback = 1;
  
  public static int NetworkImageWidget_fitCenter = 2;
  
  public static int NetworkImageWidget_placeholder = 3;
  
  public static int[] ObscuredNetworkImageWidget = new int[] { 2130969553 };
  
  public static int[] SquareNetworkImageWidget = new int[] { 2130970201 };
  
  public static int SquareNetworkImageWidget_useWidth = 0;
  
  public static int[] StatusIndicator = new int[] { 2130969957, 2130969958, 2130969959 };
  
  public static int StatusIndicator_statusIndicatorAnimate = 0;
  
  public static int StatusIndicator_statusIndicatorSize = 1;
  
  public static int StatusIndicator_statusIndicatorType = 2;
  
  public static int[] VolumeMeterView = new int[] { 2130969888 };
  
  public static int VolumeMeterView_showMarkers = 0;
  
  /**
   * Single-attribute set that both InteractiveRowView and LabeledCheckBox read first, on its own,
   * to get their selected flag.
   */
  public static int[] selectable = new int[] { 2130969859 };
  
  public static int selectable_selected = 0;
  
  private R$styleable() {}
}
