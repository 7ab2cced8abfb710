package dev.briroren.partners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Scales the camera's JPEG down in place (larger side at most MAX_SIDE px) and returns the same file.
public class PhotoCompress {
    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 70;

    public static File scal(Uri uri) {
        File file = new File(uri.getPath());
        if (!file.exists()) {
            return file;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        // Write to a temporary file first so a failed write leaves the original intact.
        File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
        FileOutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(tmp);
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    written = false;
                }
            }
            bitmap.recycle();
        }
        // rename(2) replaces the original in one step
        if (written && !tmp.renameTo(file)) {
            written = false;
        }
        if (!written) {
            tmp.delete();
        }
        return file;
    }
}
