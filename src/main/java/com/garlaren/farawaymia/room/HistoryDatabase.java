/*
 * Holds one process-wide Room database for the listening history and builds it lazily. Callers go
 * through Companion.getDatabase, which creates the instance and stores it in the static field on
 * first use; getInstance returns that instance, or null before any creation.
 */
package com.garlaren.farawaymia.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.HistoryDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class HistoryDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion(null);
    private static HistoryDatabase instance;

    public static final HistoryDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(HistoryDatabase historyDatabase) {
        instance = historyDatabase;
    }

    public abstract HistoryDao getHistoryDao();

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Synchronized on the companion, so concurrent first calls build only one database. Using
         * the application context keeps the singleton from holding the caller's context, and
         * fallbackToDestructiveMigration drops and recreates the tables when no migration path
         * exists for a version change.
         */
        public final synchronized HistoryDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (HistoryDatabase.getInstance() == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                HistoryDatabase.setInstance(Room.databaseBuilder(applicationContext, HistoryDatabase.class, "faraway.db")
                        .fallbackToDestructiveMigration()
                        .build());
            }

            return HistoryDatabase.getInstance();
        }
    }
}
