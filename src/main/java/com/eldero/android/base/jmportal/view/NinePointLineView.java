/*
 * Draws a 3x3 gesture lock, records the cells the finger passes over as a string of digits and
 * checks that string as a password. The grid is rebuilt on each measure pass from the view size,
 * with a fallback to the display size and a height saved in the "Weimenhui" preferences. Touches
 * select cells and chain them: each selected cell's targetIndex points to the next selected cell,
 * and onDraw follows that chain from activeCell to draw the lines. When the finger lifts after
 * three or more cells, verifyInput asks GesturePasswordStore about the input according to mode
 * ("FIRST", "LOGIN" or "MODIFY"), updates the hint text and may start another activity or finish
 * this one. The gestureEnded flag makes the next touch event clear the finished gesture instead of
 * extending it.
 */
package com.eldero.android.base.jmportal.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.WebViewHuDong;
import com.eldero.zjws.activity.R;

public class NinePointLineView extends View {
	Context context;
	SharedPreferences weimenhuiPrefs;
	SharedPreferences toolsPrefs;
	int viewWidth, viewHeight;

	Paint outerLinePaint = new Paint();
	Paint innerLinePaint = new Paint();
	Paint textPaint = new Paint();

	Bitmap lockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lock);
	/**
	 * Half the lock image width, used to centre the lock image on a cell and as the base stroke
	 * width of the lines.
	 */
	int lockHalfWidth = lockBitmap.getWidth() / 2;

	Bitmap indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.indicator_lock_area);
	Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ninepointbackground);
	Bitmap guohuiBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guohui);
	Bitmap forgetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.np_forget);
	Bitmap passBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.np_pass2);

	/**
	 * Cell size comes from the indicator image width; hit tests and the grid spacing use it for
	 * both width and height.
	 */
	int cellSize = indicatorBitmap.getWidth();
	int cellHalf = cellSize / 2;
	int guohuiBitmapWidth = guohuiBitmap.getWidth();

	/**
	 * Slots stay null until the first measure pass fills them, which is why drawCells checks each
	 * cell for null.
	 */
	NinePointCell[] cells = new NinePointCell[9];
	/**
	 * Head of the line chain: the first cell selected in the current gesture.
	 */
	NinePointCell activeCell = null;

	/**
	 * Current finger position; 0 in either coordinate stops onDraw from drawing the loose line to
	 * the finger.
	 */
	int touchX, touchY;
	String inputText;
	boolean gestureEnded = false;
	/**
	 * Indexes of the selected cells as digit characters in touch order, for example "048".
	 */
	StringBuffer inputBuffer = new StringBuffer();
	StringBuffer scratchBuffer = new StringBuffer();
	String hintText = "请输入密码";
	Handler handler;
	private boolean retrying = false;
	/**
	 * Lets each instance write the measured height to preferences only once.
	 */
	private boolean needHeightSave = true;

	String passwordKey = "gesture_psw";
	View dialogView;
	EditText answerEdit;

	/**
	 * Centre of the last selected cell, where the loose line to the finger starts; 0 means no cell
	 * is selected yet.
	 */
	private int lineStartX = 0;
	private int lineStartY = 0;
	private String savedPassword;
	private String mode;

	/**
	 * One grid position, with indexes 0 to 8 in row-major order. left and top place the indicator
	 * image, and drawX and drawY place the lock image. targetIndex equals index until a later cell
	 * is chained after this one.
	 */
	private class NinePointCell {
		private boolean selected;
		private int index;
		private int targetIndex;
		private int drawX;
		private int drawY;
		private int left;
		private int top;

		public NinePointCell(int index, int drawX, int drawY, int left, int top) {
			this.index = index;
			this.targetIndex = index;
			this.drawX = drawX;
			this.drawY = drawY;
			this.left = left;
			this.top = top;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public int getIndex() {
			return index;
		}

		public int getDrawX() {
			return drawX;
		}

		public int getDrawY() {
			return drawY;
		}

		public int getLeft() {
			return left;
		}

		public int getTop() {
			return top;
		}

		public int getCenterX() {
			return left + NinePointLineView.this.cellHalf;
		}

		public int getCenterY() {
			return top + NinePointLineView.this.cellHalf;
		}

		public boolean isMoved() {
			return targetIndex != index;
		}

		public int getTargetIndex() {
			return targetIndex;
		}

		public void setTargetIndex(int index) {
			targetIndex = index;
		}

		/**
		 * 返回true，x,y代表的点击在这个Cell里
		 * 
		 * @param x
		 *            点击的x位置
		 * @param y
		 *            点击的y位置
		 * @return 如果点击在当前Cell里，返回true，否则false
		 */
		public boolean hitTest(int x, int y) {
			// Bounds are strict, so a touch exactly on an edge misses; with left 100 and cellSize
			// 200, x must be 101 to 299.
			boolean isInX = false;
			boolean isInY = false;
			if (x > left && x < (left + cellSize)) {
				isInX = true;
			}

			if (y > top && y < (top + cellSize)) {
				isInY = true;
			}
			return isInX && isInY;
		}

	}

	/**
	 * This constructor sets no mode, so the forget-password area stays inactive and no branch in
	 * verifyInput matches.
	 */
	public NinePointLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.WHITE);
		this.context = context;
		initPaints();
		initHandler();
	}

	public NinePointLineView(Context context, String mode, String password) {
		super(context);
		setBackgroundColor(Color.WHITE);
		this.context = context;
		this.mode = mode;
		this.savedPassword = password;
		if ("FIRST".equals(mode)) {
			hintText = "请设定密码";
		} else if ("LOGIN".equals(mode)) {
			hintText = "请输入密码";
		} else {
			hintText = "请输入原密码";
		}
		initPaints();
		initHandler();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		weimenhuiPrefs = context.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		viewWidth = getWidth();
		viewHeight = getHeight();
		// Before the first layout the size can be 0, so the full display size is used instead.
		if (viewWidth == 0 || viewHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			viewWidth = dm.widthPixels;
			viewHeight = dm.heightPixels;
			if (needHeightSave) {
				weimenhuiPrefs.edit().putInt("np_height", viewHeight).commit();
				needHeightSave = false;
			}
			// Both branches rebuild every cell, so a measure pass also drops any selection in
			// progress.
			initCells(cells);
		} else {
			if (needHeightSave) {
				weimenhuiPrefs.edit().putInt("np_height", viewHeight).commit();
				needHeightSave = false;
			}
			initCells(cells);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = getWidth();
		viewHeight = getHeight();
		// The background is scaled to the view size on every draw, which creates a new bitmap each
		// frame.
		canvas.drawBitmap(scaleBitmap(backgroundBitmap, viewWidth, viewHeight), 0, 0, textPaint);

		// textPaint centres the hint horizontally; its baseline is a sixteenth of the height below
		// the top plus the width of the guohui image.
		canvas.drawText(hintText, viewWidth / 2, getHeight() / 16 + guohuiBitmapWidth, textPaint);
		if ("LOGIN".equals(mode)) {
			// Drawn at the same place that onTouchEvent tests for a forget-password tap.
			canvas.drawBitmap(forgetBitmap, 20, viewHeight - 60, textPaint);
		}
		if (touchX != 0 && touchY != 0 && lineStartX != 0 && lineStartY != 0) {
			drawSegment(canvas, lineStartX, lineStartY, touchX, touchY);
		}
		drawCells(canvas);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean onHandle = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			// 点击左下角“忘记密码”区域时弹出验证问题对话框
			if ("LOGIN".equals(mode) && touchX > 10 && touchX < 208 && touchY > getHeight() - 60 && touchY < getHeight() - 10) {
				weimenhuiPrefs = context.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
				toolsPrefs = context.getSharedPreferences("ToolsGroup", Context.MODE_PRIVATE);
				dialogView = LayoutInflater.from(context).inflate(R.layout.ninepointdialog, null);
				new AlertDialog.Builder(context).setTitle("请输入密码验证问题的答案").setIcon(R.drawable.logo).setView(dialogView)
						.setPositiveButton("确定", new NinePointAnswerListener(this)).show();
			}
		}
		// There is no break after the switch, so a lift in the forget area also goes through the
		// gesture logic below. Returning false on ACTION_DOWN makes Android send no more events
		// for that touch, so the touch that clears a finished gesture draws nothing.
		if (this.gestureEnded) {
			resetGesture();
		} else {
			handleTouch(event);
			onHandle = true;
		}
		return onHandle;
	}

	private void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) event.getX();
			int y = (int) event.getY();
			// The first cell hit becomes the head of the chain; if the press misses every cell,
			// ACTION_MOVE sets the head later through its empty-buffer branch.
			for (NinePointCell cell : cells) {
				if (cell.hitTest(x, y)) {
					cell.setSelected(true);
					activeCell = cell;
					lineStartX = cell.getCenterX();
					lineStartY = cell.getCenterY();
					inputBuffer.append(cell.getIndex());
					break;
				}
			}
			// Only the bottom square of the view, as tall as the view is wide, is redrawn.
			invalidate(0, viewHeight - viewWidth, viewWidth, viewHeight);
			break;

		case MotionEvent.ACTION_MOVE:
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			for (NinePointCell cell : cells) {
				// Selected cells are skipped, so each cell joins at most once and the buffer never
				// holds more than nine digits; break adds at most one cell per move event.
				if (cell.hitTest(touchX, touchY) && !cell.isSelected()) {
					cell.setSelected(true);
					lineStartX = cell.getCenterX();
					lineStartY = cell.getCenterY();
					int lastIndex = inputBuffer.length();
					if (lastIndex != 0) {
						// The last digit minus '0' gives the previous cell's index; with buffer
						// "04" and cell 8 hit, cells[4] gets target 8.
						int lastId = inputBuffer.charAt(lastIndex - 1);
						int position = lastId - '0';
						cells[position].setTargetIndex(cell.getIndex());
					} else {
						activeCell = cell;
					}
					inputBuffer.append(cell.getIndex());
					break;
				}
			}
			invalidate(0, viewHeight - viewWidth, viewWidth, viewHeight);
			break;

		case MotionEvent.ACTION_UP:
			touchX = 0;
			touchY = 0;
			lineStartX = 0;
			lineStartY = 0;
			gestureEnded = true;
			invalidate();
			// Three or more cells are checked; shorter gestures are cleared without any message.
			if (inputBuffer.length() > 2) {
				verifyInput();
			} else {
				resetGesture();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			touchX = 0;
			touchY = 0;
			lineStartX = 0;
			lineStartY = 0;
			resetGesture();
			break;
		}
	}

	final void resetGesture() {
		// Setting each targetIndex back to its own index ends the chain, so drawTargetLine draws
		// nothing even though activeCell is kept.
		for (NinePointCell cell : cells) {
			cell.setSelected(false);
			cell.setTargetIndex(cell.getIndex());
		}

		inputBuffer.delete(0, inputBuffer.length());
		scratchBuffer.delete(0, scratchBuffer.length());
		gestureEnded = false;
		invalidate();
	}

	private void initCells(NinePointCell[] cells) {
		// A height saved earlier takes precedence over the current height.
		if (weimenhuiPrefs.getInt("np_height", 0) == 0) {
			viewHeight = this.getHeight();
		} else {
			viewHeight = weimenhuiPrefs.getInt("np_height", 0);
		}
		System.out.println("initPoint height = " + viewHeight);
		int length = cells.length;
		// Example: width 1080, height 1920, cellSize 200 gives a gap of (1080 - 600) / 4 = 120 and
		// top = 840 + 120 - 120 = 840, so the columns start at 120, 440 and 760 and the rows at
		// 840, 1160 and 1480.
		int horizontalGap = (viewWidth - 3 * cellSize) / 4;
		int top = (viewHeight - viewWidth) + horizontalGap - 120;
		// drawX and drawY hold the x and y of the lock image, offset so that it is centred on the
		// cell.
		int drawX = cellHalf + horizontalGap - lockHalfWidth;
		int drawY = cellHalf + top - lockHalfWidth;
		int left = horizontalGap;

		for (int i = 0; i < length; i++) {
			// Indexes 3 and 6 begin a new row: top and drawY move down one step, and left and
			// drawX go back to the first column.
			if (i == 3 || i == 6) {
				top += cellSize + horizontalGap;
				drawX = cellHalf + horizontalGap - lockHalfWidth;
				drawY += cellSize + horizontalGap;
				left = horizontalGap;
			}

			cells[i] = new NinePointCell(i, drawX, drawY, left, top);
			left += cellSize + horizontalGap;
			drawX += cellSize + horizontalGap;

		}

	}

	private void initPaints() {
		setupThickLinePaint(outerLinePaint);
		setupTextPaint(textPaint);
		setupThinLinePaint(innerLinePaint);
	}

	/**
	 * Configures the textPaint field directly; the paint argument is not read.
	 */
	private void setupTextPaint(Paint paint) {
		textPaint.setTextSize(40);
		textPaint.setColor(Color.YELLOW);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.MONOSPACE);
	}

	/**
	 * The outer stroke is as wide as the lock image, and the inner stroke drawn over it by
	 * drawSegment is 5 px narrower.
	 */
	private void setupThickLinePaint(Paint paint) {
		paint.setColor(Color.YELLOW);
		paint.setStrokeWidth(lockBitmap.getWidth());
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	private void setupThinLinePaint(Paint paint) {
		paint.setColor(Color.YELLOW);
		paint.setStrokeWidth(lockBitmap.getWidth() - 5);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	private void drawCells(Canvas canvas) {
		// The lines are drawn first, so the lock and indicator images cover their ends.
		if (activeCell != null) {
			drawTargetLine(canvas, activeCell);
		}
		for (NinePointCell cell : cells) {
			if (cell != null) {
				if (cell.isSelected()) {
					canvas.drawBitmap(lockBitmap, cell.getDrawX(), cell.getDrawY(), null);
				}
				canvas.drawBitmap(indicatorBitmap, cell.getLeft(), cell.getTop(), null);
			}
		}

	}

	private void drawTargetLine(Canvas canvas, NinePointCell cell) {
		// Recursion follows targetIndex until a cell points to itself. The chain is acyclic,
		// because a target is set only to a cell that was not yet selected, so there are at most
		// eight segments.
		if (cell.isMoved()) {
			int targetIndex = cell.getTargetIndex();
			drawSegment(canvas, cell.getCenterX(), cell.getCenterY(), cells[targetIndex].getCenterX(), cells[targetIndex].getCenterY());
			drawTargetLine(canvas, cells[targetIndex]);
		}
	}

	private void drawSegment(Canvas canvas, float startX, float startY, float endX, float endY) {
		canvas.drawLine(startX, startY, endX, endY, outerLinePaint);
		canvas.drawLine(startX, startY, endX, endY, innerLinePaint);
	}

	private void initHandler() {
		handler = new ResetHandler(this);
	}

	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		if (origin == null) {
			return null;
		}
		int height = origin.getHeight();
		int width = origin.getWidth();
		// Separate x and y factors stretch the image to fit exactly; a 540x960 image scaled to
		// 1080x1920 gets a factor of 2.0 on both axes.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
		Bitmap newBitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBitmap;
	}

	private void verifyInput() {
		weimenhuiPrefs = context.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		toolsPrefs = context.getSharedPreferences("ToolsGroup", Context.MODE_PRIVATE);

		String inputPassword = inputBuffer.toString();
		// The caller passes at least three digits, so this check always succeeds from handleTouch.
		if (!"".equals(inputPassword)) {
			
			GesturePasswordStore store = new GesturePasswordStore(context);
			if ("FIRST".equals(mode)) {
				String result = store.checkPsw(inputPassword, mode);
				if ("success".equals(result)) {
					dialogView = LayoutInflater.from(context).inflate(R.layout.ninepointdialog, null);
					new AlertDialog.Builder(context).setTitle("请设置密码验证问题").setIcon(R.drawable.logo).setView(dialogView)
							.setPositiveButton("确定", new SetPasswordListener(this)).show();
				} else if ("need2save".equals(result)) {
					store.saveGesturePsw(inputPassword, mode);
					retrying = true;
					hintText = "再次输入密码";
				} else if ("pwdIswrong".equals(result) && retrying == true) {
					store.clearAll();
					hintText = "密码设定失败，请重新设定！";
					retrying = false;
				} else if ("pwdIswrong".equals(result) && retrying == false) {
					hintText = "密码错误，请重新输入！";
				}
			} else if ("LOGIN".equals(mode)) {

				String result = store.checkPsw(inputPassword, mode);
				if ("success".equals(result)) {
					Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
					hintText = "登录成功";
					// Before leaving, the flag is set and the page details are passed on from the
					// w_ preferences.
					weimenhuiPrefs.edit().putBoolean("isrun_np", true).commit();
					Intent i = new Intent(context, WebViewHuDong.class);
					i.putExtra("url", weimenhuiPrefs.getString("w_url", ""));
					i.putExtra("resouceId", weimenhuiPrefs.getInt("w_resouceId", 0));
					i.putExtra("showtype", weimenhuiPrefs.getString("w_showtype", ""));
					i.putExtra("title", weimenhuiPrefs.getString("w_title", ""));
					context.startActivity(i);
					((Activity) context).finish();
				} else if ("need2save".equals(result)) {
					store.saveGesturePsw(inputPassword, mode);
					retrying = true;
					hintText = "请重新输入一次";
				} else if ("pwdIswrong".equals(result) && retrying == true) {
					store.clearAll();
					hintText = "密码设定失败，请重新设定！";
					retrying = false;
				} else if ("pwdIswrong".equals(result) && retrying == false) {
					hintText = "密码错误，请重新输入！";
				}

			} else if ("MODIFY".equals(mode)) {
				String result = store.checkPsw(inputPassword, mode);
				// Old password confirmed: the gesture is backed up before the new one is asked
				// for.
				if ("modify_check_success".equals(result)) {
					store.backupGesture();
					hintText = "请输入新密码";
				} else if ("modify_need2save".equals(result)) {
					store.saveFirstPsw(inputPassword, mode);
					hintText = "请再输入一次新密码";
				} else if ("modify_check_fail".equals(result)) {
					hintText = "原密码输入错误";
				} else if ("modify_success".equals(result)) {
					store.restoreGesture();
					store.clearOldGesture();
					store.clearFirstPsw();
					hintText = "新密码设置成功";
					((Activity) context).finish();
				} else if ("modify_wrong".equals(result)) {
					store.clearFirstPsw();
					hintText = "新密码设置失败，请重新输入";
				}
			}
		}
		// Every verified gesture ends here, so the selection stays visible until this thread
		// triggers the reset.
		new DelayedResetThread(this).start();
	}
}
