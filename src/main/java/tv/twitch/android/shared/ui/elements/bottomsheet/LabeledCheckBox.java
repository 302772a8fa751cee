/*
 * Shows a label with an optional leading image and a checkmark that is visible only while
 * selected. The constructors only store the selected flag, text, text size and icon id from XML,
 * because the child views exist only after onFinishInflate. That method inflates default content
 * when none was given, binds the children, applies and clears the stored values, then calls
 * updateState. Text set before that point is dropped, since setText needs the bound label view.
 */
package tv.twitch.android.shared.ui.elements.bottomsheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import tv.twitch.android.shared.ui.elements.R;

@Deprecated
public class LabeledCheckBox extends ConstraintLayout {
  private ImageView mIcon;
  
  /**
   * XML values held until onFinishInflate applies them; null and 0 mean not given.
   */
  private CharSequence mRequestedText = null;
  
  private float mRequestedTextSizePx = 0.0F;
  
  private int iconResourceId = 0;
  
  private boolean mSelected = false;
  
  private TextView mTextView;
  
  public LabeledCheckBox(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    init(attributeSet);
  }
  
  public LabeledCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    init(attributeSet);
  }
  
  private void init(AttributeSet attributeSet) {
    if (attributeSet != null) {
      TypedArray typedArray = null;
      try {
        typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.selectable);
        this.mSelected = typedArray.getBoolean(R.styleable.selectable_selected, false);
        typedArray.recycle();
        // Nulling after recycle keeps the finally block from recycling the first array a second
        // time if the second read throws.
        typedArray = null;
        typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.LabeledCheckBox);
        this.mRequestedText = typedArray.getText(R.styleable.LabeledCheckBox_text);
        this.mRequestedTextSizePx = typedArray.getDimension(R.styleable.LabeledCheckBox_textSize, 0.0F);
        // 0 means no icon attribute, so onFinishInflate leaves the leading image as the layout set
        // it.
        this.iconResourceId = typedArray.getResourceId(R.styleable.LabeledCheckBox_android_icon, 0);
      } finally {
        if (typedArray != null)
          typedArray.recycle(); 
      } 
    } 
  }
  
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Children declared inside the XML element are used as they are, in place of the default
    // content.
    if (getChildCount() == 0)
      View.inflate(getContext(), R.layout.label_check_box_content, this); 
    ImageView imageView = (ImageView)findViewById(R.id.checkbox_label_icon);
    this.mTextView = (TextView)findViewById(R.id.checkbox_label);
    this.mIcon = (ImageView)findViewById(R.id.checkbox_icon);
    if (this.mTextView != null) {
      if (this.mRequestedText != null) {
        this.mTextView.setText(this.mRequestedText);
        this.mRequestedText = null;
      } 
      // 0 means no size was given. The unit is pixels, which matches the value getDimension
      // returned.
      if (this.mRequestedTextSizePx != 0.0F) {
        this.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mRequestedTextSizePx);
        this.mRequestedTextSizePx = 0.0F;
      } 
    } 
    if (this.iconResourceId != 0) {
      imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), this.iconResourceId));
      imageView.setVisibility(View.VISIBLE);
    } 
    updateState();
  }
  
  /**
   * Unlike InteractiveRowView, this does not call super.setSelected, so only the checkmark
   * changes.
   */
  public void setSelected(boolean selected) {
    this.mSelected = selected;
    updateState();
  }
  
  public boolean isSelected() {
    return this.mSelected;
  }
  
  public void setText(int resId) {
    // Resolves the string resource first; like the other overload it does nothing before the label
    // is bound.
    setText(getContext().getResources().getText(resId));
  }
  
  public void setText(CharSequence text) {
    if (this.mTextView != null)
      this.mTextView.setText(text); 
  }
  
  public CharSequence getText() {
    TextView textView = this.mTextView;
    if (textView != null)
      return textView.getText(); 
    return null;
  }
  
  private void updateState() {
    if (this.mIcon != null) {
      ImageView imageView = this.mIcon;
      int visibility = View.GONE;
      if (this.mSelected)
        visibility = View.VISIBLE; 
      imageView.setVisibility(visibility);
    } 
  }
}
