/*
 * Declares the Room schema, with the phrase table from PhraseEntity and four views over it at
 * version 1, and holds one lazily built instance for the process. Callers read lazyInstance's
 * value, which runs DatabaseInitializer on first access, then call phraseDao().
 */
package com.vellafen.module.phrase.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.vellafen.module.phrase.db.dao.PhraseDao;
import com.vellafen.module.phrase.db.entity.ABDetail;
import com.vellafen.module.phrase.db.entity.AADetail;
import com.vellafen.module.phrase.db.entity.ACDetail;
import com.vellafen.module.phrase.db.entity.ADDetail;
import com.vellafen.module.phrase.db.entity.PhraseEntity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Database(
    entities = {PhraseEntity.class},
    views = {
        ADDetail.class,
        AADetail.class,
        ACDetail.class,
        ABDetail.class,
    },
    version = 1
)
public abstract class PhraseDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion(null);
    // Kotlin's lazy defaults to synchronized mode, so concurrent first reads still build the
    // database only once.
    public static final Lazy<PhraseDatabase> lazyInstance = LazyKt.lazy(DatabaseInitializer.INSTANCE);

    // Room generates the body in PhraseDatabase_Impl, which creates the DAO once and caches it.
    public abstract PhraseDao phraseDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
