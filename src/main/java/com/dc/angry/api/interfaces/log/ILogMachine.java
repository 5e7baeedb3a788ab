/*
 * Declares a log kind's contract in two layers. getStrategy and changeLogStrategy swap the
 * ILogMachineStrategy, and dump takes one typed record as an ITask. write, read, delete and send
 * work on stored text or files. Reading and deleting come both for the whole store and for a given
 * Date, and both send overloads return an ITask of CrashRespondData.
 */
package com.dc.angry.api.interfaces.log;

import com.dc.angry.api.bean.log.AbsLogInfo;
import com.dc.angry.api.bean.service.crash.CrashRespondData;
import com.dc.angry.base.task.ITask;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/** A log kind's machine: how its records are written, read back, deleted and sent to the error-log service. */
public interface ILogMachine<T extends AbsLogInfo> {
    ILogMachineStrategy<T> getStrategy();

    ITask<Unit> dump(T data);

    void changeLogStrategy(ILogMachineStrategy<T> strategy);

    File[] logFilesFromOtherPlace();

    long limitUploadCount();

    void write(String data);

    List<String> read();

    List<String> read(Date date);

    boolean delete();

    boolean delete(Date date);

    boolean deleteFile(File file);

    boolean isXCrashFile(File file);

    String getFileName(long date);

    String logType();

    Map<String, Object> extArgs();

    ITask<CrashRespondData> send(String file, Object... data);

    ITask<CrashRespondData> send(String data, String file);
}
