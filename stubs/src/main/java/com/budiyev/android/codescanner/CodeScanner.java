// Stand-in for com.budiyev.android.codescanner.CodeScanner of the code scanner library
// (com.budiyev.android:code-scanner, which no registry serves). No camera can be had, so nothing is
// ever read from one. Instead a run or a test hands over the text that was "scanned" with
// deliverScannedText; the scanner whose preview is running gets it in its decode callback, on the
// main thread, as a QR code.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CodeScanner {

    public static final int CAMERA_BACK = -1;
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    /** The scanner whose preview started last and is still running. */
    private static WeakReference<CodeScanner> sActiveScanner;

    private List<BarcodeFormat> mFormats = ALL_FORMATS;
    private ScanMode mScanMode = ScanMode.SINGLE;
    private DecodeCallback mDecodeCallback;
    private boolean mPreviewActive;

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    public void setCamera(int cameraId) {
        // No camera to choose.
    }

    public void setFormats(List<BarcodeFormat> formats) {
        mFormats = formats;
    }

    public void setAutoFocusMode(AutoFocusMode autoFocusMode) {
        // No camera to focus.
    }

    public void setScanMode(ScanMode scanMode) {
        mScanMode = scanMode;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        // No camera to focus.
    }

    public void setFlashEnabled(boolean flashEnabled) {
        // No camera flash.
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        mDecodeCallback = decodeCallback;
    }

    /** Starts "decoding": from now this scanner receives the texts given to deliverScannedText. */
    public void startPreview() {
        mPreviewActive = true;
        synchronized (CodeScanner.class) {
            sActiveScanner = new WeakReference<>(this);
        }
    }

    /** Stops decoding; the scanner gets no more texts until startPreview. */
    public void releaseResources() {
        mPreviewActive = false;
        synchronized (CodeScanner.class) {
            if (sActiveScanner != null && sActiveScanner.get() == this) {
                sActiveScanner = null;
            }
        }
    }

    /**
     * For a run or a test: the camera "saw" a QR code holding text. The active scanner's decode
     * callback gets it on the main thread, if its preview is then still running and QR codes are
     * among its formats. Returns false if no scanner's preview is running.
     */
    public static boolean deliverScannedText(final String text) {
        final CodeScanner scanner;
        synchronized (CodeScanner.class) {
            scanner = sActiveScanner == null ? null : sActiveScanner.get();
        }
        if (scanner == null || !scanner.mPreviewActive) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                scanner.decode(text);
            }
        });
        return true;
    }

    private void decode(String text) {
        if (!mPreviewActive || mDecodeCallback == null || !mFormats.contains(BarcodeFormat.QR_CODE)) {
            return;
        }
        if (mScanMode == ScanMode.SINGLE) {
            mPreviewActive = false;
        }
        mDecodeCallback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }
}
