/*
 * A process-wide log writer. init chooses the directory and creates it if needed. write appends
 * UTF-8 text to a file in that directory named for the tag and the current day. Until an init
 * succeeds, isInitNativeLibOk returns false and write drops text silently.
 */
package com.dc.ee.mtaihang;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志写入器（原为 native 实现）。Java 版：每条记录直接追加到 logDir/<tag>-yyyy_MM_dd；
 * 每次写入都重新打开文件，文件被改名（FileLogCache 轮转）后下一条写入新文件。不缓冲，flush 无事可做。
 */
public final class TaiHangLog {
    private static final TaiHangLog INSTANCE = new TaiHangLog();

    /**
     * Volatile, so the unsynchronized isInitNativeLibOk sees a directory set by init.
     */
    private volatile File logDir;

    private TaiHangLog() {
    }

    public static TaiHangLog getInstance() {
        return INSTANCE;
    }

    public boolean isInitNativeLibOk() {
        return logDir != null;
    }

    /**
     * @return 0 成功；-1 目录不可用
     */
    public synchronized int init(String logDir, String cacheDir, long bufferBytes) {
        File dir = new File(logDir);
        // On failure, -1 is returned and any directory set by an earlier init stays in use.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -1;
        }
        this.logDir = dir;
        return 0;
    }

    public synchronized void write(String tag, String text) {
        File dir = logDir;
        if (dir == null) {
            return;
        }
        String name = tag + "-" + new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name), true)) {
            // The text is written as given, with no line break added.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void flush() {
    }
}
