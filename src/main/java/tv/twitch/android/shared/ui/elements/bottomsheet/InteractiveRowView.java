/*
 * Builds a selectable bottom-sheet row from XML attributes: the constructor copies them into a
 * map, inflates the chosen layout into this FrameLayout, binds up to six children by id and
 * applies title, description, icons, tint and separator. updateState derives each child's
 * visibility and the title's typeface from mSelected, mIsAlternateIcon and the current texts, and
 * every setter that changes one of these calls it again. Any child may be missing from a custom
 * layout, so each use checks for null. setEnabled and setLoadingIndicatorVisible work outside
 * updateState, which never undoes them.
 */
package tv.twitch.android.shared.ui.elements.bottomsheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import tv.twitch.android.shared.ui.elements.R;

public class InteractiveRowView extends FrameLayout {
  /**
   * Used when no attribute map exists, as happens with a null AttributeSet or when reading
   * attributes threw before the map was created.
   */
  private static final int DefaultXmlResourceId = R.layout.interactive_row;
  
  /**
   * Icon resource ids taken from XML; -1 marks an attribute that was not set, and
   * hasValidDefaultAndAlternateIcons checks both ids against it.
   */
  private int mAlternateIconResId;
  
  private int mDefaultIconResId;
  
  protected TextView mDescriptionTextView;
  
  protected ImageView mIcon;
  
  protected ProgressBar mLoadingIndicator;
  
  /**
   * Read by updateState; init can set it from the selectable attribute without going through
   * setSelected.
   */
  private boolean mSelected;
  
  protected ImageView mSelectedIcon;
  
  protected View mSeparator;
  
  protected TextView mTitleTextView;
  
  private boolean mIsAlternateIcon;

  /**
   * A color resource id rather than a resolved color; it is resolved with ContextCompat.getColor
   * each time it is applied, so setEnabled(true) can restore it.
   */
  private int colorResource;
  
  public InteractiveRowView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // Set before init because init ends in inflateAndInitChildren, which applies colorResource as
    // the tint and calls updateState.
    this.mIsAlternateIcon = false;
    this.colorResource = tv.twitch.android.core.resources.R.color.icon_clickable;
    init(attributeSet);
  }
  
  public InteractiveRowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    this.mIsAlternateIcon = false;
    this.colorResource = tv.twitch.android.core.resources.R.color.icon_clickable;
    init(attributeSet);
  }
  
  private void init(AttributeSet attributeSet) {
    // Attribute values keyed by their styleable index
    HashMap hashMap = null;
    if (attributeSet != null) {
      TypedArray rowArray;
      try {
        TypedArray selectableArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.selectable);
        if (selectableArray != null) {
          this.mSelected = selectableArray.getBoolean(R.styleable.selectable_selected, false);
          selectableArray.recycle();
        } 
        rowArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.InteractiveRowView);
        if (rowArray != null) {
          hashMap = new HashMap();
          // All eight keys are put, so a fully built map holds every key; absent attributes appear
          // as their defaults: null text, -1 ids, the default layout, false and the icon_clickable
          // color.
          hashMap.put(Integer.valueOf(R.styleable.InteractiveRowView_android_title), rowArray.getText(R.styleable.InteractiveRowView_android_title));
          hashMap.put(Integer.valueOf(R.styleable.InteractiveRowView_description), rowArray.getText(R.styleable.InteractiveRowView_description));
          hashMap.put(Integer.valueOf(R.styleable.InteractiveRowView_android_icon), Integer.valueOf(rowArray.getResourceId(R.styleable.InteractiveRowView_android_icon, -1)));
          hashMap.put(Integer.valueOf(R.styleable.InteractiveRowView_selectedIcon), Integer.valueOf(rowArray.getResourceId(R.styleable.InteractiveRowView_selectedIcon, -1)));
          hashMap.put(Integer.valueOf(R.styleable.InteractiveRowView_alternateIcon), Integer.valueOf(rowArray.getResourceId(R.styleable.InteractiveRowView_alternateIcon, -1)));
          hashMap.put(Integer.valueOf(R.styleable.InteractiveRowView_layoutResourceId), Integer.valueOf(rowArray.getResourceId(R.styleable.InteractiveRowView_layoutResourceId, R.layout.interactive_row)));
          hashMap.put(Integer.valueOf(R.styleable.InteractiveRowView_hideSeparator), Boolean.valueOf(rowArray.getBoolean(R.styleable.InteractiveRowView_hideSeparator, false)));
          hashMap.put(Integer.valueOf(R.styleable.InteractiveRowView_iconColor), Integer.valueOf(rowArray.getResourceId(R.styleable.InteractiveRowView_iconColor, tv.twitch.android.core.resources.R.color.icon_clickable)));
          rowArray.recycle();
        } 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
    inflateAndInitChildren(hashMap);
  }
  
  private void inflateAndInitChildren(HashMap<Integer,Object> attributes) {
    int i = DefaultXmlResourceId;
    if (attributes != null && attributes.containsKey(Integer.valueOf(R.styleable.InteractiveRowView_layoutResourceId)))
      i = ((Integer)attributes.get(Integer.valueOf(R.styleable.InteractiveRowView_layoutResourceId))).intValue(); 
    // With this as the root, the layout's views are attached to the row and the row itself is
    // returned, so the lookups below search all of its content.
    View view = View.inflate(getContext(), i, this);
    // A lookup yields null when the inflated layout lacks that id; the field stays null and later
    // code skips that child.
    this.mTitleTextView = (TextView)view.findViewById(R.id.title_text_view);
    this.mDescriptionTextView = (TextView)view.findViewById(R.id.description_text_view);
    this.mIcon = (ImageView)view.findViewById(R.id.icon);
    this.mSelectedIcon = (ImageView)view.findViewById(R.id.selected_icon);
    this.mLoadingIndicator = (ProgressBar)view.findViewById(R.id.progress_indicator);
    this.mSeparator = view.findViewById(R.id.separator);
    if (attributes != null) {
      if (attributes.containsKey(Integer.valueOf(R.styleable.InteractiveRowView_android_title)))
        setTitle((CharSequence)attributes.get(Integer.valueOf(R.styleable.InteractiveRowView_android_title))); 
      if (attributes.containsKey(Integer.valueOf(R.styleable.InteractiveRowView_description)))
        setDescription((CharSequence)attributes.get(Integer.valueOf(R.styleable.InteractiveRowView_description))); 
      // Without an icon view, the icon ids and colorResource are left as they were.
      if (this.mIcon != null) {
        if (attributes.containsKey(Integer.valueOf(R.styleable.InteractiveRowView_android_icon))) {
          this.mDefaultIconResId = ((Integer)attributes.get(Integer.valueOf(R.styleable.InteractiveRowView_android_icon))).intValue();
          // -1 keeps whatever image the layout itself set on the icon.
          if (this.mDefaultIconResId != -1)
            this.mIcon.setImageResource(this.mDefaultIconResId); 
        } else {
          this.mIcon.setVisibility(View.GONE);
        } 
        if (attributes.containsKey(Integer.valueOf(R.styleable.InteractiveRowView_alternateIcon)))
          this.mAlternateIconResId = ((Integer)attributes.get(Integer.valueOf(R.styleable.InteractiveRowView_alternateIcon))).intValue(); 
        if (attributes.containsKey(Integer.valueOf(R.styleable.InteractiveRowView_iconColor)))
          this.colorResource = (Integer)attributes.get(Integer.valueOf(R.styleable.InteractiveRowView_iconColor));
        // Applied even without an iconColor attribute, in which case icon_clickable is used.
        this.mIcon.setColorFilter(ContextCompat.getColor(getContext(), this.colorResource));
      } 
      if (this.mSelectedIcon != null && attributes.containsKey(Integer.valueOf(R.styleable.InteractiveRowView_selectedIcon))) {
        int selectedIconResId = ((Integer)attributes.get(Integer.valueOf(R.styleable.InteractiveRowView_selectedIcon))).intValue();
        if (selectedIconResId != -1)
          this.mSelectedIcon.setImageResource(selectedIconResId); 
      } 
      if (this.mSeparator != null && attributes.containsKey(Integer.valueOf(R.styleable.InteractiveRowView_hideSeparator))) {
        boolean hideSeparator = ((Boolean)attributes.get(Integer.valueOf(R.styleable.InteractiveRowView_hideSeparator))).booleanValue();
        View separator = this.mSeparator;
        // hideSeparator false forces VISIBLE, overriding any visibility the layout gave the
        // separator.
        int visibility = View.VISIBLE;
        if (hideSeparator)
          visibility = View.GONE; 
        separator.setVisibility(visibility);
      } 
    } 
    // Runs even with a null map, so visibilities match the selected flag and texts once
    // construction ends.
    updateState();
  }
  
  /**
   * Calls super so the View's own selected state updates too, then refreshes the children.
   */
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    this.mSelected = selected;
    updateState();
  }
  
  /**
   * Changes the image only when both icon ids differ from -1; otherwise updateState leaves the
   * icon image as it is.
   */
  public void setIsShowingAlternateIcon(boolean isAlternateIcon) {
    this.mIsAlternateIcon = isAlternateIcon;
    updateState();
  }
  
  /**
   * Returns mSelected, which can differ from the View's own selected state when it came from the
   * XML selectable attribute, since init sets it without super.setSelected.
   */
  public boolean isSelected() {
    return this.mSelected;
  }
  
  public CharSequence getTitle() {
    TextView textView = this.mTitleTextView;
    if (textView != null)
      return textView.getText(); 
    return null;
  }
  
  /**
   * Does nothing without a title view; a null or empty title makes updateState hide the view.
   */
  public void setTitle(CharSequence title) {
    if (this.mTitleTextView != null) {
      this.mTitleTextView.setText(title);
      updateState();
    } 
  }
  
  public CharSequence getDescription() {
    TextView textView = this.mDescriptionTextView;
    if (textView != null)
      return textView.getText(); 
    return null;
  }
  
  public void setDescription(CharSequence description) {
    if (this.mDescriptionTextView != null) {
      this.mDescriptionTextView.setText(description);
      updateState();
    } 
  }
  
  /**
   * updateState never touches the spinner, so it stays as last set here.
   */
  public void setLoadingIndicatorVisible(boolean visible) {
    if (this.mLoadingIndicator == null)
      return; 
    this.mLoadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
  
  /**
   * For example, selected with title "Chat" and an empty description: check icon VISIBLE, leading
   * icon GONE, title VISIBLE and bold, description GONE. Once unselected, the check icon turns
   * INVISIBLE and the leading icon shows again.
   */
  private void updateState() {
    int visibility;
    if (this.mSelectedIcon != null) {
      ImageView imageView = this.mSelectedIcon;
      // INVISIBLE rather than GONE keeps the check icon's space when the row is unselected.
      if (this.mSelected) {
        visibility = View.VISIBLE;
      } else {
        visibility = View.INVISIBLE;
      } 
      imageView.setVisibility(visibility);
    } 
    if (this.mIcon != null) {
      ImageView imageView = this.mIcon;
      if (this.mSelected) {
        // While selected the leading icon is hidden, leaving the check icon in its place.
        visibility = View.GONE;
      } else {
        visibility = View.VISIBLE;
      } 
      imageView.setVisibility(visibility);
      if (hasValidDefaultAndAlternateIcons())
        this.mIcon.setImageResource(this.mIsAlternateIcon ? this.mAlternateIconResId : this.mDefaultIconResId);
    } 
    if (this.mTitleTextView != null) {
      TextView textView = this.mTitleTextView;
      // isEmpty is true for both null and zero-length text.
      if (TextUtils.isEmpty(textView.getText())) {
        visibility = View.GONE;
      } else {
        visibility = View.VISIBLE;
      } 
      textView.setVisibility(visibility);
      this.mTitleTextView.setTypeface(this.mSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    } 
    if (this.mDescriptionTextView != null) {
      TextView textView = this.mDescriptionTextView;
      if (TextUtils.isEmpty(textView.getText())) {
        visibility = View.GONE;
      } else {
        visibility = View.VISIBLE;
      } 
      textView.setVisibility(visibility);
    } 
  }
  
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // 0.3 alpha dims the whole row; the icon tint switches to disabled_icon and returns to
    // colorResource when enabled again.
    setAlpha(enabled ? 1.0F : 0.3F);
    if (mIcon != null)
      if (enabled) {
        mIcon.setColorFilter(ContextCompat.getColor(getContext(), colorResource));
      } else {
        mIcon.setColorFilter(ContextCompat.getColor(getContext(), tv.twitch.android.core.resources.R.color.disabled_icon));
      }
  }
  
  private boolean hasValidDefaultAndAlternateIcons() {
    return (this.mDefaultIconResId != -1 && this.mAlternateIconResId != -1);
  }
}
