/*
 * Creates and versions a SQLite database with one fault table whose column names match those used
 * by the fault-log queries; any version change, up or down, drops the table and rebuilds it empty.
 */
package com.seldetia.decorelink.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DATABASE_VERSION) {

    companion object {
        // Database Info
        const val DB_NAME = "fault.db"

        /**
         * Changing this number triggers onUpgrade, which deletes every stored row.
         */
        const val DATABASE_VERSION = 1

        // Table Names
        const val TABLE_FAULT = "fault"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_FAULT (" +
                    "_id INTEGER PRIMARY KEY," +
                    "userId TEXT," +
                    "vin TEXT," +
                    "log TEXT," +
                    "brand TEXT," +
                    "model TEXT," +
                    "done INTEGER" +
                    ")"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_FAULT")
        onCreate(db)
    }

    /**
     * Reusing the upgrade path means a downgrade also wipes the table rather than throwing.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }
}
