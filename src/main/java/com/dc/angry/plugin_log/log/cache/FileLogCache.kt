/*
 * Buffers records as JSON lines through TaiHangLog and serves them back one file at a time. put
 * initialises the native logger if it is not yet set up, rotates this tag's dated file into a
 * uniquely named .cache file once it would pass the size cap, prunes old cache files, and then
 * writes the record. get deletes any tag file untouched for longer than the retention period. It
 * then takes the most recently modified file, renaming it to .cache first so later writes do not
 * land in it, and returns its parsed lines with an action that deletes that file.
 */
package com.dc.angry.plugin_log.log.cache

import com.alibaba.fastjson.JSON
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.task.allowErrorOnSub
import com.dc.angry.plugin_log.thread.ThreadHelper
import com.dc.angry.utils.common.CachePathUtils
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.FileIOUtils
import com.dc.angry.utils.log.Agl
import com.dc.ee.mtaihang.TaiHangLog
import java.io.File
import java.util.Date

internal class FileLogCache<T : Any>(
    private val msgTag: String,
    private val cls: Class<T>
) : LogCache<T>() {

    companion object {
        private const val SUFFIX = ".cache"
        /**
         * Size cap for one file: 2 * 1024 * 1024 = 2,097,152 bytes.
         */
        private const val MAX_READ_LENGTH = 2 * 1024 * 1024L
        private const val MAX_FILE_COUNT = 5
        /**
         * Retention period: 30 days = 2,592,000,000 ms.
         */
        private const val MAX_FILE_SAVE_MILLIS = 30 * 24 * 60 * 60 * 1000L
    }

    override fun put(data: T): ITask<Void> {
        return Tasker.from(super.put(data))
            .allowErrorOnSub(ThreadHelper)
            .map {
                synchronized(this) {
                    val dataStr = JSON.toJSONString(data)
                    // Initialisation is attempted only while isInitNativeLibOk is false, and it
                    // counts as success only when init returns 0; otherwise the record is dropped
                    // without any error.
                    val valid =
                        taiHangLog.isInitNativeLibOk || taiHangLog.init(
                            CachePathUtils.getCacheDirPath(
                                "Log",
                                true
                            ),
                            CachePathUtils.getCacheDirPath(CachePathUtils.DC_LOG_CACHE_ROOT, true),
                            256 * 1024L
                        ) == 0
                    if (valid) {
                        val file = File(
                            CachePathUtils.getCacheDirPath("Log", true),
                            "$msgTag-" + DateUtil.date(Date(), "yyyy_MM_dd")
                        )
                        if (file.exists()) {
                            val dir = file.parentFile
                            // Example: a 2,097,000-byte file plus a 200-byte record gives
                            // 2,097,200 > 2,097,152, so the file is rotated before the write. The
                            // record is measured in UTF-8 bytes.
                            if ((file.length() + dataStr.toByteArray().size) > MAX_READ_LENGTH) {
                                // Flush buffered data before renaming so a single record stays whole
                                taiHangLog.flush()
                                // The rename result is not checked; on success the rotated file is
                                // named after the dated file with a random id and .cache appended.
                                file.renameTo(File(dir, cacheFileName(file.name)))
                                if (dir != null && dir.exists()) {
                                    cleanCacheFiles(msgTag, dir)
                                }
                            }
                        }
                        // Each record is one JSON text ending in a newline, which is what lets get
                        // parse a file line by line.
                        taiHangLog.write(msgTag, String.format("%s\n", dataStr))
                    }
                }
                return@map it
            }.toTask()
    }

    private val taiHangLog = TaiHangLog.getInstance()

    override fun get(): ITask<Tuple2<List<T>, Action0>?> {
        return Tasker.from(super.get())
            .allowErrorOnSub(ThreadHelper)
            .map {
                var dir = File(CachePathUtils.getCacheDirPath("Log", true))
                // Matching is by prefix, so both the dated file and its rotated .cache files fall
                // under the age check.
                var files = dir.listFiles { _, name -> name.startsWith(msgTag) }
                if (files != null) {
                    for (file in files) {
                        // Age is measured from the last modification, not from creation.
                        if (System.currentTimeMillis() - file.lastModified() > MAX_FILE_SAVE_MILLIS) {
                            val result = deleteFileOnly(file)
                            Agl.d("Results of deleting file \"${file.name}\" : $result")
                        }
                    }
                }
            }.map {
                var dir = File(CachePathUtils.getCacheDirPath("Log", true))
                var files = dir.listFiles { _, name -> name.startsWith(msgTag) }

                var result: Tuple2<List<T>, Action0>? = null
                if (files != null) {
                    // The most recently modified log file
                    val file = files.maxByOrNull { it.lastModified() }
                    if (file != null && file.exists() && !file.isDirectory) {
                        try {
                            val readFile = synchronized(this) {
                                // A file already ending in .cache is read as it is. Otherwise
                                // buffered data is flushed and the file is renamed, so writes from
                                // put cannot append to it while it is read; if the rename fails,
                                // the original file is read instead.
                                if (file.name.endsWith(SUFFIX)) file else {
                                    if (taiHangLog.isInitNativeLibOk) taiHangLog.flush()
                                    val cacheFile = File(file.parentFile, cacheFileName(file.name))
                                    if (file.renameTo(cacheFile)) cacheFile else file
                                }
                            }
                            val cacheContents = FileIOUtils.readFile2List(readFile)
                            result = Tuple2(
                                cacheContents.map { JSON.parseObject(it, cls) }, Action0 {
                                    // The caller runs this action after handling the batch; it
                                    // removes only the file that was read.
                                    deleteFileOnly(readFile)
                                })
                        } catch (t: Throwable) {
                        }
                    }
                }

                return@map result
            }.toTask()
    }

    private fun cacheFileName(name: String): String {
        // Names already ending in .cache come back unchanged, so renaming twice never stacks
        // suffixes; any other name N becomes N-<random id>.cache.
        return if (name.endsWith(SUFFIX)) name else "$name-${DeviceUtil.getRandomId()}$SUFFIX"
    }

    private fun cleanCacheFiles(msgTag: String, dir: File) {
        val files = dir.listFiles { _, name ->
            name.startsWith(msgTag) && name.endsWith(SUFFIX)
        }
        // Pruning starts once at least MAX_FILE_COUNT cache files exist. removeCount is how many
        // files lie above that count; for example, 7 files give 2.
        if (files != null && files.size >= MAX_FILE_COUNT) {
            val removeCount = files.size - MAX_FILE_COUNT
            // Collects the oldest cache files, ordered by modification time
            val removeFiles = mutableListOf<File>()
            for (file in files) {
                if (removeFiles.size == 0) {
                    removeFiles.add(file)
                } else {
                    var index = -1
                    for (i in removeFiles.size - 1 downTo 0) {
                        val removeFile = removeFiles[i]
                        // index ends at the smallest position whose entry is newer than file, so
                        // inserting there keeps the list ordered from oldest to newest.
                        if (file.lastModified() < removeFile.lastModified()) {
                            index = i
                        }
                    }
                    if (index >= 0) {
                        removeFiles.add(index, file)
                        // Dropping the last entry, which is the newest one kept, holds the list at
                        // removeCount files.
                        if (removeFiles.size > removeCount) {
                            removeFiles.removeAt(removeFiles.size - 1)
                        }
                    }
                }
            }
            for (file in removeFiles) {
                deleteFileOnly(file)
            }
        }
    }

    /**
     * Returns false for a null or missing file, for a directory, and for a delete that throws;
     * otherwise it returns what File.delete reports.
     */
    private fun deleteFileOnly(file: File?): Boolean {
        return when {
            file == null || !file.exists() -> {
                false
            }
            file.isDirectory -> {
                false
            }
            else -> try {
                file.delete()
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
        }
    }
}
