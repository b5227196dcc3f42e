package com.seldetia.decorelink.sqlite

/**
 * Columns here must match the CREATE TABLE in DbHelper.onCreate; _id comes from BaseColumns.
 */
object MyDatabaseContract {
    /* Inner object that defines the table contents */
    object Columns {
        const val USER_ID = "userId"
        const val VIN = "vin"
        const val LOG = "log"
        const val BRAND = "brand"
        const val MODEL = "model"
        const val DONE = "done"
    }
}
