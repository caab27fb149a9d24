/*
 * Checks CacheUtil's size formatting, its gigabyte conversion under a comma-decimal locale, its
 * cache-size walk over a folder tree and its file helpers, using real files under a JUnit
 * temporary folder. Robolectric is needed because the cache walk takes an androidx DocumentFile.
 * The locale test puts the default Locale back in a finally block.
 */
package com.android.common_base.util

import androidx.documentfile.provider.DocumentFile
import com.android.common_base.bean.CacheInfoBean
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import java.util.Locale
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheUtilTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun formatsSizesInTheirUnit() {
        // Bytes below 1024 keep one decimal and the B suffix, while larger units show two
        // decimals: 1536 / 1024 = 1.5 gives 1.50KB.
        assertEquals("512.0B", CacheUtil.formatSize(512.0))
        assertEquals("1.50KB", CacheUtil.formatSize(1536.0))
        assertEquals("2.25MB", CacheUtil.formatSize(2.25 * 1024 * 1024))
        assertEquals("3.00GB", CacheUtil.formatSize(3.0 * 1024 * 1024 * 1024))
        assertEquals("1.00TB", CacheUtil.formatSize(1024.0 * 1024 * 1024 * 1024))
        // The split form rounds 100 bytes to 0 in unit K instead of showing bytes.
        assertArrayEquals(arrayOf("0", "K"), CacheUtil.formatSizeParts(100.0))
        assertArrayEquals(arrayOf("1.50", "MB"), CacheUtil.formatSizeParts(1.5 * 1024 * 1024))
    }

    @Test
    fun gigabytesReadBackWhereTheDecimalMarkIsAComma() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            // Under Locale.GERMANY the decimal mark is a comma, so this passes only if toGigabytes
            // does not depend on a dot.
            assertEquals(1.5, CacheUtil.toGigabytes(1.5 * 1024 * 1024 * 1024), 0.0)
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun collectsTheSizeOfTheCacheFolderWithItsSubfolders() {
        val data = tmp.newFolder("data")
        val app = data.resolve("com.example")
        app.resolve("files").mkdirs()
        app.resolve("files/big.bin").writeBytes(ByteArray(5000))
        val cache = app.resolve("cache").also { it.mkdir() }
        cache.resolve("a.tmp").writeBytes(ByteArray(100))
        cache.resolve("sub").mkdir()
        cache.resolve("sub/b.tmp").writeBytes(ByteArray(23))

        val info = CacheInfoBean()
        // Only the package's cache folder counts: 100 + 23 = 123 bytes, nested sub folder
        // included, while the 5000 bytes under files are left out.
        CacheUtil.collectCacheInfo("com.example", DocumentFile.fromFile(data), info, "/data/com.example")
        assertEquals(123L, info.size)
        assertEquals("/data/com.example", info.path)
        assertEquals("cache", info.documentFile!!.name)

        // A folder that is not there leaves the bean as it was.
        val untouched = CacheInfoBean()
        CacheUtil.collectCacheInfo("missing", DocumentFile.fromFile(data), untouched, "x")
        assertEquals(0L, untouched.size)
        assertNull(untouched.documentFile)
    }

    @Test
    fun fileHelpersTellKindsRenameAndDelete() {
        val dir = tmp.newFolder("d")
        dir.resolve("old.log").writeText("x")
        val renamed = dir.resolve("new.log")
        assertEquals(renamed.absolutePath, CacheUtil.renameFile(dir.path, "old.log", "new.log"))
        assertTrue(CacheUtil.isLogFile(renamed) && renamed.exists())
        // isAudioFile judges by name alone, since song.m4a was never created.
        assertTrue(CacheUtil.isAudioFile(dir.resolve("song.m4a")))
        // False for the folder, which still holds new.log at this point.
        assertFalse(CacheUtil.deleteFile(dir))
        assertTrue(CacheUtil.deleteFileByPath(renamed.path) && !renamed.exists())
        assertFalse(CacheUtil.deleteFileByPath(" "))
    }
}
