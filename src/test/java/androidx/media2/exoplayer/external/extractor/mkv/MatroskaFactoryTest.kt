/*
 * Checks that FACTORY.createExtractors returns one MatroskaExtractor per call, and a different
 * instance each time.
 */
package androidx.media2.exoplayer.external.extractor.mkv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatroskaFactoryTest {

    @Test
    fun factoryGivesOneNewExtractorPerCall() {
        // The factory is called twice so that the two results can be compared by identity.
        val first = `MatroskaExtractor$$Lambda$0`.FACTORY.createExtractors()
        val second = `MatroskaExtractor$$Lambda$0`.FACTORY.createExtractors()
        assertEquals(1, first.size)
        assertTrue(first[0] is MatroskaExtractor)
        assertNotSame(first[0], second[0])
    }
}
