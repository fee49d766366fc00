/*
 * Spins a bitmap around its center on a SurfaceView, drawn from its own thread. start() stores the
 * bitmap, sets the pivot and launches a loop. While the state is STARTED and the surface is valid,
 * the loop locks the canvas, runs draw (and so onDraw), posts the frame and then sleeps 8 ms. The
 * surface callbacks switch the state between STARTED and ENDED under drawingThreadLock; ENDED
 * stops the loop, and a later surface creation starts a new thread. The angle, the last frame time
 * and the custom step are static, so all SpinView instances share them.
 */
package com.belranix.znap.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belranix.znap.core.R;

public final class SpinView extends SurfaceView implements SurfaceHolder.Callback {
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	//                      Constants / Enums                        //
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
    private static final double FRAME_PER_SECOND = 60;
    /**
     * 6 degrees per 21 ms interval, so a full turn takes 60 intervals, or 1260 ms.
     */
    private static final double DEGREE_PER_INTERVAL = 360 / FRAME_PER_SECOND;
	private static final double INTERVAL = 21;
	
	private enum DRAW_STATE {
		PENDING_TO_STARTED,
		STARTED,
		ENDED
	}
	
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	//                   Instance / Static Fields                    //
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	private static double degree;
	private static long time;
    /**
     * Null means smooth rotation; otherwise the angle jumps by this step.
     */
    private static Double customDegreePerInterval = null;
    
    private double centerHorizontal;
    private double centerVertical;
    
	private final Paint paint = new Paint();
	
	private SurfaceHolder holder;
    private DRAW_STATE drawState = DRAW_STATE.PENDING_TO_STARTED;
	private Object drawingThreadLock = new Object();
    private Thread thread;
    private Bitmap bitmap;
    private int background;
    
    
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	//                         Constructor                           //
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	public SpinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}
	
	public SpinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public SpinView(Context context) {
		super(context);
		
		init();
	}

	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	//                     Overrided Default Methods                 //
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
    @Override
    protected synchronized void onDraw(Canvas canvas) {
    	canvas.drawColor(background);

    	// Because time is static, only the very first frame of any SpinView records the start time
    	// and draws the bitmap unrotated.
    	if (time == 0) {
			time = System.currentTimeMillis();
			canvas.drawBitmap(bitmap, 0, 0, paint);
		} else {
			long newTime = System.currentTimeMillis();
            if(customDegreePerInterval == null) {
                // Advances in proportion to the elapsed time: 42 ms adds 6 * 42 / 21 = 12 degrees.
                degree += DEGREE_PER_INTERVAL * (newTime - time) / INTERVAL;
                time = newTime;
            } else {
                /**
                 * Custom angle movement (degree) pattern here, if it's needed
                 * to happen after specific period of time of timeTicks.
                 */
                double timeTick = 1260 / (360 / customDegreePerInterval); // 1260 (ms)
                // The tick scales with the step, so a turn still takes 1260 ms: a 30 degree step
                // gives 1260 / 12 = 105 ms per jump.
                if(newTime - time >= timeTick){
                    degree += customDegreePerInterval;
                    time = newTime;
                }
            }
			
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.rotate((float) degree, (float) centerHorizontal, (float) centerVertical);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.restore();
		}
    }
	
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	//                            Methods                            //
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
    
	private void init() {
        background = getResources().getColor(R.color.color_box_natural);
		holder = getHolder();

		// bitmap
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		holder.setFormat(PixelFormat.RGBA_8888);
		holder.addCallback(this);

		setZOrderOnTop(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
    
    public void start(Bitmap bitmap) {
    	this.bitmap = bitmap;
    	
    	// start() needs a non-null bitmap. The pivot is its center because the bitmap is drawn at
    	// 0,0; a 100x60 bitmap pivots at 50,30.
    	centerHorizontal = bitmap.getWidth() / 2d;
    	centerVertical = bitmap.getHeight() / 2d;

    	thread = new Thread() {
	    	public void run() {
                boolean continueDrawing = true;
				while (continueDrawing) {
                    // The lock is held for the whole frame, so surfaceDestroyed waits until the
                    // frame in progress is posted before setting ENDED.
                    synchronized (drawingThreadLock) {
                        switch (drawState) {
                            case STARTED:
                                // Skips the frame while the surface is invalid; lockCanvas may
                                // still return null, which is checked before drawing.
                                if (SpinView.this.getHolder().getSurface().isValid()) {
                                    try {
                                        Canvas c = SpinView.this.getHolder().lockCanvas();
                                        if (c != null) {
                                            SpinView.this.draw(c);
                                            holder.unlockCanvasAndPost(c);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                break;

                            case ENDED:
                                continueDrawing = false;
                                break;

                            default:
                                break;
                        }
                    }

                    try {
                        // An interrupt ends the loop here, whether it arrives during the sleep or
                        // during a frame, because sleep then throws InterruptedException.
                        Thread.sleep(8);
                    } catch (InterruptedException e) {
                        break;
                    }
				}
			}
		};
        thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		synchronized (drawingThreadLock) {
			// A restart is needed only when an earlier thread ran and was ended. On first creation
			// the state just becomes STARTED, and a thread from start() begins drawing.
			boolean restart = drawState == DRAW_STATE.ENDED && thread != null;
			drawState = DRAW_STATE.STARTED;
			if (restart) {
				// The state is already STARTED again, so the old thread could keep drawing. The
				// interrupt makes it leave its loop at its next sleep, and start() launches a
				// fresh thread with the stored bitmap.
				thread.interrupt();
				start(bitmap);
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (drawingThreadLock) {
			drawState = DRAW_STATE.ENDED;
		}
	}

    /**
     * Rotates in steps of the given degree instead of continuously.
     */
    public void setCustomDegreePerInterval(double degree) {
        // Writes a static field, so the step applies to every SpinView until it is replaced.
        this.customDegreePerInterval = degree;
    }
}
