// Stand-in for the phone's camera device and its driver (there is no camera under the Robolectric host): the camera "sees" the
// picture that a run or a test hands over with showPicture(...) and delivers it once, as a preview frame in the camera's NV21
// layout (luminance plane first), to the scanner that asked for a frame; decoding is the scanner's own work (zxing core).
package com.zxing.camera;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

	/** Receives one preview frame, on the camera's thread. */
	public interface PreviewCallback {
		void onPreviewFrame(byte[] data, int width, int height);
	}

	private static CameraManager cameraManager;

	/** The picture in front of the lens (ARGB), and a number that changes with every new picture. */
	private static int[] picture;
	private static int pictureWidth, pictureHeight, pictureSerial;

	private boolean open, previewing;
	private PreviewCallback pending;
	private int delivered;

	public static synchronized CameraManager get() {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
		return cameraManager;
	}

	/** Hands the camera a picture (ARGB pixels); the next (or a waiting) frame request gets it. */
	public static void showPicture(int[] argb, int width, int height) {
		synchronized (CameraManager.class) {
			picture = argb.clone();
			pictureWidth = width;
			pictureHeight = height;
			pictureSerial++;
		}
		get().deliver();
	}

	public static void showPicture(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] argb = new int[w * h];
		bitmap.getPixels(argb, 0, w, 0, 0, w, h);
		showPicture(argb, w, h);
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		// The holder is ignored and nothing is drawn on it in this stub, where a real camera shows
		// its preview there.
		open = true;
	}

	public synchronized void closeDriver() {
		open = false;
		previewing = false;
		pending = null;
	}

	public synchronized void startPreview() {
		if (!open) {
			throw new IllegalStateException("camera not open");
		}
		previewing = true;
	}

	public synchronized void stopPreview() {
		previewing = false;
		pending = null;
	}

	/** One-shot request: the callback gets the next picture the camera has not delivered yet. */
	public synchronized void requestPreviewFrame(PreviewCallback callback) {
		pending = callback;
		deliver();
	}

	private void deliver() {
		final PreviewCallback cb;
		final byte[] frame;
		final int w, h;
		synchronized (this) {
			synchronized (CameraManager.class) {
				if (!open || !previewing || pending == null || picture == null || delivered == pictureSerial) {
					return;
				}
				delivered = pictureSerial;
				w = pictureWidth;
				h = pictureHeight;
				frame = nv21(picture, w, h);
			}
			cb = pending;
			pending = null;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				cb.onPreviewFrame(frame, w, h);
			}
		}, "camera-frame").start();
	}

	/** NV21 frame: the luminance of each pixel, then neutral chroma. */
	private static byte[] nv21(int[] argb, int w, int h) {
		byte[] yuv = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
		for (int i = 0; i < w * h; i++) {
			int c = argb[i];
			int y = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
			yuv[i] = (byte) y;
		}
		for (int i = w * h; i < yuv.length; i++) {
			yuv[i] = (byte) 128;
		}
		return yuv;
	}
}
