/*
 * Shows the live camera picture on a SurfaceView and ties the camera's lifetime to the surface.
 * The camera given to the constructor is used until surfaceDestroyed stops and releases it.
 * surfaceCreated opens a new camera when none is held, and surfaceChanged starts the preview on
 * this view's holder, restarting it if it is already running. Three helpers pick a preview size
 * from a list, by aspect ratio and nearest height, or by largest fitting area.
 */
package cz.fenvaro.koopasistent;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private Camera camera;
    /**
     * True only after startPreview has succeeded, so that a later surface change stops the running
     * preview before restarting it.
     */
    private boolean previewing = false;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        // Push buffers are the surface type the camera preview needs on older Android versions;
        // newer versions ignore this call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Keeps only sizes whose width/height ratio is within 0.1 of w/h, and from those picks the one
     * whose height is nearest h. For w=800 and h=480 (1.667), 640x480 (1.333) is skipped and
     * 800x480 wins with a difference of 0.
     */
    private Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {

        double aspectRatio = (double) w / h;

        if (sizes == null) {
            return null;
        }

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - aspectRatio) > 0.1) {
                continue;
            }

            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }

        }

        // If no size matches the ratio, a second pass picks the nearest height regardless of
        // ratio, so a non-empty list always yields a size.
        if (optimalSize == null) {

            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }


    /**
     * Returns the size with the largest area that fits within both limits, or null if none fits.
     * For limits 800x600, 640x480 beats 320x240, and 1024x768 is excluded.
     */
    private Size getBestPreviewSize(List<Size> sizeList, int width, int height) {
        Size result = null;

        for (Size size : sizeList) {
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;

                    if (newArea > resultArea) {
                        result = size;
                    }
                }
            }
        }
        return result;
    }

    private Size getOptimalPreviewSizeOld(List<Size> sizes, int w, int h) {

        double aspectRatio = w / h;

        if (sizes == null) {
            return null;
        }

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Size size : sizes) {
            double ratio = size.width / size.height;
            if (Math.abs(ratio - aspectRatio) > 0.05) {
                continue;
            }

            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }

        }
        // Falls back to the nearest height when no size passes the 0.05 ratio check.
        if (optimalSize == null) {

            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // A running preview is stopped before the display is set again, since the surface size may
        // have changed.
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }

        // Any failure here, including having no camera, is only logged and leaves previewing
        // false.
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
            previewing = true;
        } catch (Exception ex) {
            Log.e(Sx.TAG, ex.getMessage(), ex);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens a camera only when there is none: the one passed to the constructor is kept,
            // and one released by surfaceDestroyed is opened again.
            if (camera == null) {
                camera = Camera.open();
            }
        } catch (Exception ex) {
            Log.i(Sx.TAG, ex.getMessage(), ex);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is stopped before the camera is released. Clearing the field lets
        // surfaceCreated reopen a camera and makes getCamera return null in the meantime, so
        // CameraActivity's taps do nothing.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /** The camera the preview runs on now, or null when there is none. */
    public Camera getCamera() {
        return camera;
    }

}
