/*
 * Builds the phrase database when first asked: invoke opens phrase.db for the application context,
 * copies it from the bundled asset when no file exists, allows main-thread queries and recreates
 * tables when no migration fits.
 */
package com.vellafen.module.phrase.db;

import androidx.room.Room;

import app.util.kit.base.common.app.context.AppContextHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 数据库实例化管理器
 */
public final class DatabaseInitializer extends Lambda<PhraseDatabase> implements Function0<PhraseDatabase> {
    public static final DatabaseInitializer INSTANCE = new DatabaseInitializer();

    @Override
    public PhraseDatabase invoke() {
        return Room.databaseBuilder(AppContextHolder.get().getApplicationContext(),
                PhraseDatabase.class, "phrase.db")
                .createFromAsset("databases/phrase.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public DatabaseInitializer() {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments, matching Function0.
        super(0);
    }
}
