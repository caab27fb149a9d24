package com.android.common_base.bean

import androidx.documentfile.provider.DocumentFile

/** The cache folder found for an app: its size in bytes, its path and the folder itself. */
class CacheInfoBean {
    /**
     * Bytes; 0 until measured.
     */
    var size: Long = 0
    var path: String = ""
    /**
     * Null until a folder is found.
     */
    var documentFile: DocumentFile? = null
}
