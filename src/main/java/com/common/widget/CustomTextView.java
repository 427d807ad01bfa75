/*
 * A text view whose background is one GradientDrawable built from styled attributes: fill color,
 * stroke, and a uniform or per-corner radius. An optional drawable attribute replaces the text
 * with a single image span. A pair of non-zero text colors produces a selected/pressed color list
 * and makes the view clickable. The public setters later change that same GradientDrawable in
 * place. The one-argument constructor skips attribute parsing, so its background is not applied
 * until a setter that calls setBackgroundDrawable runs.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.common.ResourceIds;
import com.common.utils.DensityUtils;

/**
 * 自定义文本，包含设置drawable
 * 
 * 
 */
public class CustomTextView extends AppCompatTextView {
	/**
	 * Shared by the attribute setup and every setter, which change it in place instead of
	 * replacing it.
	 */
	private GradientDrawable background;

	public CustomTextView(Context context) {
		super(context);
		background=new GradientDrawable();

	}
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		background=new GradientDrawable();
		initAttributes(context, attrs);

	}
	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		background=new GradientDrawable();
		initAttributes(context, attrs);
	}
	
	/**
	 * Every attribute defaults to 0 when absent, and 0 later means "not set" for the radii and
	 * text colors.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {

		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.Styleable.customTextView);
		final int solidColor = a.getColor(
				ResourceIds.Styleable.customTextView_textSolidColor, 0);
		final int strokeColor = a.getColor(
				ResourceIds.Styleable.customTextView_textStrokeColor, 0);
		final int radius = a.getDimensionPixelSize(
				ResourceIds.Styleable.customTextView_textRadius, 0);
		final int leftTopRadius = a.getDimensionPixelSize(
				ResourceIds.Styleable.customTextView_textLeftTopRadius, 0);
		final int leftBottomRadius = a.getDimensionPixelSize(
				ResourceIds.Styleable.customTextView_textLeftBottomRadius, 0);
		final int rightTopRadius = a.getDimensionPixelSize(
				ResourceIds.Styleable.customTextView_textRightTopRadius, 0);
		final int rightBottomRadius = a.getDimensionPixelSize(
				ResourceIds.Styleable.customTextView_textRightBottomRadius, 0);
		final int strokeWidth = a.getDimensionPixelSize(
				ResourceIds.Styleable.customTextView_textStrokeWidth, 0);
		final Drawable d = a.getDrawable(ResourceIds.Styleable.customTextView_textDrawable);

		final int normalTextColor = a.getColor(ResourceIds.Styleable.customTextView_textNormalTextColor, 0);
		final int selectedTextColor = a.getColor(ResourceIds.Styleable.customTextView_textSelectedTextColor, 0);

		// All values are read before recycling, because the TypedArray must not be used afterward.
		a.recycle();

		//创建背景
		background.setStroke(strokeWidth, strokeColor);
		background.setColor(solidColor);

		// A uniform radius wins, and per-corner radii apply only when it is 0. For example, radius
		// 0 and leftTop 8 gives the array {8,8,0,0,0,0,0,0}, in GradientDrawable's x/y pairs for
		// top-left, top-right, bottom-right and bottom-left.
		if (radius > 0) {
			background.setCornerRadius(radius);
		} else if (leftTopRadius > 0 || leftBottomRadius > 0
				|| rightTopRadius > 0 || rightBottomRadius > 0) {
			background.setCornerRadii(new float[] { leftTopRadius,
					leftTopRadius, rightTopRadius, rightTopRadius,
					rightBottomRadius, rightBottomRadius, leftBottomRadius,
					leftBottomRadius });
		}

		setBackgroundDrawable(background);

		if (d != null) {
			SpannableString spannable = null;
			ImageSpan span = createImageSpan(d);

			// The placeholder text is covered entirely by the span, so only the image shows, and
			// it replaces any text set in XML.
			spannable = new SpannableString("[icon]");
			spannable.setSpan(span, 0, "[icon]".length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(spannable);
		}
		
		// 0 counts as unset, so fully transparent black cannot be chosen as either color. If
		// either color is 0, the view is made non-clickable and its text color is left unchanged.
		if(normalTextColor != 0 && selectedTextColor != 0){
			this.setClickable(true);
			// ColorStateList uses the first state set that matches, so selected is checked before
			// pressed. The empty set last matches every other state and gives the normal color.
			int[] colors = new int[] {selectedTextColor,selectedTextColor,normalTextColor };
			int[][] states = new int[3][1];
			states[0] = new int[] { android.R.attr.state_selected };
	        states[1] = new int[] { android.R.attr.state_pressed };
	        states[2] = new int[] {};
	        ColorStateList colorList = new ColorStateList(states, colors);
	        
	        this.setTextColor(colorList);
		}
		else{
			this.setClickable(false);
		}
		
	}

	/**
	 * 说明 :根据资源设置drawable
	 */
	public void setTextDrawable(int resId) {
		// A resource id of 0 is ignored and the current text is kept.
		if (resId != 0) {
			SpannableString spannable = null;
			ImageSpan span = createImageSpan(getResources().getDrawable(resId));

			spannable = new SpannableString("[icon]");
			spannable.setSpan(span, 0, "[icon]".length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(spannable);
		}

	}

	private ImageSpan createImageSpan(Drawable d) {
		// A BitmapDrawable is turned into a span from its bitmap. Any other drawable gets its
		// bounds set to its intrinsic size, because ImageSpan draws a drawable within its bounds.
		if (d instanceof BitmapDrawable) {
			return new ImageSpan(getContext(), ((BitmapDrawable) d).getBitmap());
		}
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return new ImageSpan(d);
	}

	/**
	 * 设置背景颜色
	 */
	public void setSolidColor(int color) {
		background.setColor(color);
		setBackgroundDrawable(background);
	}

	/**
	 * The parameter order is left-top, left-bottom, right-top, right-bottom, while the array is
	 * filled in the top-left, top-right, bottom-right, bottom-left order that GradientDrawable
	 * expects.
	 */
	public void setCornerRadii(int leftTopRadius, int leftBottomRadius,
			int rightTopRadius, int rightBottomRadius) {
		background.setCornerRadii(new float[] { leftTopRadius,
				leftTopRadius, rightTopRadius, rightTopRadius,
				rightBottomRadius, rightBottomRadius, leftBottomRadius,
				leftBottomRadius });
		setBackgroundDrawable(background);
	}

	/**
	 * width is in pixels and color is a color resource id that gets resolved. The drawable is not
	 * re-applied here, so the change shows only once this instance is the background.
	 */
	public void setStrokeRes(int width, int color) {
		background.setStroke(width, getResources().getColor(color));
	}

	public void setStrokeColor(int strokeColor) {
		// The stroke width is fixed at 0.5dp converted to pixels. Unlike setStrokeRes, strokeColor
		// is a raw color value.
		background.setStroke(DensityUtils.dp2px(getContext(),0.5f), strokeColor);
	}
	
	/**
	 * Both arguments are color resource ids. They are resolved before the zero check, so the check
	 * applies to the resolved colors.
	 */
	public void setTextColors(int normalTextColor, int selectedTextColor){
		normalTextColor = getResources().getColor(normalTextColor);
		selectedTextColor = getResources().getColor(selectedTextColor);
		if(normalTextColor != 0 && selectedTextColor != 0){
			this.setClickable(true);
			int[] colors = new int[] {selectedTextColor,selectedTextColor,normalTextColor };
			int[][] states = new int[3][1];
			states[0] = new int[] { android.R.attr.state_selected };
	        states[1] = new int[] { android.R.attr.state_pressed };
	        states[2] = new int[] {};
	        ColorStateList colorList = new ColorStateList(states, colors);
	        
	        this.setTextColor(colorList);
		}
		else{
			this.setClickable(false);
		}
	}
}
