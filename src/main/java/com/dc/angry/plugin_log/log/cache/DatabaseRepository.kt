/*
 * Stores each record as a JSON row stamped with the current time in a per-tag log database, and
 * hands stored rows back in batches. Both put and get chain onto the task that LogCache returns,
 * run their work through allowErrorOnSub with ThreadHelper, and finish as a task. get first runs
 * the DAO's clean, then loads every element and parses each with cls. It pairs that list with an
 * action that logically deletes exactly the ids it returned, so the caller acknowledges a batch
 * only after handling it.
 */
package com.dc.angry.plugin_log.log.cache

import android.content.Context
import com.alibaba.fastjson.JSON
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.db.ILogDao
import com.dc.angry.plugin_log.db.LogDatabase
import com.dc.angry.plugin_log.task.allowErrorOnSub
import com.dc.angry.plugin_log.thread.ThreadHelper
import com.dc.angry.utils.log.Agl

internal class DatabaseRepository<T : Any>(
    msgTag: String,
    context: Context,
    private val cls: Class<T>
) : LogCache<T>() {

    private val logDatabase = LogDatabase.getInstance(context, msgTag)

    override fun put(data: T): ITask<Void> {
        return Tasker.from(super.put(data))
            .allowErrorOnSub(ThreadHelper)
            .map {
                // The lock is the class object, so inserts from every DatabaseRepository instance,
                // whatever its tag, run one at a time.
                synchronized(DatabaseRepository::class.java) {
                    logDatabase.getEventLogDao().insert(
                        ILogDao.Element(
                            JSON.toJSONString(data),
                            System.currentTimeMillis()
                        )
                    )
                }
                return@map it
            }.toTask()
    }

    override fun get(): ITask<Tuple2<List<T>, Action0>?> {
        return Tasker.from(super.get())
            .allowErrorOnSub(ThreadHelper)
            .map {
                // The value that clean returns feeds only the debug log in the next step.
                return@map logDatabase.getEventLogDao().clean()
            }.map {
                Agl.d("The number of event log deletions is: $it")
                val elements = logDatabase.getEventLogDao().getElements()
                var result: Tuple2<List<T>, Action0>? = null
                // No rows gives a null result, and so does any row whose content fails to parse;
                // after a parse failure no delete action exists, so those rows stay stored.
                if (elements.isNotEmpty()) {
                    try {
                        result = Tuple2(elements.map {
                            JSON.parseObject(it.content, cls)
                        }, Action0 {
                            try {
                                // This action captures this batch's element list, so only rows
                                // read here are marked deleted, even if more were inserted
                                // meanwhile.
                                logDatabase.getEventLogDao().deleteElementsLogical(elements.map { it.id })
                            } catch (t: Throwable) {
                                t.printStackTrace()
                            }
                        })
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
                return@map result
            }.toTask()
    }
}
