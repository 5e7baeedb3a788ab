package com.dc.angry.utils;

import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

/**
 * 功能描述：任务组合
 */
public final class TaskUtil {

    private TaskUtil() {
    }

    /** task 成功后把结果与 value 组成二元组 */
    public static <A, B> ITask<Tuple2<A, B>> combine(ITask<A> task, B value) {
        return Tasker.from(task).map(a -> new Tuple2<A, B>(a, value)).toTask();
    }

    /** task 成功后以 value 作为结果（丢弃原结果） */
    public static <X, Y> ITask<Y> replace(ITask<X> task, Y value) {
        return Tasker.from(task).map(x -> value).toTask();
    }
}
