/*
 * Implements a 3x3 pattern-lock view: touch events collect cells into an ordered list, and onDraw
 * draws every cell as a ring and joins the picked ones in order. The list pattern and the grid
 * patternDrawLookup change together (addCell sets both, resetPattern clears both), so a cell can
 * be picked at most once. When the finger lifts, the listener gets a copy of the list.
 * showWrongPattern then turns the pattern red and schedules a clear, which a new touch cancels.
 */
package com.mivivel.phtxnjd.lib.widget.gesturetpsd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivivel.phtxnjd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格：手指依次划过的点组成图案，抬起时交给 OnPatternListener
 */
public class LockPatternView extends View {

	/** 九宫格中的一个点，row、column 为 0..2 */
	public static class Cell {
		/**
		 * Shared instances, so Cell.of returns the same object for a given position. A row or
		 * column outside 0..2 makes Cell.of throw ArrayIndexOutOfBoundsException.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}
		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public enum DisplayMode {
		/** 正在绘制或图案正确 */
		Correct,
		/** 图案错误，显示为红色 */
		Wrong
	}

	public interface OnPatternListener {
		void onPatternDetected(List<Cell> pattern);
	}

	private OnPatternListener onPatternListener;
	private ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	private boolean[][] patternDrawLookup = new boolean[3][3];
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean patternInProgress;
	private float inProgressX = -1;
	private float inProgressY = -1;

	private int colorNormal;
	private int colorGreen;
	private int colorRed;
	private int colorLine;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
		colorNormal = a.getColor(R.styleable.LockPatternView_circleNormal, 0xFFBFD3EC);
		colorGreen = a.getColor(R.styleable.LockPatternView_circleGreen, 0xFF3FC380);
		colorRed = a.getColor(R.styleable.LockPatternView_circleRed, 0xFFE74C3C);
		// The line colour falls back to whatever circleGreen resolved to, not to its default, so a
		// themed green also recolours the line.
		colorLine = a.getColor(R.styleable.LockPatternView_line, colorGreen);
		a.recycle();
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		this.onPatternListener = onPatternListener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		resetPattern();
	}

	private final Runnable clearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			clearPattern();
		}
	};

	/** 图案显示为错误，一秒后清除（其间开始画新图案则不再清除） */
	public void showWrongPattern() {
		setDisplayMode(DisplayMode.Wrong);
		postDelayed(clearPatternRunnable, 1000);
	}

	/** 图案转成字符串（每个点为 row*3+column），用于保存和比较 */
	public static String patternToString(List<Cell> pattern) {
		// Null and empty both give an empty string. Each cell is one digit 0..8, so
		// (0,0),(0,1),(0,2),(1,2) gives "0125", the last digit being 1*3+2.
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Cell cell : pattern) {
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}

	private void resetPattern() {
		pattern.clear();
		patternDrawLookup = new boolean[3][3];
		displayMode = DisplayMode.Correct;
		patternInProgress = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The view is made square because detectAndAddHit and onDraw use one cell size, taken from
		// the width, for both axes.
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new stroke first cancels any pending clear from showWrongPattern and wipes the old
			// pattern, so that delayed clear cannot erase the pattern now being drawn.
			removeCallbacks(clearPatternRunnable);
			resetPattern();
			if (detectAndAddHit(x, y)) {
				patternInProgress = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (detectAndAddHit(x, y)) {
				patternInProgress = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A lift with nothing picked sends no callback. Otherwise the cells stay on screen,
			// and the listener gets a copy, so the next resetPattern cannot empty the list it
			// holds.
			if (!pattern.isEmpty()) {
				patternInProgress = false;
				if (onPatternListener != null) {
					onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			resetPattern();
			break;
		default:
			break;
		}
		inProgressX = x;
		inProgressY = y;
		invalidate();
		return true;
	}

	/** 手指落在某个未选的点内时把它加入图案；跳过的中间点一并加入 */
	private boolean detectAndAddHit(float x, float y) {
		// Example with width 300: cellSize is 100, and a touch at (160, 40) gives column 1, row 0,
		// dx 10 and dy -10. The sum of squares is 200, within 35 squared (1225), so cell (0,1) is
		// hit. A slightly negative x truncates to column 0, but its dx then exceeds half a cell,
		// so the radius test rejects it.
		float cellSize = getWidth() / 3f;
		int column = (int) (x / cellSize);
		int row = (int) (y / cellSize);
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return false;
		}
		float dx = x - (column + 0.5f) * cellSize;
		float dy = y - (row + 0.5f) * cellSize;
		float hitRadius = cellSize * 0.35f;
		if (dx * dx + dy * dy > hitRadius * hitRadius || patternDrawLookup[row][column]) {
			return false;
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = row - last.getRow();
			int dColumn = column - last.getColumn();
			// A middle cell exists only when each of |dRow| and |dColumn| is 0 or 2, which this
			// test selects; then the halves are exact. For example, (0,0) to (2,2) passes (1,1),
			// and (2,0) to (0,0) passes (1,0). A move such as (0,0) to (2,1) adds nothing. The
			// middle cell is added before the target to keep the drawn order.
			if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
				int midRow = last.getRow() + dRow / 2;
				int midColumn = last.getColumn() + dColumn / 2;
				if (!patternDrawLookup[midRow][midColumn]) {
					addCell(midRow, midColumn);
				}
			}
		}
		addCell(row, column);
		return true;
	}

	private void addCell(int row, int column) {
		patternDrawLookup[row][column] = true;
		pattern.add(Cell.of(row, column));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellSize = getWidth() / 3f;
		// The ring radius is 0.3 of a cell, a little smaller than the 0.35 hit radius. The Paint
		// is shared, so style, colour and stroke width are set before each draw.
		float radius = cellSize * 0.3f;
		int selectedColor = displayMode == DisplayMode.Wrong ? colorRed : colorGreen;

		paint.setStrokeWidth(cellSize / 30);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float cx = (j + 0.5f) * cellSize;
				float cy = (i + 0.5f) * cellSize;
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(patternDrawLookup[i][j] ? selectedColor : colorNormal);
				canvas.drawCircle(cx, cy, radius, paint);
				if (patternDrawLookup[i][j]) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(cx, cy, radius / 3, paint);
				}
			}
		}

		if (pattern.isEmpty()) {
			return;
		}
		path.reset();
		for (int k = 0; k < pattern.size(); k++) {
			Cell cell = pattern.get(k);
			float cx = (cell.getColumn() + 0.5f) * cellSize;
			float cy = (cell.getRow() + 0.5f) * cellSize;
			if (k == 0) {
				path.moveTo(cx, cy);
			} else {
				path.lineTo(cx, cy);
			}
		}
		if (patternInProgress) {
			path.lineTo(inProgressX, inProgressY);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(cellSize / 15);
		paint.setColor(displayMode == DisplayMode.Wrong ? colorRed : colorLine);
		canvas.drawPath(path, paint);
	}
}
