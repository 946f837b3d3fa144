/*
 * Bitmap helpers for photos described by PhotoInfo: decodeFile downsamples the input picture by a
 * power of two and writes it back as JPEG, copyFileToDCIM copies the unscaled picture into the
 * DCIM folder and hands the copy to addToGallery, and combineImages stacks two bitmaps vertically.
 * File paths for each PhotoInfo come from Sx methods. The held context serves gallery
 * registration; decodeFile is static.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore.Images;
import android.util.Log;

import cz.fenvaro.koopasistent.Sx;
import cz.fenvaro.koopasistent.data.PhotoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageTool {

    /**
     * A target for the longer side, not a hard cap: the sample size is rounded to the nearest
     * power of two, so a 1000-pixel side keeps scale 1 and stays 1000.
     */
    public static final int IMAGE_MAX_SIZE = 800;

    private final Context ctx;

    public ImageTool(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Draws c at the top left and s directly beneath it on a new bitmap as wide as the wider input
     * and as tall as both together: a 100x50 c over an 80x20 s gives 100x70. Both drawables must
     * be BitmapDrawable or the casts throw.
     */
    public Drawable combineImages(Drawable c, Drawable s) {
        Bitmap cs;
        int width, height = 0;

        Bitmap comic = ((BitmapDrawable) c).getBitmap();
        Bitmap stamp = ((BitmapDrawable) s).getBitmap();

        if (comic.getWidth() > stamp.getWidth()) {
            width = comic.getWidth();
            height = comic.getHeight() + stamp.getHeight();
        } else {
            width = stamp.getWidth();
            height = comic.getHeight() + stamp.getHeight();
        }

        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comicCanvas = new Canvas(cs);
        comicCanvas.drawBitmap(comic, 0f, 0f, null);
        comicCanvas.drawBitmap(stamp, 0f, comic.getHeight(), null);

        return new BitmapDrawable(cs);
    }

    /**
     *
     * @param pi
     * @return
     */
    public static Bitmap decodeFile(PhotoInfo pi) {

        // Decodes a reduced bitmap, writes it as JPEG to the output path and returns it; every
        // IOException, a missing input file included, is only logged, so the result is null when
        // decoding fails but non-null when only the write fails.
        String inPath = Sx.getFotoFileNameIn(pi);
        String outPath = Sx.getFotoFileNameOut(pi);

        File f = new File(inPath);
        File outF = new File(outPath);

        FileOutputStream fos = null;

        Bitmap b = null;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels; for
            // undecodable data they stay -1, so scale remains 1.
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                // For a 3264x2448 photo: 800 / 3264 is about 0.245, its log over log 0.5 is about
                // 2.03, which rounds to 2, so scale is 4 and the bitmap comes out about 816x612.
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(IMAGE_MAX_SIZE
                                / (double) Math.max(o.outHeight, o.outWidth))
                                / Math.log(0.5)));
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            // A picture that cannot be decoded leaves b null and writes no output file.
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
            if (b == null) {
                throw new IOException("cannot decode " + inPath);
            }

            fos = new FileOutputStream(outF);
            // Quality 85; any existing file at the output path is overwritten.
            b.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.e(Sx.TAG, e.getMessage(), e);
        }
        return b;
    }

    /**
     * zkopiruj soubor ze souboroveho systemu do galerie
     *
     * @throws IOException
     */
    public void copyFileToDCIM(PhotoInfo pi) throws IOException {

        // Copies byte for byte in 1 KB chunks, so the gallery gets the unscaled input picture; I/O
        // errors propagate to the caller.
        InputStream in = new FileInputStream(Sx.getFotoFileNameIn(pi));
        File dir = Sx.getDCIMStorage();
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so the parent must already exist for
            // the output stream to open.
            dir.mkdir();
        }

        File f = new File(Sx.getFotoFileNameDCIM(pi));
        OutputStream out = new FileOutputStream(f);

        byte[] bytes = new byte[1024];

        int length;

        while ((length = in.read(bytes)) > 0) {
            out.write(bytes, 0, length);
        }

        in.close();
        out.close();

        addToGallery(f);
    }

    private void addToGallery(File f) {
        new SingleMediaScanner(ctx, f);
    }

    /**
     * Inserts a MediaStore row only when the file exists, using filePath as title and display
     * name.
     */
    private void addToGallery(String filePath, File f) {

        if (f.exists()) {
            ContentValues image = new ContentValues();
            File parentFile = f.getParentFile();

            image.put(Images.Media.TITLE, filePath);
            image.put(Images.Media.DISPLAY_NAME, filePath);
            image.put(Images.Media.MIME_TYPE, "image/jpg");
            image.put(Images.Media.ORIENTATION, 0);

            String path = parentFile.toString().toLowerCase();
            String name = parentFile.getName().toLowerCase();

            // Hashing the lowercased parent path gives one bucket id per folder regardless of
            // letter case.
            image.put(Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put("_size", f.length());
            image.put("_data", f.getAbsolutePath());

            ctx.getContentResolver().insert(
                    Images.Media.EXTERNAL_CONTENT_URI,
                    image);
        }
    }
}
