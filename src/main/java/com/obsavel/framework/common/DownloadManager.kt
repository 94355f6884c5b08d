/*
 * Keeps MaterialEntity records in a database through a single shared instance, which also holds an
 * in-memory taskList mirroring them. The companion functions save, read and delete go through that
 * instance. Both appDatabase and materialDao are lateinit and must be assigned before any
 * companion call, or an UninitializedPropertyAccessException is thrown. save appends to the list
 * and inserts the row, and read rebuilds the list from every stored row.
 */
package com.obsavel.framework.common

import logging.Logger2
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.local.InShowDatabase
import com.obsavel.framework.common.data.source.local.MaterialDao

/**
 *
 *
 * 下载客户端
 *
 */
class DownloadManager {
    /**
     * 全局数据库对象
     */
    lateinit var appDatabase: InShowDatabase

    /**
     * 数据访问对象：用以实现对数据库的访问操作；
     */
    lateinit var materialDao: MaterialDao

    /**
     * 任务列表
     */
    val taskList = mutableListOf<MaterialEntity>()


    companion object {
        // With SYNCHRONIZED, threads racing on first access still share one DownloadManager.
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadManager()
        }

        /**
         * save db
         */
        suspend fun save(task: MaterialEntity) {
            Logger2.log("save: ${task.id}")
            instance.run {
                taskList.add(task)
                materialDao.insertAll(arrayOf(task))
            }
        }

        /**
         * load db
         */
        suspend fun read() {
            instance.run {
                if (taskList.isNotEmpty()) {
                    taskList.clear()
                }
                // The list is refilled entirely from the database, so it ends up matching the
                // stored rows.
                val loadAll = materialDao.loadAll()
                taskList.addAll(loadAll)

                val ids = taskList.map { it.id }
                Logger2.log("read: $ids")
            }


        }

        // Only the row is removed, and taskList keeps the entity until the next read.
        suspend fun delete(task: MaterialEntity) {
            Logger2.log("delete: ${task.id}")
            instance.run {
                materialDao.delete(task)
            }
        }

        // Like delete, this leaves taskList unchanged.
        suspend fun deleteById(id: Int) {
            Logger2.log("deleteById: $id")
            instance.run {
                materialDao.deleteById(id)
            }
        }
    }
}
