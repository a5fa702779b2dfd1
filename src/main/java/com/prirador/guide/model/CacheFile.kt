package com.prirador.guide.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One history row; type 0 is a searched picture, type 1 a saved file.
 */
@DatabaseTable(tableName = "cache_file_info")
class CacheFile {
    /**
     * generatedId lets the database assign id on create; until then it stays 0.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var filePath: String? = null

    @DatabaseField
    var time: String? = null

    @DatabaseField
    var type: Int = 0
}
