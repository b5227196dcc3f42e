/*
 * Reads, inserts, updates and deletes fault rows through a shared DbHelper that outside code must
 * assign first; while it is null, calls do no database work and report success or an empty list.
 * Rows are inserted with done 0, set to 1 by markDone, and removed by deleteDone. Each method
 * opens the database and closes it in finally, and @Synchronized on the object keeps calls from
 * overlapping on the same helper.
 */
package com.seldetia.decorelink.sqlite

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import com.seldetia.decorelink.sqlite.bean.FaultLogBean

object FaultLogDB {
    var dbHelper: DbHelper? = null

    /**
     * 查询故障日志，默认每次最多取50条
     */
    @Synchronized
    fun queryPending(): List<FaultLogBean>? {
        val sqLiteDatabase: SQLiteDatabase? = dbHelper?.readableDatabase
        val result = mutableListOf<FaultLogBean>()
        try {
            // Matching done 1 or 0 returns rows whether or not markDone has run on them, oldest
            // _id first, at most 50 per call.
            sqLiteDatabase?.rawQuery(
                "SELECT * FROM ${DbHelper.TABLE_FAULT} WHERE done = ? OR done = ? ORDER BY _id LIMIT ?",
                arrayOf("1", "0", 50.toString())
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if a column is missing, which lands in the
                    // catch and yields null rather than a partial list.
                    result.add(
                        FaultLogBean(
                            cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)),
                            cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseContract.Columns.USER_ID)),
                            cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseContract.Columns.VIN)),
                            cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseContract.Columns.LOG)),
                            cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseContract.Columns.BRAND)),
                            cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseContract.Columns.MODEL)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(MyDatabaseContract.Columns.DONE))
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Null tells a failed query apart from an empty table, which returns an empty list.
            return null
        } finally {
            // Closing here releases the database even on error; the next call reopens it through
            // the helper.
            sqLiteDatabase?.close()
        }
        return result
    }

    @Synchronized
    fun markDone(list: List<FaultLogBean>): Boolean {
        val sqLiteDatabase: SQLiteDatabase? = dbHelper?.writableDatabase
        try {
            for (bean in list) {
                // Rows already at done 1 are skipped, so passing the list from queryPending
                // updates only still-pending rows.
                if (bean.done == 0 && sqLiteDatabase != null) {
                    // New value for one column
                    val values = ContentValues().apply {
                        put(MyDatabaseContract.Columns.DONE, 1)
                    }
                    val selection = "${BaseColumns._ID} = ?"
                    // A null id becomes the string "null", which matches no row.
                    val selectionArgs = arrayOf(bean.id.toString())
                    // Each row is updated separately with no enclosing transaction, so an
                    // exception partway leaves earlier rows marked while the method returns false.
                    sqLiteDatabase.update(
                        DbHelper.TABLE_FAULT,
                        values,
                        selection,
                        selectionArgs
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            sqLiteDatabase?.close()
        }
        return true
    }

    @Synchronized
    fun deleteDone(): Boolean {
        val sqLiteDatabase: SQLiteDatabase? = dbHelper?.writableDatabase
        try {
            val selection = "${MyDatabaseContract.Columns.DONE} = ?"
            val selectionArgs = arrayOf("1")

            // Removes every row with done 1; the deleted count is ignored, so deleting nothing
            // still returns true.
            sqLiteDatabase?.delete(DbHelper.TABLE_FAULT, selection, selectionArgs)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            sqLiteDatabase?.close()
        }
        return true
    }

    @Synchronized
    fun insertLog(uLog: FaultLogBean): Boolean {
        val sqLiteDatabase = dbHelper?.writableDatabase
        try {
            // _id is omitted so SQLite assigns it; done starts at 0 so queryPending picks the row
            // up and markDone can later flag it.
            val rowId = sqLiteDatabase?.insert(
                DbHelper.TABLE_FAULT,
                null,
                ContentValues().apply {
                    put(MyDatabaseContract.Columns.USER_ID, uLog.userId)
                    put(MyDatabaseContract.Columns.VIN, uLog.vin)
                    put(MyDatabaseContract.Columns.LOG, uLog.log)
                    put(MyDatabaseContract.Columns.BRAND, uLog.phoneBrand)
                    put(MyDatabaseContract.Columns.MODEL, uLog.phoneModel)
                    put(MyDatabaseContract.Columns.DONE, 0)
                }
            ) ?: return true
            // insert reports failure as -1 instead of throwing; the elvis before this returns true
            // when no database was available.
            return rowId != -1L
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            sqLiteDatabase?.close()
        }
    }
}
