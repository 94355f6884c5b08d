/*
 * Packs files and folders into zip archives, extracts archives whole or by entry-name keyword, and
 * reads entry comments, with a native entry point for 7z extraction. The zipFile overloads funnel
 * into the File-and-comment version, which owns one ZipOutputStream and hands it to a private
 * recursive writer. The unzipFile overloads funnel into unzipFileByKeyword, which creates each
 * target through createIfNotExist before copying bytes.
 */
package com.obsavel.framework.common.zip

import android.text.TextUtils
import logging.LogCategory
import logging.LogConfig
import logging.Logger2
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.Enumeration
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.math.max

object EnToolZip: LogConfig() {

    init {
        Logger2.LI(logCategory, "7zip库加载完成")
    }

    /**
     * Native method; its JNI implementation must be loaded before a call, or the JVM throws
     * UnsatisfiedLinkError.
     */
    external fun un7zip(inPath: String, destDirPath: String)


    /**
     * 提取zip中包含有指定的关键字的文件到目标文件夹
     * @return 返回解压出的文件列表，如果解压失败返回null
     */
    @Throws(IOException::class)
    fun unzipFileByKeyword(zip: File?, out: File?, keyword: String?): List<File>? {
        // A null input gives null, the same result as a failed extraction, so unzipFile then
        // reports false.
        if (zip == null || out == null) return null
        val outFiles = ArrayList<File>()
        val zipFile = ZipFile(zip)
        try {
        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement() as ZipEntry
            val entryName = entry.name

            // With no keyword every entry is extracted; otherwise the test is a case-insensitive
            // substring match on the name from its first separator on.
            if (!TextUtils.isEmpty(keyword)) {
                // 获取文件名
                var fileName: String? = null
                if (!TextUtils.isEmpty(entryName)) {
                    val index1 = entryName.indexOf('/')
                    val index2 = entryName.indexOf('\\')
                    val th = max(index1, index2)
                    // Example: "docs/Readme.txt" gives index1 4, index2 -1, th 4 and fileName
                    // "/Readme.txt", which keyword "read" matches; a name without a separator is
                    // tested whole.
                    fileName = if (th > 0) {
                        entryName.substring(th)
                    } else entryName
                }
                if (!fileName?.lowercase(Locale.getDefault())!!.contains(keyword!!.lowercase(Locale.getDefault()))) continue
            }
            val f = File(out.path + File.separator + entryName)
            // 跳过会解压到目标文件夹之外的条目
            if (!f.canonicalPath.startsWith(out.canonicalPath + File.separator)) continue
            outFiles.add(f)
            if (entry.isDirectory) {
                // A creation failure aborts with null; files already written stay on disk, and the
                // outer finally still closes the archive.
                if (!createIfNotExist(f, entry.isDirectory)) return null
            } else {
                if (!createIfNotExist(f, entry.isDirectory)) return null
                val ins = BufferedInputStream(zipFile.getInputStream(entry))
                var os: BufferedOutputStream? = null
                try {
                    os = BufferedOutputStream(FileOutputStream(f))
                    val bytes = ByteArray(1024)
                    var len = 0
                    // Copies in 1024-byte chunks until read returns -1; the finally closes both
                    // streams even if the copy throws.
                    while (ins.read(bytes).also { len = it } != -1) os.write(bytes, 0, len)
                } finally {
                    ins.close()
                    os?.close()
                }
            }
        }
        return outFiles
        } finally {
            zipFile.close()
        }
    }

    @Throws(IOException::class)
    private fun zipFile(
        resFile: File, rootPath: String,
        zos: ZipOutputStream, comment: String?,
    ): Boolean {
        // Entries are named by the file's own name only; rootPath is not used in the name.
        val relativePath = resFile.name
        if (resFile.isDirectory) {
            val files = resFile.listFiles()
            // An empty folder still gets an entry; the trailing slash marks it as a directory.
            if (files.isEmpty()) {
                val entry = ZipEntry("$relativePath/")
                if (!TextUtils.isEmpty(comment)) {
                    entry.comment = comment
                }
                zos.putNextEntry(entry)
                zos.closeEntry()
            } else {
                for (file in files) {
                    if (!zipFile(file, relativePath, zos, comment)) return false
                }
            }
        } else {
            val `is` = BufferedInputStream(FileInputStream(resFile))
            try {
                val entry = ZipEntry(relativePath)
                if (!TextUtils.isEmpty(comment)) {
                    entry.comment = comment
                }
                zos.putNextEntry(entry)
                val buffer = ByteArray(1024)
                var len: Int
                while (`is`.read(buffer, 0, buffer.size).also { len = it } != -1) {
                    zos.write(buffer, 0, len)
                }
                zos.closeEntry()
            } finally {
                `is`.close()
            }
        }
        return true
    }

    @Throws(IOException::class)
    fun zipFile(resFile: File?, zipFile: File?): Boolean {
        return zipFile(resFile, zipFile, null)
    }

    @Throws(IOException::class)
    fun zipFile(resFile: File?, zipFile: File?, comment: String?): Boolean {
        if (resFile == null || zipFile == null) return false
        val zos = ZipOutputStream(FileOutputStream(zipFile))

        var b = false
        try {
            b = zipFile(resFile, "", zos, comment)
        } finally {
            // A close failure is printed and swallowed, so it never changes the result; exceptions
            // from the writer still propagate once the stream is closed.
            try {
                zos.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return b
    }

    @Throws(IOException::class)
    fun zipFile(resFilePath: String?, zipFilePath: String?, comment: String?): Boolean {
        return zipFile(
            resFilePath?.let { File(it) },
            zipFilePath?.let { File(it) },
            comment
        )
    }

    @Throws(IOException::class)
    fun zipFile(resFilePath: String?, zipFilePath: String?): Boolean {
        return zipFile(resFilePath, zipFilePath, null)
    }


    @Throws(IOException::class)
    fun unzipFile(zipFile: File?, targetDir: File?): Boolean {
        // Success is any non-null list, including an empty one from an archive without entries.
        return unzipFileByKeyword(zipFile, targetDir, null) != null
    }

    @Throws(IOException::class)
    fun unzipFile(zipFilePath: String?, targetDirPath: String?): Boolean {
        return unzipFile(
            zipFilePath?.let { File(it) },
            targetDirPath?.let { File(it) },
        )
    }

    /**
     * 目标文件是文件夹就会自动会创建
     * 目标文件是文件就会对它的父母创建，然后创建文件
     * @param target 目标文件
     * @param dir 目标文件是文件夹传true，是文件传false
     * @return 创建失败返回false
     */
    fun createIfNotExist(target: File?, dir: Boolean): Boolean {
        // Returns false only for a null target or a thrown exception; an existing target returns
        // true unchecked, whatever dir says.
        if (target == null) return false
        if (!target.exists()) {
            try {
                if (dir) { // 目标文件创建文件夹
                    target.mkdirs()
                } else { // 目标文件不存在，先创建它的父文件夹
                    val parent = target.parentFile
                    // Parent folders are made first because createNewFile does not create missing
                    // directories.
                    parent?.mkdirs()
                    target.createNewFile()
                }

            } catch (e: Exception) {
                Logger2.LE(logCategory, e.message)
                return false
            }
        }
        return true
    }

    @Throws(IOException::class)
    fun getComments(zipPath: String?): List<String>? {
        return getComments(zipPath?.let { File(it) })
    }

    @Throws(IOException::class)
    fun getComments(file: File?): List<String>? {
        if (file == null) return null
        val comments: MutableList<String> = ArrayList()
        // Non-null because file is non-null here; the comments follow the archive's entry order.
        val entries = getEntries(file)!!
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement() as ZipEntry
            comments.add(entry.comment)
        }
        return comments
    }


    @Throws(IOException::class)
    fun getEntries(zipPath: String?): Enumeration<*>? {
        return getEntries(zipPath?.let { File(it) })
    }

    @Throws(IOException::class)
    fun getEntries(file: File?): Enumeration<*>? {
        if (file == null) return null
        val zipFile = ZipFile(file)
        // Collections.list copies all entries before use closes the ZipFile, so the returned
        // enumeration remains readable.
        return zipFile.use { Collections.enumeration(Collections.list(it.entries())) }
    }

    override fun giveLogCategory(): LogCategory = LogCategory.LC_TOOL_ZIP
}
