/*
 * Writes and reads JSON text as UTF-8 files in the directory given by
 * FileUtilByWZQ.getMainRootPath.
 */
package com.pelnorio.hengzhen.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地 json 缓存
 */
public class FileUtil {

    public static void saveJson(String fileName, String json) {
        // Overwrites any existing file; an IOException is only printed.
        try (FileOutputStream out = new FileOutputStream(new File(FileUtilByWZQ.getMainRootPath(), fileName))) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件不存在返回 ""
     */
    public static String getJsonFromSD(String fileName) {
        File file = new File(FileUtilByWZQ.getMainRootPath(), fileName);
        if (!file.exists()) {
            // An empty string means there is no file, while null means the read failed, so callers
            // can tell the two apart.
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file is read into one buffer sized by its length.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
