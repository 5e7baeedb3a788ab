package com.dc.angry.api.interfaces.log;

import com.dc.angry.api.bean.log.AbsLogInfo;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.ITask;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

/** How a log machine keeps its records: {@code handle} stores one, {@code traverse} walks the stored files (file, lines, read to the end). */
public interface ILogMachineStrategy<T extends AbsLogInfo> {
    ITask<Unit> handle(T data);

    Iterator<Tuple3<File, List<String>, Boolean>> traverse();
}
