/*
 * Supplies a factory that returns a one-element array holding a new MatroskaExtractor on each
 * call.
 */
package androidx.media2.exoplayer.external.extractor.mkv;

import androidx.media2.exoplayer.external.extractor.Extractor;
import androidx.media2.exoplayer.external.extractor.ExtractorsFactory;

public final class MatroskaExtractor$$Lambda$0 implements ExtractorsFactory {
    public static final ExtractorsFactory FACTORY = new MatroskaExtractor$$Lambda$0();
    /**
     * $instance refers to the same object as FACTORY, so both names give the same factory.
     */
    static final ExtractorsFactory $instance = FACTORY;

    @Override // androidx.media2.exoplayer.external.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        return new Extractor[]{new MatroskaExtractor()};
    }
}
