package com.ralvatec.barcode.frag.libv2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.ralvatec.barcode.frag.libv2.encode.CameraPreviewOverlay;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera scanning screen: shows the camera preview, decodes preview frames one at a time with
 * zxing until a code is found, and hands it to the IScanResultHandler. Scanning then pauses until
 * resumeBarcodeProcessing. Every frame also goes to handleScannedImage. A button switches to an
 * audio layer, whose behaviour a subclass supplies through toggleAudioTagProcessing and
 * initVisualizerContainer. The argument SHOW_HINTS shows the overlay's hints.
 */
public class BarcodeFragment extends Fragment implements SurfaceHolder.Callback {

    private static final String TAG = BarcodeFragment.class.getSimpleName();
    private static final String ARG_SHOW_HINTS = "SHOW_HINTS";

    /**
     * Set by a subclass once it has started recording audio for the scanner.
     */
    public static boolean hasAudioRecord;

    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case IDS.id.decode:
                    onFrame((byte[]) message.obj, message.arg1, message.arg2);
                    break;
                case IDS.id.decode_succeeded:
                    frameRequested = false;
                    onDecoded((Result) message.obj);
                    break;
                case IDS.id.decode_failed:
                    frameRequested = false;
                    requestFrame();
                    break;
                default:
                    break;
            }
        }
    };

    private CameraManager cameraManager;
    private IScanResultHandler scanResultHandler;
    private SurfaceView previewView;
    private CameraPreviewOverlay overlay;
    private ImageButton audioButton;
    private FrameLayout visualizerContainer;
    private boolean hasSurface;
    private boolean cameraOpen;
    private boolean callbackAdded;
    private boolean processing;
    /**
     * True from a frame request until its frame is decoded or dropped, so only one frame is
     * handled at a time.
     */
    private boolean frameRequested;
    private boolean audioProcessing;

    public void setScanResultHandler(IScanResultHandler scanResultHandler) {
        this.scanResultHandler = scanResultHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cameraManager = new CameraManager(getActivity().getApplication());
        FrameLayout root = new FrameLayout(getActivity());
        previewView = new SurfaceView(getActivity());
        root.addView(previewView);
        overlay = new CameraPreviewOverlay(getActivity());
        overlay.setSizeHint(getString(R.string.barcode_size_hint));
        overlay.setHintVisible(getArguments() != null && getArguments().getBoolean(ARG_SHOW_HINTS, false));
        root.addView(overlay);
        visualizerContainer = new FrameLayout(getActivity());
        visualizerContainer.setVisibility(View.GONE);
        root.addView(visualizerContainer);
        initVisualizerContainer(visualizerContainer);

        audioButton = new ImageButton(getActivity());
        audioButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAudioTagProcessing(!audioProcessing);
            }
        });
        // Offered only where a subclass gave the audio layer something to show.
        boolean hasMicrophone = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        audioButton.setVisibility(hasMicrophone && visualizerContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        root.addView(audioButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    /**
     * Hook for a subclass to put its audio visualizer into the audio layer.
     */
    protected void initVisualizerContainer(ViewGroup visualizerContainer) {
    }

    /**
     * Hook for each camera frame, before it is decoded.
     */
    public void handleScannedImage(byte[] data, int width, int height) {
    }

    /**
     * Records which mode the audio button switches to next; a subclass does the switching.
     */
    protected void toggleAudioTagProcessing(boolean start) {
        audioProcessing = start;
        audioButton.setImageResource(start ? android.R.drawable.ic_menu_camera : android.R.drawable.ic_btn_speak_now);
    }

    protected void showCameraControls(boolean show) {
        overlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showAudioProcessingLayer(boolean show) {
        visualizerContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets the preview surface report when it exists, which the camera needs to start.
     */
    protected void initBarcodeCallback() {
        if (!callbackAdded) {
            previewView.getHolder().addCallback(this);
            callbackAdded = true;
        }
    }

    public void startBarcodeProcessing() {
        initBarcodeCallback();
        processing = true;
        if (cameraOpen) {
            requestFrame();
        } else if (hasSurface) {
            openCamera(previewView.getHolder());
        }
    }

    public void stopBarcodeProcessing() {
        processing = false;
        frameRequested = false;
        handler.removeMessages(IDS.id.decode);
        if (cameraOpen) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
            cameraOpen = false;
        }
    }

    /**
     * Scans again after a result was handed on.
     */
    public void resumeBarcodeProcessing() {
        startBarcodeProcessing();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (processing && hasSurface) {
            openCamera(previewView.getHolder());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        frameRequested = false;
        handler.removeMessages(IDS.id.decode);
        if (cameraOpen) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
            cameraOpen = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        decodeExecutor.shutdownNow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (processing) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (cameraOpen) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            cameraOpen = true;
            cameraManager.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            // A RuntimeException comes when another app holds the camera.
            Log.w(TAG, "camera could not be opened", e);
        }
    }

    private void requestFrame() {
        if (processing && !frameRequested && cameraOpen) {
            frameRequested = true;
            cameraManager.requestPreviewFrame(handler, IDS.id.decode);
        }
    }

    private void onFrame(final byte[] data, final int width, final int height) {
        if (!processing) {
            frameRequested = false;
            return;
        }
        handleScannedImage(data, width, height);
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Result result = decode(data, width, height);
                Message.obtain(handler, result != null ? IDS.id.decode_succeeded : IDS.id.decode_failed, result).sendToTarget();
            }
        });
    }

    private Result decode(byte[] data, int width, int height) {
        if (data == null) {
            return null;
        }
        LuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        if (source == null) {
            return null;
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void onDecoded(Result result) {
        if (!processing) {
            return;
        }
        // Paused until the handler of the result asks for more.
        processing = false;
        if (scanResultHandler != null) {
            scanResultHandler.scanResult(new ScanResult(result));
        }
    }
}
