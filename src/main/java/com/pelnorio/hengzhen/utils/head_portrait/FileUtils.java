/*
 * Helpers for the avatar flow: a new JPEG path in the app's external cache, a Uri-to-path lookup,
 * and writing a byte array to a file.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.content.Context;
import android.net.Uri;

import com.pelnorio.hengzhen.YISHIApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像拍照/裁切用的临时文件
 */
public class FileUtils {

    public static String getImagePath() {
        // Named by the current millisecond, so two calls within the same millisecond return the
        // same path.
        return new File(YISHIApplication.getContext().getExternalCacheDir(),
                "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String getRealFilePath(Context context, Uri uri) {
        return MultiImageChooseUtils.getPathByUri4kitkat(context, uri);
    }

    public static File getFileFromBytes(byte[] bytes, String path) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write yields null instead of the file.
            return null;
        }
        return file;
    }
}
