/*
 * Bitmap helpers: EXIF rotation lookup, power-of-two downsampled decoding and rotating a bitmap.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {

    /**
     * 读取图片 exif 中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Normal, flipped or unreadable images all give 0.
        return 0;
    }

    /**
     * 按需求尺寸采样解码（exact 不起作用）
     */
    public static Bitmap decodeFromFile(Context context, String path, int reqWidth, int reqHeight, boolean exact) {
        return BitmapFactory.decodeFile(path, sampleOptions(path, reqWidth, reqHeight));
    }

    static BitmapFactory.Options sampleOptions(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving again still meets both requested sizes; e.g. 4000x3000
        // with 1280x1280 stops at 2 (2000x1500), since 4 would give 1000x750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        // Re-arm the options for a real decode with the chosen sample.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return options;
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // Returns the same bitmap unchanged when there is nothing to rotate.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the result; 90 or 270 degrees swap width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
