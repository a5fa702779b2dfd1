/*
 * Wraps an OrmLite Dao for CacheFile, taken from the process-wide DatabaseHelp each time one is
 * constructed.
 */
package com.prirador.guide.model;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads and writes cache_file_info rows through the shared DatabaseHelp.
 */
public class CacheFileDao {
    private final Dao<CacheFile, Integer> dao;

    public CacheFileDao(Context context) {
        try {
            dao = DatabaseHelp.getHelp(context).getDao(CacheFile.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Write errors are printed and swallowed here and in delete; the reads below instead rethrow
     * them unchecked.
     */
    public void add(CacheFile file) {
        try {
            dao.create(file);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(CacheFile file) {
        try {
            dao.delete(file);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CacheFile> queryAllNewestFirst() {
        try {
            // Ordering by the generated id descending puts the latest insert first, since ids grow
            // with each create.
            return dao.queryBuilder().orderBy("id", false).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public CacheFile queryById(int id) {
        try {
            // Returns null when no row has this id.
            return dao.queryForId(id);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
