/*
 * Builds paths under the app's external files directory and takes file names from paths.
 */
package com.pelnorio.hengzhen.utils;

import com.pelnorio.hengzhen.YISHIApplication;

public class FileUtilByWZQ {

    /**
     * 应用在外部存储上的根目录
     */
    public static String getMainRootPath() {
        // Ends with "/".
        return YISHIApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    public static String getFileName(String path) {
        // "a/b/c.mp4" gives "c.mp4"; with no slash, -1 + 1 is 0 and the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
