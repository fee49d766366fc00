package com.ralvatec.barcode.frag.libv2.encode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvatec.barcode.frag.libv2.R;

/**
 * Overlay capable of displaying grid of markers which indicates potential square areas.
 */
public class CameraPreviewOverlay extends View {

  /**
   * Listener interface to receive focus requests from {@link CameraPreviewOverlay}.
   */
  public interface OnFocusListener {

    /**
     * Indicates that camera focus to the specified point is requested.
     *
     * @param x The x-coordinate of the focus point.
     * @param y The y-coordinate of the focus point.
     */
    void onFocusRequested(int x, int y);
  }

  // Default constants values

  private static final int DEFAULT_PREFERRED_CELL_SIZE = 48;

  private static final int DEFAULT_MARKER_RADIUS = 2;

  private static final int DEFAULT_HINT_TEXT_SIZE = 12;

  // Cell, marker, circle

  private int preferredCellSize;

  /**
   * These count cells, not markers; each axis draws one more marker than it has cells.
   */
  private int columnCount, rowCount;

  /**
   * Square cell side in pixels. It stays fractional so the columns fill the usable width without
   * rounding drift.
   */
  private float cellSize;

  private int markerRadius;

  private int markerColor;

  private Drawable markerDrawable;

  private Paint markerPaint;

  private boolean markersVisible = true;

  // Hint visibility

  private boolean hintVisible;

  // Size hint

  private String sizeHint;

  private float hintTextSize;

  private int hintTextColor;

  private TextPaint sizeHintTextPaint;

  private StaticLayout sizeHintTextLayout;

  private Drawable sizeHintBackground;

  private Rect sizeHintRect = new Rect();

  // Focus hint

  private String focusHint;

  private TextPaint focusHintTextPaint;

  private StaticLayout focusHintTextLayout;

  private Drawable focusHintBackground;

  private Rect focusHintRect = new Rect();

  private int focusHintTextPadding;

  // Focus logic

  private float touchX;

  private float touchY;

  /**
   * Taken from SystemClock.uptimeMillis(), the same clock the ACTION_UP check reads.
   */
  private long touchTime;

  private long tapTimeout;

  private int touchSlop;

  /**
   * Set on the first ACTION_DOWN and never cleared, so from then on every touch event is consumed.
   */
  private boolean focusing;

  private OnFocusListener onFocusListener;

  /**
   * The radius as configured, kept apart from markerRadius, which a marker drawable overrides.
   * Clearing the drawable restores this value.
   */
  private int radius;

  /**
   * Creates a new instance of the {@link CameraPreviewOverlay}.
   *
   * @param context The context.
   */
  public CameraPreviewOverlay(Context context) {
    super(context);
    init(context, null, 0);
  }

  /**
   * Creates a new instance of the {@link CameraPreviewOverlay}.
   *
   * @param context The context.
   * @param attrs   The attributes of the XML tag that is inflating the {@link CameraPreviewOverlay}.
   */
  public CameraPreviewOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  /**
   * Creates a new instance of the {@link CameraPreviewOverlay}.
   *
   * @param context  The context.
   * @param attrs    The attributes of the XML tag that is inflating the {@link CameraPreviewOverlay}.
   * @param defStyle An attribute in the current theme that contains a reference to a style resource
   *                 that supplies default values for the {@link CameraPreviewOverlay}. Can be
   *                 {@code 0} to not look for defaults.
   */
  public CameraPreviewOverlay(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  /**
   * Implementation of the inherited method.
   *
   * @param canvas the current canvas to draw into
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.save();

    if (markersVisible) {
      drawMarkers(canvas);
    }

    if (hintVisible) {
      drawSizeHint(canvas);
    }

    canvas.restore();

    // Markers and the size hint rectangle carry the padding themselves; focusHintRect is centered
    // on the full view size.
    if (hintVisible) {
      drawFocusHint(canvas);
    }
  }

  /**
   * Implementation of the inherited method.
   *
   * @param w    the width of this view
   * @param h    the height of this view
   * @param oldw the old width of this view
   * @param oldh the old height of this view
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // The cell grid and the size hint rectangle depend on the view width and height.
    resolveCellSize(w, h);

    if (focusHintBackground != null) {
      // The rectangle is centered on the new size. It is guarded because updateFocusHintRect reads
      // the background.
      updateFocusHintRect();
    }
  }

  /**
   * Implementation of the inherited method.
   *
   * @param event the motion event.
   * @return True if the event was handled, false otherwise.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchX = event.getX();
        touchY = event.getY();
        touchTime = SystemClock.uptimeMillis();
        // Returning true for ACTION_DOWN is what makes this view receive the matching ACTION_UP.
        focusing = true;
        break;

      case MotionEvent.ACTION_UP:
        // A tap counts only if the finger stayed strictly within the touch slop on both axes and
        // lifted before the tap timeout.
        boolean inSlopX = Math.abs(event.getX() - touchX) < touchSlop;
        boolean inSlopY = Math.abs(event.getY() - touchY) < touchSlop;
        boolean inSlopTime = (SystemClock.uptimeMillis() - touchTime) < tapTimeout;
        if (inSlopX && inSlopY && inSlopTime) {
          onFocusHintTap((int) event.getX(), (int) event.getY());
        }
        break;

      default:
        // Do nothing
    }

    return focusing || super.onTouchEvent(event);
  }

  /**
   * Returns the preferred size of a cell in pixels.
   * <p>
   * Automatic calculations attempts to use this as a baseline, but with a variance by
   * some pixels. It is possible that guessed cell size by automatic calculations would
   * differ from this value.
   *
   * @return The preferred size of a cell in pixels.
   */
  public int getPreferredCellSize() {
    return preferredCellSize;
  }

  /**
   * Configures the preferred size of a cell in pixels.
   * <p>
   * Automatic calculations attempts to use this as a baseline, but with a variance by
   * some pixels. It is possible that guessed cell size by automatic calculations would
   * differ from this value.
   *
   * @param preferredCellSize The preferred size of a cell in pixels.
   */
  public void setPreferredCellSize(int preferredCellSize) {
    this.preferredCellSize = preferredCellSize;
    resolveCellSize();
    invalidate();
  }

  /**
   * Returns the radius of a marker in pixels.
   *
   * @return The radius of a marker in pixels.
   */
  public int getMarkerRadius() {
    return markerRadius;
  }

  /**
   * Configures the radius of a marker in pixels.
   *
   * @param markerRadius The radius of a marker in pixels.
   */
  public void setMarkerRadius(int markerRadius) {
    this.markerRadius = markerRadius;
    // Kept in step so that a later setMarkerDrawable(null) falls back to this radius.
    radius = markerRadius;
    // The usable grid width subtracts the marker diameter, so the cell size must be recomputed.
    resolveCellSize();
    invalidate();
  }

  /**
   * Returns the flat color of a marker, used if a marker {@link android.graphics.drawable.Drawable}
   * is not specified.
   *
   * @return The flat color of a marker.
   */
  public int getMarkerColor() {
    return markerColor;
  }

  /**
   * Configures the flat color of a marker if a marker {@link android.graphics.drawable.Drawable} is
   * not specified.
   *
   * @param markerColor The flat color of a marker.
   */
  public void setMarkerColor(int markerColor) {
    this.markerColor = markerColor;
    markerPaint.setColor(markerColor);
    invalidate();
  }

  /**
   * Returns the {@link android.graphics.drawable.Drawable} of a marker.
   *
   * @return The {@link android.graphics.drawable.Drawable} of a marker.
   */
  public Drawable getMarkerDrawable() {
    return markerDrawable;
  }

  /**
   * Configures the {@link android.graphics.drawable.Drawable} of a marker.
   *
   * @param markerDrawable The {@link android.graphics.drawable.Drawable} of a marker.
   */
  public void setMarkerDrawable(Drawable markerDrawable) {
    this.markerDrawable = markerDrawable;
    if (markerDrawable != null) {
      // The drawable's half width becomes the radius. A drawable without intrinsic width reports
      // -1, which yields 0.
      markerRadius = markerDrawable.getIntrinsicWidth() / 2;
    } else {
      markerRadius = radius;
    }
    resolveCellSize();
    invalidate();
  }

  /**
   * Checks whether markers would appear when drawing the preview overlay.
   *
   * @return {@code true} if marker are visible (drawn in the view), {@code false} otherwise.
   */
  public boolean isMarkersVisible() {
    return markersVisible;
  }

  /**
   * Configures whether markers would appear when drawing the preview overlay.
   *
   * @param markersVisible {@code true} to make markers appear, {@code false} to hide.
   */
  public void setMarkersVisible(boolean markersVisible) {
    this.markersVisible = markersVisible;
    invalidate();
  }

  /**
   * Returns the size hint text of preview overlay.
   *
   * @return The size hint text of preview overlay.
   */
  public String getSizeHint() {
    return sizeHint;
  }

  /**
   * Configures the size hint text of preview overlay.
   * <p>
   * If {@code null} hint text is specified, hint text will not be drawn.
   *
   * @param sizeHint The size hint text of preview overlay.
   */
  public void setSizeHint(String sizeHint) {
    this.sizeHint = sizeHint;
    if (sizeHint != null) {
      // When the text is null, the old layout is kept but never drawn, because drawSizeHint checks
      // sizeHint first.
      regenerateSizeHintTextLayout();
    }
    invalidate();
  }

  /**
   * Returns the text size for rendering of hint text.
   *
   * @return The text size for rendering of hint text.
   */
  public float getHintTextSize() {
    return hintTextSize;
  }

  /**
   * Configures the text size for rendering of hint text.
   *
   * @param hintTextSize The text size for rendering of hint text.
   */
  public void setHintTextSize(float hintTextSize) {
    this.hintTextSize = hintTextSize;
    sizeHintTextPaint.setTextSize(hintTextSize);
    focusHintTextPaint.setTextSize(hintTextSize);
    if (sizeHint != null) {
      // A StaticLayout keeps text measured with the old size, so it must be rebuilt.
      regenerateSizeHintTextLayout();
    }
    if (focusHint != null && focusHintBackground != null) {
      regenerateFocusHintTextLayout();
    }
    invalidate();
  }

  /**
   * Checks whether hint text and background would appear when drawing the preview overlay.
   *
   * @return {@code true} if hint background and text are visible (drawn in the view), {@code false} otherwise.
   */
  public boolean isHintVisible() {
    return hintVisible;
  }

  /**
   * Configures whether hint text and background would appear when drawing the preview overlay.
   *
   * @param hintVisible {@code true} to make hint background and text appear, {@code false} to
   *                    hide.
   */
  public void setHintVisible(boolean hintVisible) {
    this.hintVisible = hintVisible;
    // Only the hint areas change; markers are unaffected.
    invalidate(sizeHintRect);
    invalidate(focusHintRect);
  }

  /**
   * Returns the text color for rendering of hint text.
   *
   * @return The text color for rendering of hint text.
   */
  public int getHintTextColor() {
    return hintTextColor;
  }

  /**
   * Configures the text color for rendering of hint text.
   *
   * @param hintTextColor The text color for rendering of hint text.
   */
  public void setHintTextColor(int hintTextColor) {
    this.hintTextColor = hintTextColor;
    sizeHintTextPaint.setColor(hintTextColor);
    focusHintTextPaint.setColor(hintTextColor);
    invalidate(sizeHintRect);
    invalidate(focusHintRect);
  }

  /**
   * Returns the size hint text background {@link android.graphics.drawable.Drawable} of preview
   * overlay.
   *
   * @return The size hint text background {@link android.graphics.drawable.Drawable} of preview
   * overlay.
   */
  public Drawable getSizeHintBackground() {
    return sizeHintBackground;
  }

  /**
   * Configures the size hint text background {@link android.graphics.drawable.Drawable} of preview
   * overlay.
   * <p>
   * If {@code null} background is specified, no background is drawn behind the size hint.
   *
   * @param sizeHintBackground The size hint text background {@link android.graphics.drawable.Drawable}
   *                           of preview overlay.
   */
  public void setSizeHintBackground(Drawable sizeHintBackground) {
    this.sizeHintBackground = sizeHintBackground;
    invalidate();
  }

  /**
   * Returns the focus hint text of preview overlay.
   *
   * @return The focus hint text of preview overlay.
   */
  public String getFocusHint() {
    return focusHint;
  }

  /**
   * Configures the focus hint text of preview overlay.
   * <p>
   * If {@code null} hint text is specified, hint text will not be drawn.
   *
   * @param focusHint The focus hint text of preview overlay.
   */
  public void setFocusHint(String focusHint) {
    this.focusHint = focusHint;
    // The layout width comes from the background, so the layout is built only once both are set.
    // setFocusHintBackground builds it if the text arrived first.
    if (focusHint != null && focusHintBackground != null) {
      regenerateFocusHintTextLayout();
    }
    invalidate(focusHintRect);
  }

  /**
   * Returns the focus hint text background {@link android.graphics.drawable.Drawable} of preview
   * overlay.
   *
   * @return The focus hint text of {@link android.graphics.drawable.Drawable} preview overlay.
   */
  public Drawable getFocusHintBackground() {
    return focusHintBackground;
  }

  /**
   * Configures the focus hint text background {@link android.graphics.drawable.Drawable} of preview
   * overlay.
   * <p>
   * If {@code null} background is specified, hint will not be visible on the screen.
   *
   * @param focusHintBackground The focus hint text background {@link android.graphics.drawable.Drawable}
   *                            of preview overlay.
   */
  public void setFocusHintBackground(Drawable focusHintBackground) {
    this.focusHintBackground = focusHintBackground;
    if (focusHintBackground != null) {
      // This must run before the layout is regenerated, because it sets focusHintTextPadding,
      // which the layout width uses.
      updateFocusHintRect();
      if (focusHint != null) {
        regenerateFocusHintTextLayout();
      }
    }
    invalidate();
  }

  /**
   * Sets the instance of {@link CameraPreviewOverlay.OnFocusListener} which would receive
   * focus requests of camera preview overlay.
   *
   * @param onFocusListener The {@link CameraPreviewOverlay.OnFocusListener} instance.
   */
  public void setOnFocusListener(OnFocusListener onFocusListener) {
    this.onFocusListener = onFocusListener;
  }

  // Implementation details

  /**
   * Initializes view's default values and reads the customization attributes.
   *
   * @param context  The context.
   * @param attrs    The attribute set.
   * @param defStyle The custom default style.
   */
  private void init(Context context, AttributeSet attrs, int defStyle) {
    float density = context.getResources().getDisplayMetrics().density;
    // Density-scaled and rounded to nearest. At density 2.625: 48 * 2.625 = 126, plus 0.5
    // truncates to 126; 2 * 2.625 = 5.25, plus 0.5 truncates to 5.
    preferredCellSize = (int) (DEFAULT_PREFERRED_CELL_SIZE * density + 0.5f);
    markerRadius = (int) (DEFAULT_MARKER_RADIUS * density + 0.5f);
    markerColor = 0xFFFF0000;
    hintTextColor = 0xFFFFFFFF;
    hintTextSize = DEFAULT_HINT_TEXT_SIZE * density;

    // Parameters for touch focus logic

    ViewConfiguration viewConfig = ViewConfiguration.get(context);
    touchSlop = viewConfig.getScaledTouchSlop();
    tapTimeout = ViewConfiguration.getTapTimeout();

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CameraPreviewOverlay, R.attr.cameraPreviewOverlayStyle, defStyle);

    // A value of 0 means "not set", so an explicit 0 dimension cannot override the default.
    int attrValue = array.getDimensionPixelSize(R.styleable.CameraPreviewOverlay_preferredCellSize, 0);
    if (attrValue != 0) {
      preferredCellSize = attrValue;
    }

    attrValue = array.getDimensionPixelSize(R.styleable.CameraPreviewOverlay_markerRadius, 0);
    if (attrValue != 0) {
      markerRadius = attrValue;
    }

    // A fully transparent color is 0 as well, so it cannot override the default.
    attrValue = array.getColor(R.styleable.CameraPreviewOverlay_markerColor, 0);
    if (attrValue != 0) {
      markerColor = attrValue;
    }

    Drawable drawAttrValue = array.getDrawable(R.styleable.CameraPreviewOverlay_markerDrawable);
    if (drawAttrValue != null) {
      markerDrawable = drawAttrValue;
      // The drawable's half width replaces any radius read above.
      markerRadius = markerDrawable.getIntrinsicWidth() / 2;
    }

    String strAttrValue = array.getString(R.styleable.CameraPreviewOverlay_sizeHint);
    if (strAttrValue != null) {
      sizeHint = strAttrValue;
    }

    attrValue = array.getDimensionPixelSize(R.styleable.CameraPreviewOverlay_hintTextSize, 0);
    if (attrValue != 0) {
      hintTextSize = attrValue;
    }

    attrValue = array.getColor(R.styleable.CameraPreviewOverlay_hintTextColor, 0);
    if (attrValue != 0) {
      hintTextColor = attrValue;
    }

    drawAttrValue = array.getDrawable(R.styleable.CameraPreviewOverlay_sizeHintBackground);
    if (drawAttrValue != null) {
      sizeHintBackground = drawAttrValue;
    }

    boolean boolAttrValue = array.getBoolean(R.styleable.CameraPreviewOverlay_hintVisible, false);
    if (boolAttrValue) {
      hintVisible = boolAttrValue;
    }

    strAttrValue = array.getString(R.styleable.CameraPreviewOverlay_focusHint);
    if (strAttrValue != null) {
      focusHint = strAttrValue;
    }

    drawAttrValue = array.getDrawable(R.styleable.CameraPreviewOverlay_focusHintBackground);
    if (drawAttrValue != null) {
      focusHintBackground = drawAttrValue;
    }

    // The TypedArray must be recycled once all values have been read.
    array.recycle();

    // Internal state and caching

    markerPaint = new Paint();
    markerPaint.setStyle(Paint.Style.FILL);
    markerPaint.setColor(markerColor);
    markerPaint.setAntiAlias(true);

    sizeHintTextPaint = new TextPaint();
    sizeHintTextPaint.setStyle(Paint.Style.FILL);
    sizeHintTextPaint.setColor(hintTextColor);
    sizeHintTextPaint.setAntiAlias(true);
    sizeHintTextPaint.setSubpixelText(true);
    sizeHintTextPaint.setTextAlign(Paint.Align.CENTER);
    sizeHintTextPaint.setTextSize(hintTextSize);

    focusHintTextPaint = new TextPaint();
    focusHintTextPaint.setStyle(Paint.Style.FILL);
    focusHintTextPaint.setColor(hintTextColor);
    focusHintTextPaint.setAntiAlias(true);
    focusHintTextPaint.setSubpixelText(true);
    focusHintTextPaint.setTextAlign(Paint.Align.CENTER);
    focusHintTextPaint.setTextSize(hintTextSize);
    focusHintTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));

    // Captured after a drawable attribute may have replaced markerRadius, so clearing the drawable
    // later returns to that value.
    radius = markerRadius;

    if (focusHintBackground != null) {
      // The view size is still 0 here, so the rectangle is off-center until onSizeChanged
      // recenters it. The text padding, however, is already correct for the layout built next.
      updateFocusHintRect();
      if (focusHint != null) {
        regenerateFocusHintTextLayout();
      }
    }
  }

  /**
   * Fetches the current dimensions of the view and tries to determine the optimal cell size
   * and positions of size hint and focus hint layouts.
   */
  private void resolveCellSize() {
    resolveCellSize(getWidth(), getHeight());
  }

  /**
   * Tries to determine the optimal cell size and the position of the size hint layout.
   * This is done by matching of view width by possible columns count.
   *
   * @param width  The width of the view in pixels.
   * @param height The height of the view in pixels.
   */
  private void resolveCellSize(int width, int height) {
    float preferredSize = preferredCellSize;
    int gfxWidth = width - getPaddingLeft() - getPaddingRight() - markerRadius * 2;

    float gridWidth;
    int columns, rows;

    float rawColumns = gfxWidth / preferredSize;
    // Both neighbouring column counts are tried. Example: width 1080, no padding, radius 6 gives
    // gfxWidth 1068. With a preferred size of 144, raw columns are 7.42. Seven columns give 152.57
    // (off by 8.57) and eight give 133.5 (off by 10.5), so seven win.
    int moreColumns = (int) Math.ceil(rawColumns);
    int lessColumns = (int) Math.floor(rawColumns);
    float lessColumnsGridWidth = (float) gfxWidth / lessColumns;
    float moreColumnsGridWidth = (float) gfxWidth / moreColumns;
    // Pick the column count whose cell size is closest to the preferred one
    if (Math.abs(lessColumnsGridWidth - preferredSize) < Math.abs(moreColumnsGridWidth - preferredSize)) {
      columns = lessColumns;
      gridWidth = lessColumnsGridWidth;
    } else {
      columns = moreColumns;
      gridWidth = moreColumnsGridWidth;
    }
    // Rows use the truncated cell width. Continuing the example with height 1920: (1920 - 12) /
    // 152 = 12.
    rows = (height - markerRadius * 2) / (int) gridWidth;

    // The size hint occupies the top-left cell
    int row = 0;
    int column = 0;

    // Offsetting by the radius lines the rectangle up with the first marker's centre.
    sizeHintRect.left = getPaddingLeft() + (int) (radius + column * gridWidth);
    sizeHintRect.top = getPaddingTop() + (int) (radius + row * gridWidth);
    sizeHintRect.right = (int) (sizeHintRect.left + gridWidth);
    sizeHintRect.bottom = (int) (sizeHintRect.top + gridWidth);

    cellSize = gridWidth;
    columnCount = columns;
    rowCount = rows;
    if (sizeHint != null) {
      regenerateSizeHintTextLayout();
    }
  }

  /**
   * Regenerates size hint text layout from the hint text, text paint and size hint
   * bounding rectangle.
   */
  private void regenerateSizeHintTextLayout() {
    // The width follows the hint cell. The paint's CENTER alignment draws each line centered on
    // the x origin chosen in drawSizeHint.
    sizeHintTextLayout = new StaticLayout(sizeHint, sizeHintTextPaint, sizeHintRect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0 /* No extra spacing */, false);
  }

  /**
   * Regenerates focus hint text layout from the hint text, text paint and focus hint
   * bounding rectangle.
   */
  private void regenerateFocusHintTextLayout() {
    // Text width is the background width minus 20% on each side. A background 200 wide gives
    // padding 40 and text width 120.
    focusHintTextLayout = new StaticLayout(focusHint, focusHintTextPaint, focusHintBackground.getIntrinsicWidth() - focusHintTextPadding * 2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0 /* No extra spacing */, false);
  }

  /**
   * Centers the focus hint rectangle in the view and updates the drawable bounding rectangle.
   */
  private void updateFocusHintRect() {
    // 20% of the background width as text padding on each side
    focusHintTextPadding = focusHintBackground.getIntrinsicWidth() / 5;
    // Example: a 1080x1920 view with a 400x200 background gives the rectangle (340, 860, 740,
    // 1060).
    focusHintRect.left = (getWidth() - focusHintBackground.getIntrinsicWidth()) / 2;
    focusHintRect.top = (getHeight() - focusHintBackground.getIntrinsicHeight()) / 2;
    focusHintRect.right = focusHintRect.left + focusHintBackground.getIntrinsicWidth();
    focusHintRect.bottom = focusHintRect.top + focusHintBackground.getIntrinsicHeight();
    // Bounds are set here once, so drawFocusHint can draw the background without resizing it.
    focusHintBackground.setBounds(focusHintRect);
  }

  /**
   * Draws markers (drawable or circles) into specified canvas by current Paint/Drawable markers
   * rendering setup.
   *
   * @param canvas The current canvas to draw into
   */
  private void drawMarkers(Canvas canvas) {
    int radius = markerRadius;
    int diameter = radius * 2;
    Paint paint = markerPaint;
    Drawable drawable = markerDrawable;
    // One marker on each grid corner. Seven columns and 12 rows give 8 * 13 = 104 markers.
    int markerRowCount = rowCount + 1;
    int markerColCount = columnCount + 1;
    int totalMarkerCount = markerColCount * markerRowCount;

    int gridLeft = getPaddingLeft();
    int gridTop = getPaddingTop();

    // One marker on every grid corner, walked row by row
    for (int idx = 0; idx < totalMarkerCount; idx++) {
      int column = idx % markerColCount;
      int row = idx / markerColCount;

      if (drawable != null) {
        // The drawable's top-left sits on the corner. The circle branch offsets its centre by the
        // radius, so both styles cover the same diameter-sized box.
        int left = gridLeft + (int) (column * cellSize);
        int top = gridTop + (int) (row * cellSize);
        int right = left + diameter;
        int bottom = top + diameter;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
      } else {
        int cx = gridLeft + (int) (radius + column * cellSize);
        int cy = gridTop + (int) (radius + row * cellSize);
        canvas.drawCircle(cx, cy, radius, paint);
      }
    }
  }

  /**
   * Draws size hint background and text.
   *
   * @param canvas The current canvas to draw into
   */
  private void drawSizeHint(Canvas canvas) {
    if (sizeHintBackground != null) {
      sizeHintBackground.setBounds(sizeHintRect);
      sizeHintBackground.draw(canvas);
    }
    if (sizeHint != null) {
      canvas.save();
      // Horizontal origin at the cell centre, which matches the paint's CENTER alignment.
      float x = sizeHintRect.left + cellSize / 2f;
      // The layout height is centered vertically within the cell.
      float y = sizeHintRect.top + (cellSize - sizeHintTextLayout.getHeight()) / 2f;
      canvas.translate(x, y);
      sizeHintTextLayout.draw(canvas);
      canvas.restore();
    }
  }

  /**
   * Draws focus hint background and text.
   *
   * @param canvas The current canvas to draw into
   */
  private void drawFocusHint(Canvas canvas) {
    if (focusHintBackground != null) {
      focusHintBackground.draw(canvas);
      if (focusHint != null) {
        canvas.save();
        // The integer halves are taken before the conversion to float.
        float x = focusHintRect.left + focusHintRect.width() / 2;
        float y = focusHintRect.top + (focusHintRect.height() - focusHintTextLayout.getHeight()) / 2;
        canvas.translate(x, y);
        focusHintTextLayout.draw(canvas);
        canvas.restore();
      }
    }
  }

  /**
   * Handles taps on the overlay and fires focus requests to the attached {@link com.ralvatec.barcode.frag.libv2.encode.CameraPreviewOverlay.OnFocusListener}.
   *
   * @param x The x-coordinate of the focus point.
   * @param y The y-coordinate of the focus point.
   */
  private void onFocusHintTap(int x, int y) {
    if (onFocusListener != null) {
      onFocusListener.onFocusRequested(x, y);
    }
  }
}
