/*
 * Takes one photo with the device camera, saves it under a name Sx derives from the PhotoInfo in
 * the extras, copies it to DCIM and then closes. onCreate opens the camera, sizes the preview area
 * through showInfo and hands the camera to a CameraPreview. Both touch handlers then ask the
 * preview for its current camera. Tapping the preview runs autofocus and keeps the capture button
 * disabled until focusing ends. The picture callback sets RESULT_OK only if the file is written
 * and the DCIM copy returns normally, and it finishes the activity either way.
 */
package cz.fenvaro.koopasistent;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.PhotoInfo;
import cz.fenvaro.koopasistent.tool.ImageTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraActivity extends Activity {

    private PhotoInfo photo;

    private TextView tv;
    private RelativeLayout cameraPreviewLayout;
    private RelativeLayout preview;
    private ImageButton captureButton;
    private Camera mCamera;
    private CameraPreview mPreview;

    /**
     * The button is enabled again when focusing ends, whether or not focus succeeded.
     */
    private Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            captureButton.setEnabled(true);
        }
    };

    /**
     * Receives the JPEG bytes from takePicture, which is the last of the three callbacks passed
     * there.
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            try {
                // The target path depends entirely on photo, which stays null if the intent had no
                // extras.
                String photoFileName = Sx.getFotoFileNameIn(photo);
                Log.i(Sx.TAG, "onPictureTaken photoFileName " + photoFileName);

                File pictureFile = new File(photoFileName);
                FileOutputStream fos = new FileOutputStream(pictureFile);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
                Log.i(Sx.TAG, "onPictureTaken fos.close()");

                Log.i(Sx.TAG, "onPictureTaken copyFileToDCIM");
                ImageTool copyTool = new ImageTool(CameraActivity.this);
                copyTool.copyFileToDCIM(photo);

                Log.i(Sx.TAG, "onPictureTaken getResult() -1");
                // This is reached only after both the write and the copy, so the caller sees
                // RESULT_OK only when both succeeded.
                setResult(RESULT_OK);

            } catch (FileNotFoundException e) {
                Log.d(Sx.TAG, "onPictureTaken File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d(Sx.TAG, "onPictureTaken Error accessing file: " + e.getMessage());
            }
            // This runs after failures too, and then the result stays the Activity default of
            // RESULT_CANCELED.
            finish();

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_camera_page);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            photo = (PhotoInfo) extras.getSerializable(Sx.EXTRA_PHOTO_INFO);
        }


        // This text view shows anything only in test mode; see setText.
        tv = (TextView) findViewById(R.id.text_camera_info);

        // Create our Preview view and set it as the content of our activity.
        preview = (RelativeLayout) findViewById(R.id.camera_preview);
        captureButton = (ImageButton) findViewById(R.id.button_capture);

        // May be null if the camera is busy or missing. showInfo catches the failure; the preview
        // tries again when its surface is created, and the buttons use the preview's camera.
        mCamera = getCameraInstance();
        showInfo();
        mPreview = new CameraPreview(this, mCamera);

        preview.addView(mPreview);

        if (captureButton != null) {
            // Add a listener to the Capture button
            captureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One picture at a time: the screen closes once it is taken.
                    Camera camera = mPreview.getCamera();
                    if (camera != null) {
                        // The button is disabled so that a second tap cannot start another capture
                        // before finish.
                        v.setEnabled(false);
                        camera.takePicture(null, null, mPicture);
                    }
                }
            });
        }

        cameraPreviewLayout = (RelativeLayout) findViewById(R.id.camera_preview);
        cameraPreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera camera = mPreview.getCamera();
                if (camera != null) {
                    // Capture is blocked while autofocus runs and is re-enabled by
                    // myAutoFocusCallback.
                    captureButton.setEnabled(false);
                    camera.autoFocus(myAutoFocusCallback);
                }
            }
        });
    }


    /**
     * Returns null instead of throwing when the camera cannot be opened; the cause is only logged.
     */
    public static Camera getCameraInstance() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            Log.e(Sx.TAG, e.getMessage(), e);
        }
        return camera;
    }


    /**
     * Resizes the preview area to the camera's preview size and builds a diagnostic text from the
     * camera parameters. Any failure, including a null camera, is caught and shown as an err line.
     */
    private void showInfo() {
        StringBuilder sb = new StringBuilder();
        try {

            Camera.Parameters params = mCamera.getParameters();
            int pictureHeight = params.getPictureSize().height;
            int pictureWidth = params.getPictureSize().width;
            int previewHeight = params.getPreviewSize().height;
            int previewWidth = params.getPreviewSize().width;
            // Compares the picture's aspect ratio with the preview's. Picture 2048x1536 with
            // preview 640x480 gives 983040/983040 = 1.0; with preview 800x480 it gives
            // 1228800/983040 = 1.25.
            float scale = (float) (pictureHeight * previewWidth) / (float) (pictureWidth * previewHeight);

            String lastMessage = ((KoopAsistent) getApplication()).getLastMessage();
            if (lastMessage != null) {
                sb.append(lastMessage).append("\n");
            }
            sb.append("Camera.Parameters ");
            sb.append("scale").append(" ").append(scale).append(", ");
            // Sizes are printed height first, so a 2048-wide, 1536-high picture appears as 1536 x
            // 2048.
            sb.append(pictureHeight).append(" ").append("x").append(" ").append(pictureWidth).append(", ");
            sb.append(previewHeight).append(" ").append("x").append(" ").append(previewWidth).append("\n");

            // The preview container takes the preview's pixel size exactly, with no scaling to fit
            // the screen.
            preview.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));

            Log.i(Sx.TAG, sb.toString());

            List<Camera.Size> cameraSize = params.getSupportedPictureSizes();
            if (cameraSize != null) {
                for (Camera.Size item : cameraSize) {
                    // Supported sizes, unlike the lines above, are printed width first.
                    sb.append(item.width).append(" x ").append(item.height).append("\n");
                }
            }

            setText(sb.toString());

        } catch (Exception e) {
            Log.e(Sx.TAG, e.getMessage(), e);
            setText("err " + e.getMessage());
        }
    }


    /**
     * Text reaches the screen only when the application is in test mode; otherwise it is dropped.
     */
    private void setText(String msg) {
        if (tv != null) {
            KoopAsistent app = (KoopAsistent) getApplication();
            if (app.isTestMode()) {
                tv.setText(msg);
            }
        }
    }

}
