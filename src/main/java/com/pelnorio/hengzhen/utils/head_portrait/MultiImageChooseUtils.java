/*
 * Turns a picked image Uri into a file-system path and writes reduced JPEG copies. Document Uris
 * are resolved by provider: for external storage the path is built from the id, and download and
 * media ids are looked up through getDataColumn, which reads the _data column of the first
 * matching row. Plain content and file Uris take a shorter route.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MultiImageChooseUtils {

    /**
     * 4.4 以上由 Uri 取文件路径（文档 Uri、content Uri、file Uri）
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Ids look like type:value; e.g. primary:DCIM/a.jpg splits into primary and
            // DCIM/a.jpg.
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                if ("primary".equalsIgnoreCase(split[0])) {
                    // Only the primary volume is mapped; other volumes fall through to null.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // 新版本的下载 id 带前缀：raw:文件路径，msf:媒体库 id
                if (docId.startsWith("raw:")) {
                    // Strip the four-character raw: prefix to leave the path.
                    return docId.substring(4);
                }
                if (docId.startsWith("msf:")) {
                    return getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{split[1]});
                }
                // Plain ids must be numeric; Long.valueOf throws NumberFormatException otherwise.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // The id prefix picks the media table; anything other than image or video is
                // looked up as audio.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path and tolerates a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider does not return the column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }

    /**
     * 按 1280 采样后以 JPEG 80 压缩写到 dstPath
     */
    public static void getPicThumbnail(String srcPath, String dstPath) {
        // Samples so that both sides stay at least 1280 where the source allows, then encodes at
        // quality 80.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, ImageUtils.sampleOptions(srcPath, 1280, 1280));
        if (bitmap == null) {
            // An undecodable source writes nothing.
            return;
        }
        File dst = new File(dstPath);
        // Parent folders are created so writing into a new directory works.
        dst.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
