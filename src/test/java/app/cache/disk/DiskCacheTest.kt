/*
 * Checks that DiskCache.deleteFile removes only the key's file inside the id's folder under
 * CacheConfig.defaultPath, and that an empty id deletes nothing.
 */
package app.cache.disk

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class DiskCacheTest {
    /**
     * JUnit 4 needs the rule on the getter; each test gets a fresh folder that is removed
     * afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun deleteFileRemovesOnlyTheKeyFileOfTheId() {
        // Set before DiskCache is made, so the cache works inside this test's folder.
        CacheConfig.defaultPath = folder.root.path
        val idDir = File(folder.root, "user1").apply { mkdirs() }
        val target = File(idDir, "token.dat").apply { writeText("a") }
        val other = File(idDir, "other.dat").apply { writeText("b") }
        // A file with the same name at the root shows the delete does not reach outside the id's
        // folder.
        val sameKeyElsewhere = File(folder.root, "token.dat").apply { writeText("c") }

        DiskCache().deleteFile("user1", "token")

        assertFalse(target.exists())
        assertTrue(other.exists())
        assertTrue(sameKeyElsewhere.exists())
    }

    @Test
    fun deleteFileWithEmptyIdDoesNothing() {
        CacheConfig.defaultPath = folder.root.path
        // With an empty id, the id's folder would be the root itself; this file must survive.
        val rootFile = File(folder.root, "token.dat").apply { writeText("c") }

        DiskCache().deleteFile("", "token")

        assertTrue(rootFile.exists())
    }
}
