/*
 * Reads UTF-8 text files as a list of lines or as one string, and closes streams quietly. Both
 * readers return null for a null file, a missing file or a directory, and for read errors after
 * printing the stack trace.
 */
package com.dc.angry.utils.common;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：文件读取
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** 按行读取，文件不存在或读取失败返回 null */
    public static List<String> readFile2List(File file) {
        if (file == null || !file.isFile()) return null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            List<String> list = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) list.add(line);
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(reader);
        }
    }

    /** 读取整个文件为字符串，文件不存在或读取失败返回 null */
    public static String readFile2String(File file) {
        if (file == null || !file.isFile()) return null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop stops at end of stream, so if the
            // file shrank meanwhile, off counts only the bytes actually read and bounds the
            // string.
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) off += n;
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static void close(Closeable closeable) {
        // Null is ignored and close errors are swallowed, so this can be called from finally
        // blocks.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
