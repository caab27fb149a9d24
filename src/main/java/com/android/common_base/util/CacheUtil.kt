package com.android.common_base.util

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.android.common_base.bean.CacheInfoBean
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object CacheUtil {

    private val TAG = this::class.java.simpleName

    /*** KB与Byte的倍数 */
    private  val KB = 1024

    /*** MB与Byte的倍数 */
    private  val MB = 1048576

    /*** GB与Byte的倍数 */
    private  val GB = 1073741824

    /*** 判断是否为大文件的默认大小 */
    private const val LARGE_FILE_SIZE = (10 * 1024 * 1024).toLong()

    /**
     * 转换为可用的DocumentTree URI
     *
     * @param path /storage/emulated/0/Android/data
     * @return content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata
     */
    @JvmStatic
    fun toDocumentTreeUri(path: String): String? {
        var path = path
        // One trailing slash is removed so the encoded document id does not end in "%2F".
        if (path.endsWith("/")) {
            path = path.substring(0, path.length - 1)
        }
        // The tree part is always fixed to Android/data on primary storage. Only the document part
        // follows the given path, for example "/storage/emulated/0/Android/data/x" becomes
        // "primary%3AAndroid%2Fdata%2Fx".
        return "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" +
                "/document/primary%3A" + path.replace("/storage/emulated/0/", "")
            .replace("/", "%2F")
    }

    /**
     * 根据指定的路径 获取DocumentFile
     *
     * @param context
     * @param path    文件路径
     * @return DocumentFile
     */
    @JvmStatic
    fun getDocumentFile(context: Context?, path: String): DocumentFile? {
        var path = path
        if (path.endsWith("/")) {
            path = path.substring(0, path.length - 1)
        }

        val treeUri = Uri.parse(
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" +
                    "/document/primary%3A" + path.replace("/storage/emulated/0/", "")
                .replace("/", "%2F")
        )
        // fromSingleUri gives a handle to this one document, not a tree that can be walked by
        // listing children.
        return DocumentFile.fromSingleUri(context!!, treeUri)
    }

    /**
     * 收集应用程序缓存文件信息
     *
     * @param folderName 文件夹名称
     * @param documentFile 文件 DocumentFile
     * @param cacheInfo    缓存信息的JavaBean
     */
    @JvmStatic
    fun collectCacheInfo(
        folderName: String?, documentFile: DocumentFile,
        cacheInfo: CacheInfoBean, pathFull: String?
    ) {
        // A missing folder or a non-directory leaves cacheInfo untouched.
        val document = documentFile.findFile(folderName!!)
        if (document != null && document.isDirectory) {
            val documentFiles = document.listFiles()
            for (item in documentFiles) {
                val folderCacheOrNot = item.name
                // Each child whose name holds "cache" or "Cache" overwrites the earlier result, so
                // the last match wins. If nothing matches, cacheInfo is left as it was.
                if (folderCacheOrNot!!.contains("cache") || folderCacheOrNot.contains("Cache")) {
                    cacheInfo.size = getDirectorySize(item)
                    cacheInfo.path = pathFull ?: ""
                    cacheInfo.documentFile = item
                }
            }
        }
    }


    /**
     * 格式化文件大小
     */
    @JvmStatic
    fun formatSize(size: Double): String {
        val kiloByte = size / KB
        // Below 1 KB the raw byte value is printed with a "B" suffix and no rounding, for example
        // 512.0 becomes "512.0B".
        if (kiloByte < 1) {
            return size.toString() + "B"
        }

        val megaByte = kiloByte / KB
        if (megaByte < 1) {
            // The value goes through toString before BigDecimal, so rounding works on the shown
            // decimal. For example 1536 bytes becomes 1.5, shown as "1.50KB".
            val result1 = BigDecimal(kiloByte.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
            return result1 + "KB"
        }

        val gigaByte = megaByte / KB
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
            return result2 + "MB"
        }

        val teraBytes = gigaByte / KB
        if (teraBytes < 1) {
            val result3 = BigDecimal(gigaByte.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
            return result3 + "GB"
        }
        // In this branch BigDecimal is built straight from the double, not from its string as in
        // the branches above.
        val result4 = BigDecimal(teraBytes)
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }

    /**
     * 把文件单位和文件大小分开
     */
    @JvmStatic
    fun formatSizeParts(size: Double): Array<String> {
        val arr = arrayOf("", "")
        val kiloByte = size / KB
        // Anything under 1 KB is reported as "0" and "K", unlike formatSize, which shows the byte
        // count.
        if (kiloByte < 1) {
            arr[0] = "0"
            arr[1] = "K"
            return arr
        }

        val megaByte = kiloByte / KB
        if (megaByte < 1) {
            val result1 =
                BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
            arr[0] = result1
            arr[1] = "KB"
            return arr
        }

        val gigaByte = megaByte / KB
        if (gigaByte < 1) {
            val result2 =
                BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
            arr[0] = result2
            arr[1] = "MB"
            return arr
        }

        val teraBytes = gigaByte / KB
        if (teraBytes < 1) {
            val result3 =
                BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
            arr[0] = result3
            arr[1] = "GB"
            return arr
        }
        val result4 = BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
        arr[0] = result4
        arr[1] = "TB"
        return arr
    }


    /**
     * 把字节数转换成以GB为单位的数字，保留一位小数
     */
    fun toGigabytes(byteNum: Double): Double {
        // The pattern "###.0" keeps one decimal and leaves out a leading zero, for example 0.5 GB
        // formats as ".5". Double.valueOf still reads that as 0.5.
        // The decimal mark is always ".", whatever the default locale, so valueOf can parse it.
        val decimalFormat = DecimalFormat("###.0", DecimalFormatSymbols(Locale.US))
        return java.lang.Double.valueOf(decimalFormat.format(byteNum / GB))
    }

    /**
     * 删除 File
     *
     * @param src
     * @return `true`: 删除成功<br></br>`false`: 删除失败
     */
    fun deleteFile(src: File?): Boolean {
        if (src == null) return false
        // A path that does not exist counts as already deleted and returns true. A directory
        // returns false and is never deleted.
        if (!src.exists()) return true
        return src.isFile && src.delete()
    }

    /**
     * 删除 File By filePath
     *
     * @param srcFilePath
     * @return `true`: 删除成功<br></br>`false`: 删除失败
     */
    fun deleteFileByPath(srcFilePath: String?): Boolean {
        return deleteFile(getFileByPath(srcFilePath))
    }

    /**
     * 获取 文件夹大小
     *
     * @param file the directory.
     * @return the size of directory in bytes.
     */
    fun getDirectorySize(file: DocumentFile): Long {
        var size: Long = 0
        val files = file.listFiles()
        for (value in files) {
            // This recurses into every subdirectory. A file whose length cannot be read adds 0.
            size += if (value.isDirectory) {
                getDirectorySize(value)
            } else {
                value.length()
            }
        }
        return size
    }

    /**
     * 文件路径 转 File
     *
     * @param filePath
     * @return File
     */
    fun getFileByPath(filePath: String?): File? {
        return if (SpanUtils.isBlank(filePath)) null else File(filePath)
    }

    /**
     * 获取 文件 路径
     *
     * @param f
     * @return 返回文件路径
     */
    fun getFilePath(f: File): String {
        return f.absolutePath
    }


    /**
     * 文件是否 APK
     *
     * @param f
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isApk(f: File): Boolean {
        return getFilePath(f).endsWith(".apk")
    }

    /**
     * 文件是否大文件
     *
     * @param f
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isLargeFile(f: File): Boolean {
        return f.length() > LARGE_FILE_SIZE
    }

    /**
     * 文件是否 LOG 日志文件
     *
     * @param f
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isLogFile(f: File): Boolean {
        return getFilePath(f).endsWith(".log")
    }

    /**
     * 文件是否 Audio
     *
     * @param f
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isAudioFile(f: File): Boolean {
        val pattern = "(.*/)*.+\\.(mp3|m4a|ogg|wav|aac)$".toRegex()
        return pattern.matches((f.name).toString())
    }

    /**
     * 文件是否是临时文件（.tmp 或 .temp）
     *
     * @param f
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isTempFile(f: File): Boolean {
        val path = getFilePath(f)
        return path.endsWith(".tmp") || path.endsWith(".temp")
    }

    /**
     * 重命名文件
     *
     * @param path_dir 文件所在的目录
     * @param oldName  旧的文件名称
     * @param newName  新的文件名称
     * @return 新文件的绝对路径，未重命名时为 null
     */
    fun renameFile(path_dir: String, oldName: String, newName: String): String? {
        val oldPath = "$path_dir/$oldName"
        val newPath = "$path_dir/$newName"
        val oldFile = File(oldPath)
        val newFile = File(newPath)
        // The rename is skipped when the source is missing or the target already exists; then,
        // or when the rename fails, null is returned.
        if (oldFile.exists() && !newFile.exists() && oldFile.renameTo(newFile)) {
            return newFile.absolutePath
        }
        return null
    }

    fun traverseFiles(base: File?, block: (file: File) -> Unit) {
        if (base == null || !base.exists()) {
            return
        }

        // listFiles returns null for unreadable directories, and such directories are skipped.
        // Only regular files reach the block.
        base.listFiles()?.forEach {
            if (it.isFile) {
                block.invoke(it)
            } else {
                traverseFiles(it, block)
            }
        }
    }
}
