/*
 * Exposes one SQLite table of auto-numbered rows, each with a required name, through the
 * ContentProvider interface. DatabaseHelper creates the table on first open and recreates it empty
 * when the version changes. Query, insert, update and delete pass their selection, arguments and
 * values straight to that table and ignore the Uri's path. Writes notify the content resolver, so
 * cursors from query, which watch the query Uri, can refresh.
 */
package com.dornenix.vidly.content_provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/**
 * A content provider over one small SQLite table of rows (id, name). VidlyApp reads it at start
 * and seeds one row when it is empty.
 */
class MyContentProvider : ContentProvider() {

    /**
     * Set in onCreate, which the platform calls before any query or write; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dbHelper: DatabaseHelper

    // The database itself is opened on first use, not here.
    override fun onCreate(): Boolean {
        dbHelper = DatabaseHelper(context!!)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // Without a sort order rows come back ordered by id.
        val cursor = dbHelper.readableDatabase.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder ?: ID)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun getType(uri: Uri): String? {
        // Every Uri gets the same directory type, for example
        // vnd.android.cursor.dir/com.dornenix.vidly.provider.entries.
        return "vnd.android.cursor.dir/$AUTHORITY.$TABLE_NAME"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val rowId = dbHelper.writableDatabase.insert(TABLE_NAME, null, values)
        // SQLiteDatabase.insert returns -1 on failure, for example when the values lack a name and
        // break NOT NULL; the caller then gets null and no change is notified.
        if (rowId < 0) return null
        val rowUri = ContentUris.withAppendedId(CONTENT_URI, rowId)
        context!!.contentResolver.notifyChange(rowUri, null)
        return rowUri
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // A null selection updates every row; the number of changed rows is returned and the
        // change is reported on the caller's Uri.
        val count = dbHelper.writableDatabase.update(TABLE_NAME, values, selection, selectionArgs)
        context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // A null selection deletes every row and returns how many were removed.
        val count = dbHelper.writableDatabase.delete(TABLE_NAME, selection, selectionArgs)
        context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    private class DatabaseHelper(context: Context) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        override fun onCreate(db: SQLiteDatabase) {
            // AUTOINCREMENT keeps ids of deleted rows from being handed out again.
            db.execSQL("CREATE TABLE $TABLE_NAME ($ID INTEGER PRIMARY KEY AUTOINCREMENT, $name TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Any version change drops the table, rows included, before creating it again.
            db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            onCreate(db)
        }
    }

    companion object {
        /** The authority the manifest declares for this provider. */
        const val AUTHORITY = "com.dornenix.vidly.provider"
        private const val TABLE_NAME = "entries"
        private const val DATABASE_NAME = "provider.db"
        private const val DATABASE_VERSION = 1
        private const val ID = "id"

        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME")

        /** The name column. */
        const val name = "name"
    }
}
