/*
 * Draws a colour wheel whose layout comes from a pluggable renderer, and lets the user pick one of
 * its circles. drawWheel renders into a cached bitmap whenever size, renderer or density changes,
 * then snaps the selection onto the nearest circle of the new layout. Touches pick the circle
 * nearest the finger, and only lifting the finger notifies listeners. setInitialColor snaps the
 * stored colour to that circle, while setSelectedColor keeps the exact colour and only marks the
 * circle.
 */
package talsato.dualphotoframes.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import talsato.dualphotoframes.colorpicker.builder.Pa_ColorWheelRendererBuilder;
import talsato.dualphotoframes.colorpicker.renderer.Pa_ColorCircle;
import talsato.dualphotoframes.colorpicker.renderer.Pa_ColorWheelRenderOption;
import talsato.dualphotoframes.colorpicker.renderer.Pa_ColorWheelRenderer;

/**
 * A square colour wheel. The wheel is drawn into a bitmap whenever the size, type or density
 * changes; a touch selects the circle nearest to the finger, and lifting the finger tells the
 * listeners the selected colour.
 */
public class Pa_ColorPickerView extends View {

	public enum WHEEL_TYPE {
		FLOWER, CIRCLE
	}

	private Pa_ColorWheelRenderer renderer = Pa_ColorWheelRendererBuilder.getRenderer(WHEEL_TYPE.FLOWER);
	private int density = 10;
	private Bitmap wheel;
	private Pa_ColorCircle currentCircle;
	private int selectedColor = Color.WHITE;
	private final List<Pa_OnColorSelectedListener> listeners = new ArrayList<>();
	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Pa_ColorPickerView(Context context) {
		super(context);
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	public void setRenderer(Pa_ColorWheelRenderer renderer) {
		this.renderer = renderer;
		drawWheel();
	}

	public void setDensity(int density) {
		// Values below 2 are raised to 2.
		this.density = Math.max(2, density);
		drawWheel();
	}

	/** Selects the circle nearest to the colour (or the colour itself until the wheel is laid out). */
	public void setInitialColor(int color) {
		selectedColor = color;
		currentCircle = nearestByColor(color);
		if (currentCircle != null)
			selectedColor = currentCircle.color;
		invalidate();
	}

	/** Takes the colour exactly, marking the circle nearest to it. */
	public void setSelectedColor(int color) {
		selectedColor = color;
		currentCircle = nearestByColor(color);
		invalidate();
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public void addOnColorSelectedListener(Pa_OnColorSelectedListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
		// With an unspecified side the other side is used, e.g. unspecified width and exact height
		// 300 give 300 by 300.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
			w = h;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
			h = w;
		int size = Math.min(w, h);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		drawWheel();
	}

	/** Renders the wheel and moves the selection onto its nearest circle. */
	private void drawWheel() {
		if (getWidth() <= 0 || getHeight() <= 0)
			return;
		// The bitmap is kept while the size stays the same and is only cleared.
		if (wheel == null || wheel.getWidth() != getWidth() || wheel.getHeight() != getHeight())
			wheel = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		wheel.eraseColor(Color.TRANSPARENT);
		Pa_ColorWheelRenderOption option = renderer.getRenderOption();
		option.density = density;
		// Stroke width of 1dp in pixels.
		option.strokeWidth = getResources().getDisplayMetrics().density;
		option.targetCanvas = new Canvas(wheel);
		renderer.initWith(option);
		renderer.draw();
		// Circle positions change with size, density or renderer, so the selection is matched
		// against the new circles.
		setInitialColor(selectedColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (wheel != null)
			canvas.drawBitmap(wheel, 0, 0, null);
		if (currentCircle != null) {
			// Black ring on light colours, white on saturated ones.
			markerPaint.setColor(currentCircle.hsv[1] < 0.5f ? Color.BLACK : Color.WHITE);
			// The ring sits one stroke width outside the circle so it does not cover the colour.
			canvas.drawCircle(currentCircle.x, currentCircle.y, currentCircle.radius + markerPaint.getStrokeWidth(), markerPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Cancel and other actions go to View's default handling.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
			return super.onTouchEvent(event);
		Pa_ColorCircle nearest = null;
		// Linear search; comparing squared distances gives the same nearest circle as true
		// distances.
		for (Pa_ColorCircle circle : renderer.getColorCircleList())
			if (nearest == null || circle.sqDist(event.getX(), event.getY()) < nearest.sqDist(event.getX(), event.getY()))
				nearest = circle;
		if (nearest != null) {
			currentCircle = nearest;
			selectedColor = nearest.color;
			invalidate();
		}
		// Only the final colour of a drag is reported, not every move.
		if (action == MotionEvent.ACTION_UP)
			for (Pa_OnColorSelectedListener listener : listeners)
				listener.onColorSelected(selectedColor);
		return true;
	}

	/** Nearest circle in the hue/saturation plane, where the wheel itself lives. */
	private Pa_ColorCircle nearestByColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Hue becomes the angle and saturation the radius; value is ignored, so colours that
		// differ only in brightness match the same circle, e.g. pure red maps to (1, 0).
		double x = hsv[1] * Math.cos(Math.toRadians(hsv[0])), y = hsv[1] * Math.sin(Math.toRadians(hsv[0]));
		Pa_ColorCircle nearest = null;
		double best = Double.MAX_VALUE;
		for (Pa_ColorCircle circle : renderer.getColorCircleList()) {
			double cx = circle.hsv[1] * Math.cos(Math.toRadians(circle.hsv[0])) - x;
			double cy = circle.hsv[1] * Math.sin(Math.toRadians(circle.hsv[0])) - y;
			// A strict comparison keeps the first of equally near circles.
			if (cx * cx + cy * cy < best) {
				best = cx * cx + cy * cy;
				nearest = circle;
			}
		}
		return nearest;
	}
}
