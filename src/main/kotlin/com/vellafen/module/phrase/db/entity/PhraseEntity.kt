package com.vellafen.module.phrase.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A four-character idiom and its characters a, b, c, d. */
@Entity(tableName = "phrase", indices = [Index("a"), Index("b"), Index("c"), Index("d")])
class PhraseEntity(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Int,
    val phrase: String,
    val a: String,
    val b: String,
    val c: String,
    val d: String,
    val level: String?
)
