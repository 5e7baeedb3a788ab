/*
 * Buffers JSON log records into per-type files and later hands them out in bounded chunks for
 * upload. write serializes a record and, when the target file would pass 2 MiB, renames it to a
 * .cache name before handing the append to the log machine, then prunes old .cache files of that
 * type down to five. traverse builds an iterator that first renames every non-empty live file of
 * the type to a .cache name, then walks those caches plus any files the machine supplies from
 * elsewhere. The iterator keeps a file index and a byte offset, so one large file can be returned
 * over several next() calls.
 */
package com.dc.angry.abstraction.abs.log;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.bean.log.AbsLogInfo;
import com.dc.angry.api.interfaces.log.ILogMachine;
import com.dc.angry.api.interfaces.log.ILogMachineStrategy;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.utils.common.CachePathUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.FileIOUtils;
import com.dc.angry.utils.log.Agl;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class AbsLogStrategy<T extends AbsLogInfo> implements ILogMachineStrategy<T> {
    /**
     * Byte limit used both to roll a live file over and to cap how much one next() call reads from
     * a file.
     */
    private static final long MAX_READ_LENGTH = 2 * 1024 * 1024;
    /**
     * Number of .cache files per log type left after pruning.
     */
    private static final int MAX_FILE_COUNT = 5;
    private static final String SUFFIX = ".cache";

    protected ILogMachine<T> mLogMachine;

    public AbsLogStrategy(ILogMachine<T> machine) { mLogMachine = machine; }

    @Override public Iterator<Tuple3<File, List<String>, Boolean>> traverse() {
        return new LogMachineIterator(mLogMachine.logType());
    }

    /**
     * A name already ending in .cache comes back unchanged; any other gets a dash, the random id
     * and .cache appended.
     */
    private String cacheFileName(String fileName) {
        return fileName.endsWith(SUFFIX) ? fileName : String.format("%s-%s%s", fileName, DeviceUtil.getRandomId(), SUFFIX);
    }

    public void write(T abstractLogG) {
        String _str = JSON.toJSONString(abstractLogG);
        // Bytes come from the platform default charset, and their count is compared with the
        // file's length in bytes.
        byte[] bytes = _str.getBytes();
        long strLength = bytes.length;
        File file = new File(CachePathUtils.getLogDirPath(), mLogMachine.getFileName(System.currentTimeMillis()));
        File packDir = file.getParentFile();
        // The incoming record's size is included, so the file is rolled before it would pass 2
        // MiB; when the file doesn't exist yet, a record of any size goes through without a
        // rollover.
        if (file.exists() && file.length() + strLength > MAX_READ_LENGTH) {
            final File cacheFile = new File(packDir, cacheFileName(file.getName()));
            file.renameTo(cacheFile);
            if (packDir != null && packDir.exists()) {
                cleanCacheFiles(packDir);
            }
        }
        // The append itself is left to the log machine, after any rollover.
        mLogMachine.write(_str);
    }

    private void cleanCacheFiles(File dir) {
        File[] files = dir.listFiles((file, name) -> name.startsWith(mLogMachine.logType()) && name.endsWith(SUFFIX));
        if (files != null && files.length > MAX_FILE_COUNT) {
            // Example: 8 cache files give deleteCount 3, so the three oldest are removed and five
            // remain.
            final int deleteCount = files.length - MAX_FILE_COUNT;
            // collects the oldest files, sorted by modification time
            List<File> mList = new ArrayList<>();
            for (File temp : files) {
                if (mList.size() == 0) {
                    mList.add(temp);
                } else {
                    int index = -1;
                    // Scanning from the end down leaves index at the lowest position whose file is
                    // newer than temp, which is the insertion point that keeps mList ordered
                    // oldest first; -1 means temp is not older than any kept file.
                    for (int i = mList.size() - 1; i >= 0; i--) {
                        File mFile = mList.get(i);
                        if (temp.lastModified() < mFile.lastModified()) { index = i; }
                    }
                    if (index >= 0) {
                        mList.add(index, temp);
                        // Dropping the last, newest entry keeps mList at no more than deleteCount
                        // files, holding the oldest seen so far.
                        if (mList.size() > deleteCount) { mList.remove(mList.size() - 1); }
                    } else if (mList.size() < deleteCount) {
                        mList.add(temp);
                    }
                }
            }
            for (File fi : mList) { fi.delete(); }
        }
    }

    private class LogMachineIterator implements Iterator<Tuple3<File, List<String>, Boolean>> {
        private final List<File> logFiles;
        private int curFileIndex;
        /**
         * -1 means read from the start; otherwise the byte position where the previous chunk of
         * the current file stopped.
         */
        private long lastAccessIndex = -1;
        /**
         * Lines, or whole crash files, returned so far across all files.
         */
        private int curUploadCount = 0;

        LogMachineIterator(String logType) {
            logFiles = new ArrayList<>();
            File dir = new File(CachePathUtils.getLogDirPath());
            // Renaming the live files first makes them part of the cache listing below; empty
            // files are not renamed and so are not listed.
            moveFileToCache(dir, logType);
            File[] caches = dir.listFiles((file, name) -> name.startsWith(logType) && name.endsWith(SUFFIX));
            if (caches != null) { logFiles.addAll(Arrays.asList(caches)); }
            File[] files = mLogMachine.logFilesFromOtherPlace();
            if (files != null) { logFiles.addAll(Arrays.asList(files)); }
        }

        @Override
        public boolean hasNext() {
            // The check is strictly greater-than and runs only between calls, so a single chunk
            // can carry the count past the limit.
            if (curUploadCount > mLogMachine.limitUploadCount()) { return false; }
            return !(logFiles.size() <= 0 || curFileIndex >= logFiles.size());
        }

        private void moveFileToCache(File dir, String logType) {
            File[] files = dir.listFiles((file, name) -> name.startsWith(logType) && !name.endsWith(SUFFIX));
            if (files == null) { return; }
            for (File file : files) {
                String cachePath = cacheFileName(file.getName());
                if (file.length() > 0 && !file.renameTo(new File(file.getParent(), cachePath))) {
                    Agl.d("log file rename failed: " + file.getName());
                }
            }
        }

        @Override
        public Tuple3<File, List<String>, Boolean> next() {
            // Returns null instead of throwing NoSuchElementException.
            if (!hasNext()) { return null; }
            File file = logFiles.get(curFileIndex);
            boolean readDone;
            List<String> logs = new ArrayList<>();
            // A crash file is returned whole as a single entry and counts as one upload.
            if (mLogMachine.isXCrashFile(file)) {
                String multiLogs = FileIOUtils.readFile2String(file);
                logs.add(multiLogs);
                curUploadCount++;
                readDone = true;
            } else {
                RandomAccessFile reader = null;
                try {
                    try {
                        reader = new RandomAccessFile(file, "r");
                        if (lastAccessIndex > 0) {
                            reader.seek(lastAccessIndex);
                        }
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // RandomAccessFile.readLine maps each byte to one char, so encoding
                            // back as ISO-8859-1 restores the raw bytes, which are then decoded as
                            // UTF-8.
                            logs.add(new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                            curUploadCount++;
                            // Bytes are counted from where this call started; e.g. from offset 0,
                            // once the pointer passes 2 MiB it is stored and readDone stays false,
                            // and the next call seeks there and reads up to another 2 MiB.
                            if (reader.getFilePointer() - (lastAccessIndex > 0 ? lastAccessIndex : 0) >= MAX_READ_LENGTH) {
                                lastAccessIndex = reader.getFilePointer();
                                break;
                            }
                        }
                        readDone = line == null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read error marks the file as done, so iteration moves on to the next
                        // file rather than retrying it.
                        readDone = true;
                    }
                } finally {
                    FileIOUtils.close(reader);
                }
            }
            // The index advances only when a file is finished; otherwise the next call returns the
            // same file from the stored offset.
            if (readDone) {
                curFileIndex += 1;
                lastAccessIndex = -1;
            }
            return new Tuple3<>(file, logs, readDone);
        }
    }
}
