/*
 * Downloads a response body into a local file and reports the running byte count after every chunk
 * written. setFile must be called first, because handleResponse opens mFile for writing. Progress
 * reaches the listener through publishProgress and onProgressUpdate.
 */
package com.pelnorio.hengzhen.utils.updateapp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载文件（安装包），带进度回调
 */
public class FileRequest extends BaseRequest<File> {

    public interface OnProgressUpdateListener {
        void onProgressUpdate(int downloadedBytes, int totalLength);
    }

    private File mFile;
    private OnProgressUpdateListener mProgressListener;

    public void setFile(String dir, String fileName, boolean overwrite) {
        File folder = new File(dir);
        folder.mkdirs();
        mFile = new File(folder, fileName);
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener l) {
        mProgressListener = l;
    }

    @Override
    public File handleResponse(InputStream is, int length) {
        // Both streams are closed when the block exits, whether the copy finishes or throws. On an
        // IOException the method returns null instead of the file.
        try (InputStream in = is; FileOutputStream out = new FileOutputStream(mFile)) {
            byte[] buffer = new byte[16 * 1024];
            int downloaded = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                downloaded += len;
                publishProgress(downloaded, length);
            }
            return mFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected String parseRequestParams() {
        return "";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mProgressListener != null) {
            // values[0] is the downloaded count and values[1] the total length, in the order
            // handleResponse publishes them.
            mProgressListener.onProgressUpdate(values[0], values[1]);
        }
    }
}
