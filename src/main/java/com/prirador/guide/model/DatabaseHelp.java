/*
 * Opens the guide.db SQLite file through OrmLite and owns the cache_file_info table: onCreate
 * builds it on a fresh database and onUpgrade rebuilds it when DB_VERSION rises.
 */
package com.prirador.guide.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * One helper per process, opened over the application context.
 */
public class DatabaseHelp extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "guide.db";
    private static final int DB_VERSION = 1;
    private static DatabaseHelp instance;

    private DatabaseHelp(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so two threads cannot each build a helper; the application context is kept so
     * the static field holds no activity alive.
     */
    public static synchronized DatabaseHelp getHelp(Context context) {
        if (instance == null) {
            instance = new DatabaseHelp(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, CacheFile.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Dropping with ignoreErrors true tolerates a missing table; onCreate then rebuilds it
            // empty, so history rows do not survive a version change.
            TableUtils.dropTable(connectionSource, CacheFile.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
