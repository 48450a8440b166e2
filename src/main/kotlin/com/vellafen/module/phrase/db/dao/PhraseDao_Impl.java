/*
 * Implements PhraseDao with Room's query helpers. The four single-row view queries share
 * queryCross, which fills a CrossDetail subclass instance that the caller creates. randomPhrases
 * binds its count and maps every row to a PhraseEntity. Every query first asserts that it is not
 * inside a suspending transaction. Each method closes its cursor and releases the pooled statement
 * in finally, even when a column lookup throws.
 */
package com.vellafen.module.phrase.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.vellafen.module.phrase.db.entity.AADetail;
import com.vellafen.module.phrase.db.entity.ABDetail;
import com.vellafen.module.phrase.db.entity.ACDetail;
import com.vellafen.module.phrase.db.entity.ADDetail;
import com.vellafen.module.phrase.db.entity.CrossDetail;
import com.vellafen.module.phrase.db.entity.PhraseEntity;

import java.util.ArrayList;
import java.util.List;

/** The DAO implementation, in the form Room's generator writes beside PhraseDatabase_Impl. */
public final class PhraseDao_Impl implements PhraseDao {
    private final RoomDatabase __db;

    public PhraseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public AADetail randomAA() {
        // A fresh AADetail is passed in so that queryCross can fill it and return it as that
        // subclass; it is discarded when the view is empty.
        return queryCross("SELECT * FROM AADetail ORDER BY RANDOM() LIMIT 1", new AADetail());
    }

    @Override
    public ABDetail randomAB() {
        return queryCross("SELECT * FROM ABDetail ORDER BY RANDOM() LIMIT 1", new ABDetail());
    }

    @Override
    public ACDetail randomAC() {
        return queryCross("SELECT * FROM ACDetail ORDER BY RANDOM() LIMIT 1", new ACDetail());
    }

    @Override
    public ADDetail randomAD() {
        return queryCross("SELECT * FROM ADDetail ORDER BY RANDOM() LIMIT 1", new ADDetail());
    }

    @Override
    public List<PhraseEntity> randomPhrases(final int count) {
        final String _sql = "SELECT * FROM phrase ORDER BY RANDOM() LIMIT ?";
        // Taken from Room's statement pool with one argument slot for the LIMIT placeholder; it
        // must go back through release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Placeholder indexes start at 1, so index 1 is the LIMIT: a count of 5 yields at most
        // five rows.
        _statement.bindLong(1, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop. A missing column throws
            // IllegalArgumentException, and finally still closes the cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "phrase");
            final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "a");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "d");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            // Sized to the cursor's row count so that the list does not grow while rows are added.
            final List<PhraseEntity> _result = new ArrayList<PhraseEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Only level is null-checked, which matches its nullable type in PhraseEntity; the
                // other columns go straight into non-null String parameters.
                _result.add(new PhraseEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfPhrase),
                        _cursor.getString(_cursorIndexOfA), _cursor.getString(_cursorIndexOfB), _cursor.getString(_cursorIndexOfC),
                        _cursor.getString(_cursorIndexOfD), _cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getString(_cursorIndexOfLevel)));
            }
            return _result;
        } finally {
            // These run on every exit, including a throw from a column lookup.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Serves all four views because each exposes the ten columns that CrossDetail declares; the
     * instance the caller passes decides which subclass comes back.
     */
    private <T extends CrossDetail> T queryCross(final String _sql, final T _item) {
        // No arguments are bound because the view queries have no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An empty view yields null instead of an item, even though CrossDetail's fields all
            // have non-null defaults.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Each column index is looked up on the single row for each field; _id and id are two
            // distinct columns read into two distinct fields.
            _item.set_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id")));
            _item.setA(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "a")));
            _item.setB(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "b")));
            _item.setC(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "c")));
            _item.setD(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "d")));
            _item.setId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
            _item.setH_a(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "h_a")));
            _item.setH_b(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "h_b")));
            _item.setH_c(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "h_c")));
            _item.setH_d(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "h_d")));
            return _item;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
