/*
 * Room's concrete PhraseDatabase supplies the open helper that creates, validates and drops the
 * phrase table and its four self-join views. It also provides a lazily created DAO, an
 * invalidation tracker tying each view to phrase, and a bulk delete. RoomOpenHelper drives the
 * delegate when the SQLite file opens: createAllTables for a fresh file, onValidateSchema to
 * compare an existing file with the expected schema, then onOpen to keep the connection and start
 * change tracking.
 */
package com.vellafen.module.phrase.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.vellafen.module.phrase.db.dao.PhraseDao;
import com.vellafen.module.phrase.db.dao.PhraseDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PhraseDatabase_Impl extends PhraseDatabase {
    /**
     * Volatile, so the unlocked read in phraseDao sees either null or a fully built DAO, never a
     * half-constructed one.
     */
    public volatile PhraseDao _phraseDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must equal the version declared on PhraseDatabase.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only level may be null; the validation below expects exactly this shape.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `phrase` (`_id` INTEGER NOT NULL, `phrase` TEXT NOT NULL, `a` TEXT NOT NULL, `b` TEXT NOT NULL, `c` TEXT NOT NULL, `d` TEXT NOT NULL, `level` TEXT, PRIMARY KEY(`_id`))");
                // The four single-column indexes cover a, b, c and d, the columns the views join
                // on.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_phrase_a` ON `phrase` (`a`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_phrase_b` ON `phrase` (`b`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_phrase_c` ON `phrase` (`c`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_phrase_d` ON `phrase` (`d`)");
                // Pairs each row with every other row whose a equals this row's d, skipping pairs
                // with the same phrase text, then collapses the result to one row per join value.
                // For example, if row X has d = k and rows Y and Z have a = k, the join yields X-Y
                // and X-Z, and grouping keeps one row for k. The remaining columns come from an
                // arbitrary row of that group, as SQLite does for columns outside an aggregate.
                _db.execSQL("CREATE VIEW `ADDetail` AS SELECT vertical._id, vertical.a, vertical.b, vertical.c, vertical.d, horizontal.id, horizontal.h_a, horizontal.h_b, horizontal.h_c, horizontal.h_d  FROM phrase AS vertical,(SELECT _id 'id', phrase 'ph', a 'h_a', b 'h_b', c 'h_c', d 'h_d'  FROM phrase) AS horizontal WHERE vertical.d = horizontal.h_a AND vertical.phrase != horizontal.ph GROUP BY horizontal.h_a");
                // Same self-join as ADDetail, but it matches on a, so it links phrases that share
                // their a value.
                _db.execSQL("CREATE VIEW `AADetail` AS SELECT vertical._id, vertical.a, vertical.b, vertical.c, vertical.d, horizontal.id, horizontal.h_a, horizontal.h_b, horizontal.h_c, horizontal.h_d  FROM phrase AS vertical,(SELECT _id 'id', phrase 'ph', a 'h_a', b 'h_b', c 'h_c', d 'h_d'  FROM phrase) AS horizontal WHERE vertical.a = horizontal.h_a AND vertical.phrase != horizontal.ph GROUP BY horizontal.h_a");
                // Same self-join, matching on c against the other row's a.
                _db.execSQL("CREATE VIEW `ACDetail` AS SELECT vertical._id, vertical.a, vertical.b, vertical.c, vertical.d, horizontal.id, horizontal.h_a, horizontal.h_b, horizontal.h_c, horizontal.h_d  FROM phrase AS vertical,(SELECT _id 'id', phrase 'ph', a 'h_a', b 'h_b', c 'h_c', d 'h_d'  FROM phrase) AS horizontal WHERE vertical.c = horizontal.h_a AND vertical.phrase != horizontal.ph GROUP BY horizontal.h_a");
                // Matches b against the other row's a, but unlike the other three views it groups
                // by the matched row's b, so it yields one row per distinct h_b.
                _db.execSQL("CREATE VIEW `ABDetail` AS SELECT vertical._id, vertical.a, vertical.b, vertical.c, vertical.d, horizontal.id, horizontal.h_a, horizontal.h_b, horizontal.h_c, horizontal.h_d  FROM phrase AS vertical,(SELECT _id 'id', phrase 'ph', a 'h_a', b 'h_b', c 'h_c', d 'h_d'  FROM phrase) AS horizontal WHERE vertical.b = horizontal.h_a AND vertical.phrase != horizontal.ph GROUP BY horizontal.h_b");
                // Room keeps its schema identity in this table, and the hash written here is the
                // identity hash passed with the delegate below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '24e951cf7476f6700d637a6ab84ce584')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when Room resets the schema destructively; it drops the table and the
                // views, then lets registered callbacks react.
                _db.execSQL("DROP TABLE IF EXISTS `phrase`");
                _db.execSQL("DROP VIEW IF EXISTS `ADDetail`");
                _db.execSQL("DROP VIEW IF EXISTS `AADetail`");
                _db.execSQL("DROP VIEW IF EXISTS `ACDetail`");
                _db.execSQL("DROP VIEW IF EXISTS `ABDetail`");
                // mCallbacks is null when no callback was registered on the builder, so every
                // notifying loop guards against that.
                if (PhraseDatabase_Impl.this.mCallbacks != null) {
                    int _size = PhraseDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PhraseDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // The tables already exist by this point, so this only forwards the event to the
            // callbacks.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (PhraseDatabase_Impl.this.mCallbacks != null) {
                    int _size = PhraseDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PhraseDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and tracking is set up before callbacks run, so their
                // queries see a database that is already observed.
                PhraseDatabase_Impl.this.mDatabase = _db;
                PhraseDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (PhraseDatabase_Impl.this.mCallbacks != null) {
                    int _size = PhraseDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PhraseDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room clears its FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Rebuilds the expected schema in memory, compares it with what the file holds and
            // returns the first mismatch as an expected-versus-found message. The table is checked
            // first, then the views in creation order.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsPhrase = new HashMap<>(7);
                // The arguments are name, type, not-null, primary-key position and default value;
                // only _id has position 1.
                _columnsPhrase.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsPhrase.put("phrase", new TableInfo.Column("phrase", "TEXT", true, 0, null, 1));
                _columnsPhrase.put("a", new TableInfo.Column("a", "TEXT", true, 0, null, 1));
                _columnsPhrase.put("b", new TableInfo.Column("b", "TEXT", true, 0, null, 1));
                _columnsPhrase.put("c", new TableInfo.Column("c", "TEXT", true, 0, null, 1));
                _columnsPhrase.put("d", new TableInfo.Column("d", "TEXT", true, 0, null, 1));
                // level is the only column with not-null false, matching its lack of NOT NULL
                // above.
                _columnsPhrase.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPhrase = new HashSet<>(0);
                // These must match the CREATE INDEX statements by name, uniqueness and column, or
                // validation fails.
                HashSet<TableInfo.Index> _indicesPhrase = new HashSet<>(4);
                _indicesPhrase.add(new TableInfo.Index("index_phrase_a", false, Arrays.asList("a")));
                _indicesPhrase.add(new TableInfo.Index("index_phrase_b", false, Arrays.asList("b")));
                _indicesPhrase.add(new TableInfo.Index("index_phrase_c", false, Arrays.asList("c")));
                _indicesPhrase.add(new TableInfo.Index("index_phrase_d", false, Arrays.asList("d")));
                TableInfo _infoPhrase = new TableInfo("phrase", _columnsPhrase, _foreignKeysPhrase, _indicesPhrase);
                // Reads the live columns, keys and indexes of phrase from the opened file.
                TableInfo _existingPhrase = TableInfo.read(_db, "phrase");
                if (!_infoPhrase.equals(_existingPhrase)) {
                    return new RoomOpenHelper.ValidationResult(false, "phrase(com.vellafen.module.phrase.db.entity.PhraseEntity).\n Expected:\n" + _infoPhrase + "\n Found:\n" + _existingPhrase);
                }
                // ViewInfo compares the stored SQL text, so this string must match the CREATE VIEW
                // statement above exactly, double spaces included; editing one without the other
                // fails every open.
                ViewInfo _infoAdDetail = new ViewInfo("ADDetail", "CREATE VIEW `ADDetail` AS SELECT vertical._id, vertical.a, vertical.b, vertical.c, vertical.d, horizontal.id, horizontal.h_a, horizontal.h_b, horizontal.h_c, horizontal.h_d  FROM phrase AS vertical,(SELECT _id 'id', phrase 'ph', a 'h_a', b 'h_b', c 'h_c', d 'h_d'  FROM phrase) AS horizontal WHERE vertical.d = horizontal.h_a AND vertical.phrase != horizontal.ph GROUP BY horizontal.h_a");
                ViewInfo _existingAdDetail = ViewInfo.read(_db, "ADDetail");
                if (!_infoAdDetail.equals(_existingAdDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "ADDetail(com.vellafen.module.phrase.db.entity.ADDetail).\n Expected:\n" + _infoAdDetail + "\n Found:\n" + _existingAdDetail);
                }
                ViewInfo _infoAaDetail = new ViewInfo("AADetail", "CREATE VIEW `AADetail` AS SELECT vertical._id, vertical.a, vertical.b, vertical.c, vertical.d, horizontal.id, horizontal.h_a, horizontal.h_b, horizontal.h_c, horizontal.h_d  FROM phrase AS vertical,(SELECT _id 'id', phrase 'ph', a 'h_a', b 'h_b', c 'h_c', d 'h_d'  FROM phrase) AS horizontal WHERE vertical.a = horizontal.h_a AND vertical.phrase != horizontal.ph GROUP BY horizontal.h_a");
                ViewInfo _existingAaDetail = ViewInfo.read(_db, "AADetail");
                if (!_infoAaDetail.equals(_existingAaDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "AADetail(com.vellafen.module.phrase.db.entity.AADetail).\n Expected:\n" + _infoAaDetail + "\n Found:\n" + _existingAaDetail);
                }
                ViewInfo _infoAcDetail = new ViewInfo("ACDetail", "CREATE VIEW `ACDetail` AS SELECT vertical._id, vertical.a, vertical.b, vertical.c, vertical.d, horizontal.id, horizontal.h_a, horizontal.h_b, horizontal.h_c, horizontal.h_d  FROM phrase AS vertical,(SELECT _id 'id', phrase 'ph', a 'h_a', b 'h_b', c 'h_c', d 'h_d'  FROM phrase) AS horizontal WHERE vertical.c = horizontal.h_a AND vertical.phrase != horizontal.ph GROUP BY horizontal.h_a");
                ViewInfo _existingAcDetail = ViewInfo.read(_db, "ACDetail");
                if (!_infoAcDetail.equals(_existingAcDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "ACDetail(com.vellafen.module.phrase.db.entity.ACDetail).\n Expected:\n" + _infoAcDetail + "\n Found:\n" + _existingAcDetail);
                }
                ViewInfo _infoAbDetail = new ViewInfo("ABDetail", "CREATE VIEW `ABDetail` AS SELECT vertical._id, vertical.a, vertical.b, vertical.c, vertical.d, horizontal.id, horizontal.h_a, horizontal.h_b, horizontal.h_c, horizontal.h_d  FROM phrase AS vertical,(SELECT _id 'id', phrase 'ph', a 'h_a', b 'h_b', c 'h_c', d 'h_d'  FROM phrase) AS horizontal WHERE vertical.b = horizontal.h_a AND vertical.phrase != horizontal.ph GROUP BY horizontal.h_b");
                ViewInfo _existingAbDetail = ViewInfo.read(_db, "ABDetail");
                if (!_infoAbDetail.equals(_existingAbDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "ABDetail(com.vellafen.module.phrase.db.entity.ABDetail).\n Expected:\n" + _infoAbDetail + "\n Found:\n" + _existingAbDetail);
                }
                // Reached only when the table and all four views matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "24e951cf7476f6700d637a6ab84ce584", "2e288c2bc305feaa0b79e607abfc583f");
        // The helper is configured with the database name and the callback above; the factory from
        // the Room configuration creates it, and the file opens only when a connection is first
        // requested.
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name).callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_builder.build());
    }

    @Override
    public PhraseDao phraseDao() {
        // Fast path with no lock once the DAO exists.
        if (_phraseDao != null) {
            return _phraseDao;
        } else {
            synchronized (this) {
                // Checked again under the lock, because another thread may have created the DAO
                // between the first check and entering the block.
                if (_phraseDao == null) {
                    _phraseDao = new PhraseDao_Impl(this);
                }
                return _phraseDao;
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables, and each view maps to phrase, so a write to phrase
        // notifies observers of any view.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(4);
        HashSet<String> set = new HashSet<>(1);
        set.add("phrase");
        // Keys are lower-case because the tracker looks up names in lower case.
        _viewTables.put("addetail", set);
        Set<String> set2 = new HashSet<>(1);
        set2.add("phrase");
        _viewTables.put("aadetail", set2);
        Set<String> set3 = new HashSet<>(1);
        set3.add("phrase");
        _viewTables.put("acdetail", set3);
        Set<String> set4 = new HashSet<>(1);
        set4.add("phrase");
        _viewTables.put("abdetail", set4);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "phrase");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room skips this check when main-thread queries are allowed, as DatabaseInitializer sets.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Only phrase holds rows; the views derive from it and need no deleting.
            _db.execSQL("DELETE FROM `phrase`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction rolls it back if the delete did not reach
            // setTransactionSuccessful.
            super.endTransaction();
            // A full WAL checkpoint folds logged pages into the main file, so that VACUUM can then
            // shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
