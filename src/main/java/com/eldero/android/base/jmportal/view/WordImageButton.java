/*
 * Draws the content description in white, centered both ways, on top of the normal button image. A
 * contentDescription must be set, or toString throws during drawing.
 */
package com.eldero.android.base.jmportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 写字的图片按钮：在底色或图上居中写出 contentDescription 的字，代码仍可把它当 ImageView/ImageButton 取用。
 */
public class WordImageButton extends ImageButton {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The size is 14 scaled pixels, so the text follows the user's font-size setting.
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// ascent is negative, so subtracting ascent and descent and halving centers the glyphs
		// vertically; a height of 100, ascent -14 and descent 4 give a baseline at 55.
		canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
				(getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
	}
}
