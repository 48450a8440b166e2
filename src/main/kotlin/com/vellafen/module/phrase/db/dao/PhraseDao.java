/*
 * Room queries that each read rows in random order: one row from each of the four cross views, or
 * up to count rows from the phrase table.
 */
package com.vellafen.module.phrase.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.vellafen.module.phrase.db.entity.AADetail;
import com.vellafen.module.phrase.db.entity.ABDetail;
import com.vellafen.module.phrase.db.entity.ACDetail;
import com.vellafen.module.phrase.db.entity.ADDetail;
import com.vellafen.module.phrase.db.entity.PhraseEntity;

import java.util.List;

@Dao
public interface PhraseDao {
    /**
     * When the view has no rows, the implementation returns null.
     */
    @Query("SELECT * FROM AADetail ORDER BY RANDOM() LIMIT 1")
    AADetail randomAA();

    @Query("SELECT * FROM ABDetail ORDER BY RANDOM() LIMIT 1")
    ABDetail randomAB();

    @Query("SELECT * FROM ACDetail ORDER BY RANDOM() LIMIT 1")
    ACDetail randomAC();

    @Query("SELECT * FROM ADDetail ORDER BY RANDOM() LIMIT 1")
    ADDetail randomAD();

    /**
     * count is bound as the LIMIT, so a smaller table returns fewer rows, and SQLite treats a
     * negative limit as no limit.
     */
    @Query("SELECT * FROM phrase ORDER BY RANDOM() LIMIT :count")
    List<PhraseEntity> randomPhrases(int count);
}
