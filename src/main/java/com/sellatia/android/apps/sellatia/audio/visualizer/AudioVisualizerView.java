/*
 * Draws animated sine waves on a transparent surface, with their height following an RMS value
 * pushed in from outside. Surface callbacks start a drawing thread on creation and cancel it on
 * destruction, both under audioVisualizerThreadLock, which callers must also hold when fetching
 * the thread to call setRms. About every 16 ms the thread takes the latest RMS, clears the canvas
 * and draws two offset waves. It then erases a centre circle and, if clipWidth is set, a left
 * strip.
 */
package com.sellatia.android.apps.sellatia.audio.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AudioVisualizerView extends SurfaceView {

	private static final String TAG = AudioVisualizerView.class.getName();

	private static final int SAMPLE_SIZE = 256; // sample size for visualizer
	private static final int BUFFER_SIZE = 44100;

	private Object audioVisualizerThreadLock = new Object();

	private transient int clipWidth;
	private float density;
	private Paint wavePaint;
	private Paint clipPaint;
	private int clipRadius;
	private int clippingCircleSize = 36;
	private boolean visualizing;
	private SurfaceHolder.Callback surfaceHolderCallback;
	private AudioVisualizerThread audioVisualizerThread;

	public AudioVisualizerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AudioVisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AudioVisualizerView(Context context) {
		super(context);
		init();
	}

	/**
	 * The result keeps the sign of x. For example, x = -370 and n = 360 give -10.
	 */
	private static float negativeModulus(float x, float n) {
		float r = x % n;
		if (r > 0 && x < 0)
			r -= n;
		return r;
	}

	/**
	 * The envelope is symmetric: x past the middle is mirrored. The first tenth is 0, the value
	 * ramps linearly up to 30%, and then it is 1. With width 200: x=10 gives 0, x=30 gives
	 * 20/40=0.25, x=60 gives 1, and x=190 mirrors to 10 and gives 0.
	 */
	private static double getTaper(int x, int availableWidth) {
		double taper;
		if (x > availableWidth / 2) {
			taper = getTaper(availableWidth - x, availableWidth);
		} else {
			int zeroWidth = availableWidth / 10;
			if (x < zeroWidth) {
				taper = 0;
			} else if (x < 3 * zeroWidth) {
				taper = (x - zeroWidth) / ((double) zeroWidth * 2);
			} else {
				taper = 1;
			}
		}
		return taper;
	}

	/**
	 * Exponential smoothing weighted 25% new. For example, rms 0.4 with previous 0 gives 0.1.
	 */
	private static float lowPassFilter(float averagePower, float previousAveragePower) {
		float alpha = 0.25f;
		return alpha * averagePower + (1.0f - alpha) * previousAveragePower;
	}

	public void setClipWidth(final int width) {
		this.clipWidth = width;
	}

	/**
	 * @return whether the visualizer is running
	 */
	public boolean isVisualizing() {
		return this.visualizing;
	}

	public void startVisualizer() {
		if (!this.visualizing) {
			this.visualizing = true;
		}
	}

	public void stopVisualizer() {
		if (this.visualizing) {
			this.visualizing = false;
			invalidate();
		}
	}

	private void init() {
		density = getResources().getDisplayMetrics().density;
		wavePaint = new Paint();
		wavePaint.setColor(0xFFFFFFFF);
		wavePaint.setStyle(Paint.Style.STROKE);
		wavePaint.setStrokeWidth(1.5f * density);
		wavePaint.setAntiAlias(true);

		clipPaint = new Paint();
		clipPaint.setColor(0xFFFF0000);
		clipPaint.setStyle(Paint.Style.FILL);
		clipPaint.setAntiAlias(true);
		// CLEAR makes every shape drawn with this paint erase pixels to transparent, so its colour
		// never shows.
		clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		// For example, density 2 gives a 72 px radius.
		clipRadius = (int) (density * clippingCircleSize);

		this.surfaceHolderCallback = new AudioVisualizerCallback();
		getHolder().addCallback(this.surfaceHolderCallback);
		// A transparent format lets the cleared areas show whatever lies behind the view.
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	private class AudioVisualizerCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int windowWidth, int windowHeight) {}

		@Override
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
			// cancel() blocks until the thread has finished, so the field is nulled only after
			// drawing has stopped.
			synchronized (audioVisualizerThreadLock) {
				if (audioVisualizerThread != null) {
					audioVisualizerThread.cancel();
					audioVisualizerThread = null;
				}
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder surfaceHolder) {
			synchronized (audioVisualizerThreadLock) {
				// Guards against starting a second thread if surfaceCreated repeats without a
				// destroy.
				if (audioVisualizerThread == null) {
					audioVisualizerThread = new AudioVisualizerThread(surfaceHolder);
					audioVisualizerThread.start();
				}
			}
		}
	}

	public AudioVisualizerThread getAudioVisualizerThread() {
		return this.audioVisualizerThread;
	}

	public Object getAudioVisualizerThreadLock() {
		return this.audioVisualizerThreadLock;
	}

	public class AudioVisualizerThread extends Thread {

		private SurfaceHolder holder;

		private long refreshRate = 16;
		private Object rmsLock = new Object();
		private float rms = 0;
		private float position;
		private long lastAnimationTime;
		private float previousAveragePower;

		private volatile boolean running = true;

		private AudioVisualizerThread(SurfaceHolder holder) {
			this.holder = holder;

			// Sizes are taken once from the view's current layout. surfaceChanged is empty, so a
			// later resize keeps the old values.
			availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			amplitude = availableHeight / 2;

			nominalPeriods = 1.8f;
			// Radians per pixel, so 1.8 periods span the width. For example, a width of 360 gives
			// 2π·1.8/360 ≈ 0.0314.
			nominalFrequency = 2 * Math.PI * nominalPeriods / availableWidth;
		}

		public void run() {
			while (running) {
				long currentAnimationTime = System.currentTimeMillis();
				// Sleeps in 1–5 ms steps until refreshRate ms have passed. lastAnimationTime
				// starts at 0, so the first frame is drawn at once. An interrupt from cancel()
				// ends the thread.
				while (currentAnimationTime - lastAnimationTime < refreshRate) {
					try {
						sleep(Math.min(5, Math.max(currentAnimationTime - lastAnimationTime, 1)));
					} catch (InterruptedException e) {
						// Asked to quit
						return;
					}
					currentAnimationTime = System.currentTimeMillis();
				}
				// This is 0 on the first frame, which makes drawWave use dt = 0.
				long previousAnimationTime = lastAnimationTime;
				lastAnimationTime = System.currentTimeMillis();

				float currentRms;
				// Read once per frame so both waves use the same value.
				synchronized (rmsLock) {
					currentRms = this.rms;
				}
				Canvas canvas = null;
				try {
					canvas = holder.lockCanvas();
					if (canvas != null) {
						eraseCanvas(canvas);
						canvas.save();

						// Moves the origin to the vertical centre, so wave y values are signed
						// offsets from the midline.
						canvas.translate(getPaddingLeft(), getPaddingTop() + availableHeight / 2);

						// drawWave updates the shared position and previousAveragePower on each
						// call. The second, thinner wave (shifted 3 px) therefore advances the
						// phase and smooths the power a second time in the same frame.
						drawWave(canvas, currentRms, 0, 1.5f * density, currentAnimationTime, previousAnimationTime);
						drawWave(canvas, currentRms, 3, 0.5f * density, currentAnimationTime, previousAnimationTime);

						canvas.drawCircle(availableWidth / 2, 0, clipRadius, clipPaint);
						canvas.restore();

						if (clipWidth > 0) {
							// Drawn after restore, so the coordinates are untranslated, and it
							// erases x from 0 to clipWidth.
							canvas.drawRect(0, getPaddingTop(), clipWidth, availableHeight, clipPaint);
						}
					}
				} finally {
					if (canvas != null) {
						try {
							// This sits in finally so the canvas is posted even if drawing throws.
							holder.unlockCanvasAndPost(canvas);
						} catch (IllegalArgumentException ex) {
							Log.w(TAG, ex);
						}
					}
				}
			}
		}

		public void setRms(float rms) {
			synchronized (rmsLock) {
				this.rms = rms;
			}
		}
		
		public void cancel(){
			// interrupt() wakes the sleep in run(). join is retried after each interrupt of the
			// calling thread until this thread has ended.
			running = false;
			interrupt();
			// Ask to quit until it's done
			boolean retry = true;
			while (retry) {
				try {
					join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}

		int availableWidth;
		int availableHeight;
		int amplitude;
		float nominalPeriods;
		double nominalFrequency;

		private void eraseCanvas(Canvas canvas) {
			canvas.drawColor(0x0, PorterDuff.Mode.CLEAR);
		}

		private void drawWave(Canvas canvas, float rms, int xOffset, float lineWidth, long currentAnimationTime, long previousAnimationTime) {
			float dt;
			if (previousAnimationTime == 0) {
				dt = 0;
			} else {
				dt = currentAnimationTime - previousAnimationTime;
			}

			// For example, dt 16 ms gives 360·16/50000 = 0.1152 subtracted from position.
			float speed = 360f * (dt / 50000f);
			position = negativeModulus(position - speed, 360f);
			// Smooth and clamp the amplitude; very small values are flattened to zero.
			float averagePower = Math.min(lowPassFilter(rms, previousAveragePower), 0.7f);
			if (averagePower < 0.003f) {
				averagePower = 0;
			}
			previousAveragePower = averagePower;
			// Power at or above 0.1 gives full amplitude. For example, 0.05 gives 0.5.
			double overallAmplitudeFactor = Math.min(10 * averagePower, 1.0f);
			// Draw the wave graphics
			wavePaint.setStrokeWidth(lineWidth);

			// Each step draws a 1 px segment between the curve values at i and i+1.
			for (int i = 0; i < availableWidth - 1; i++) {
				int startX = i + xOffset;

				double taper = getTaper(i, availableWidth);
				final float startY = (float) (taper * overallAmplitudeFactor * amplitude * Math.sin(position + i * nominalFrequency));

				int stopX = startX + 1;
				taper = getTaper(i + 1, availableWidth);
				final float stopY = (float) (taper * overallAmplitudeFactor * amplitude * Math.sin(position + (i + 1) * nominalFrequency));

				canvas.drawLine(startX, startY, stopX, stopY, wavePaint);
			}
		}
	}
}
