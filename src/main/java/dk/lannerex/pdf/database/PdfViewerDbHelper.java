/*
 * Keeps two kinds of data in a local SQLite database: the extracted text of each PDF page, and
 * per-user reading progress. The index table gets one row per savePage call. getPageText reads a
 * page back by document id and page number, and clearPdfIndex and clearAllIndexedPdfs delete rows.
 * The progress table holds one row per publication, account and user; saveReadingProgress
 * overwrites that row with the current time, and two getters turn rows into PublicationProgress
 * objects. SQLiteOpenHelper runs onCreate or onUpgrade the first time a database handle is
 * requested.
 */
package dk.lannerex.pdf.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import dk.lannerex.pdf.model.PublicationProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PdfViewerDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "pdf_viewer";
    /**
     * SQLiteOpenHelper compares this with the stored version and calls onUpgrade when the stored
     * one is lower, so a schema change needs this raised and a matching case added.
     */
    public static final int DATABASE_VERSION = 4;

    private static final String TABLE_NAME_INDEXING = "PDF_DOCS";

    private static final String COLUMN_ID = "COLUMN_ID";
    private static final String COLUMN_DOC_ID = "COLUMN_DOC_ID";
    private static final String COLUMN_TEXT = "COLUMN_TEXT";
    private static final String COLUMN_PAGE = "COLUMN_PAGE";

    private static final String CREATE_TABLE = "CREATE TABLE";
    private static final String PRIMARY_KEY = "PRIMARY KEY";
    private static final String AUTO_INCREMENT = "AUTOINCREMENT";
    private static final String NOT_NULL = "NOT NULL";
    private static final String TYPE_INTEGER = "INTEGER";
    private static final String TYPE_INT = "INT";
    /**
     * The declared column type is the string "COLUMN_TEXT"; SQLite gives any declared type
     * containing "TEXT" text affinity, so these columns still store text.
     */
    private static final String TYPE_TEXT = "COLUMN_TEXT";

    /**
     * Only COLUMN_ID is unique, so the same document page can hold several rows.
     */
    private static final String SQL_CREATE_TABLE_INDEXING = CREATE_TABLE + " " + TABLE_NAME_INDEXING + "(" +
            COLUMN_ID + " " + TYPE_INTEGER + " " + PRIMARY_KEY + " " + AUTO_INCREMENT + ", " +
            COLUMN_DOC_ID + " " + TYPE_TEXT + " " + NOT_NULL + ", " +
            COLUMN_PAGE  + " " + TYPE_INT + " " + NOT_NULL + ", " +
            COLUMN_TEXT  + " " + TYPE_TEXT + " " + NOT_NULL + ");";

    private static final String TABLE_NAME_PROGRESS = "PDF_PROG";

    private static final String COLUMN_REMOTE_PUB_ID = "COLUMN_REMOTE_PUB_ID";
    private static final String COLUMN_ACCOUNT_ID = "COLUMN_ACCOUNT_ID";
    private static final String COLUMN_LAST_VIEWED = "COLUMN_LAST_VIEWED";
    private static final String COLUMN_USER_ID = "COLUMN_USER_ID";
    private static final String COLUMN_PAGE_NUM = "COLUMN_PAGE_NUM";
    private static final String COLUMN_PAGE_COUNT = "COLUMN_PAGE_COUNT";
    /**
     * "LONG" matches none of SQLite's INT, TEXT, BLOB or REAL type patterns, so it gets NUMERIC
     * affinity and millisecond timestamps are stored as integers.
     */
    private static final String TYPE_LONG = "LONG";

    /**
     * Publication, account and user together are the primary key, so each user of each account
     * keeps one progress row per publication.
     */
    private static final String SQL_CREATE_TABLE_PUBPROG = CREATE_TABLE + " " + TABLE_NAME_PROGRESS + "(" +
            COLUMN_REMOTE_PUB_ID + " " + TYPE_TEXT + ", " +
            COLUMN_ACCOUNT_ID + " " + TYPE_TEXT + ", " +
            COLUMN_USER_ID + " " + TYPE_INTEGER + " " + NOT_NULL + ", " +
            COLUMN_LAST_VIEWED + " " + TYPE_LONG + " " + NOT_NULL + ", " +
            COLUMN_PAGE_NUM + " " + TYPE_INTEGER + " " + NOT_NULL + ", " +
            COLUMN_PAGE_COUNT + " " + TYPE_INTEGER + " " + NOT_NULL + ", " +
            PRIMARY_KEY + "(" + COLUMN_REMOTE_PUB_ID + ", " + COLUMN_ACCOUNT_ID + ", " + COLUMN_USER_ID + "));";

    /**
     * Without IF EXISTS this fails when the table is absent; coming from version 1, the case
     * before it has just created the table.
     */
    private static final String SQL_DROP_PUBPROG = "DROP TABLE " + TABLE_NAME_PROGRESS;


    /**
     * No database is opened here; the first getWritableDatabase call opens it and triggers
     * onCreate or onUpgrade.
     */
    public PdfViewerDbHelper(Context context) {
        super( context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets both tables in their current form, so onUpgrade is not needed for
        // it.
        db.execSQL(SQL_CREATE_TABLE_INDEXING);
        db.execSQL(SQL_CREATE_TABLE_PUBPROG);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no break, so cases fall through. From version 1 the progress table is created,
        // then dropped and created again. From version 2 it is rebuilt, and its earlier rows are
        // lost. From 3 it is rebuilt with the per-user key and its rows are copied over.
        switch(oldVersion) {
            case 1:
                db.execSQL(SQL_CREATE_TABLE_PUBPROG);
            case 2:
                db.execSQL(SQL_DROP_PUBPROG);
                db.execSQL(SQL_CREATE_TABLE_PUBPROG);
            case 3:
                // INSERT with SELECT * copies by position, so the old and new table definitions
                // must have the same columns in the same order. An oldVersion of 4 or higher
                // matches no case and changes nothing.
                db.execSQL("ALTER TABLE " + TABLE_NAME_PROGRESS + " RENAME TO " + TABLE_NAME_PROGRESS + "_OLD");
                db.execSQL(SQL_CREATE_TABLE_PUBPROG);
                db.execSQL("INSERT INTO " + TABLE_NAME_PROGRESS + " SELECT * FROM " + TABLE_NAME_PROGRESS + "_OLD");
                db.execSQL("DROP TABLE " + TABLE_NAME_PROGRESS + "_OLD");
        }
    }

    /**
     * Returns null when the page was never saved; if the page was saved more than once, the first
     * row the cursor yields is used, in no set order since there is no ORDER BY.
     */
    public String getPageText(@NonNull String docId, int page) {

        SQLiteDatabase db = this.getWritableDatabase();

        String[] projection = {
                COLUMN_TEXT
        };

        String selection = COLUMN_DOC_ID + " = ? AND " + COLUMN_PAGE + " = ?" ;
        String[] selectionArgs = { docId, String.valueOf(page) };

        Cursor cursor = db.query(
                TABLE_NAME_INDEXING,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        String text = null;

        if(cursor.moveToNext()) {
            int index = cursor.getColumnIndexOrThrow(COLUMN_TEXT);
            text = cursor.getString(index);
        }

        cursor.close();

        return text;
    }

    /**
     * Each call adds a new row, so replacing a document's text needs clearPdfIndex first. A null
     * text breaks the NOT NULL rule, the insert fails, and the -1 result is ignored.
     */
    public void savePage(String docId, int page, String text) {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(COLUMN_DOC_ID, docId);
        values.put(COLUMN_PAGE, page);
        values.put(COLUMN_TEXT, text);

        // Insert the new row
        db.insert(TABLE_NAME_INDEXING, null, values);
    }

    /**
     * The last viewed time is taken from the system clock, in milliseconds since the epoch.
     */
    public void saveReadingProgress(String publicationId, String accountId, int userId, int pageNumber, int pageCount) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Primary key, with the account and user below
        values.put(COLUMN_REMOTE_PUB_ID, publicationId);
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_ACCOUNT_ID, accountId);
        values.put(COLUMN_LAST_VIEWED, System.currentTimeMillis());
        values.put(COLUMN_PAGE_NUM, pageNumber);
        values.put(COLUMN_PAGE_COUNT, pageCount);

        // With REPLACE, an existing row for this publication, account and user is deleted and
        // reinserted. The cast takes the row id as an int, and -1 signals an insert error.
        int rowId = (int) db.insertWithOnConflict(TABLE_NAME_PROGRESS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The fallback update matches on publication id alone, so it writes these values into
        // every row for that publication, whatever the account and user.
        if(rowId == -1) {
            String selection = COLUMN_REMOTE_PUB_ID + "=?";
            String[] selectionArgs = { publicationId };

            db.update(
                    TABLE_NAME_PROGRESS,
                    values,
                    selection,
                    selectionArgs);
        }
    }

    /**
     * There is no account filter, so this removes the user's rows for this publication in every
     * account.
     */
    public void deleteReadingProgress(String remotePubId, int userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = COLUMN_REMOTE_PUB_ID + "=? AND " + COLUMN_USER_ID + "=?";
        String[] selectionArgs = { remotePubId, String.valueOf(userId) };
        db.delete(TABLE_NAME_PROGRESS, selection, selectionArgs);
    }

    /**
     * All three key columns are matched, so at most one row is found; null is returned when there
     * is none.
     */
    public PublicationProgress getReadingProgress(String remotePubId, String accountId, int userId) {
        SQLiteDatabase db = this.getWritableDatabase();

        String[] projection = {
                COLUMN_REMOTE_PUB_ID,
                COLUMN_USER_ID,
                COLUMN_ACCOUNT_ID,
                COLUMN_LAST_VIEWED,
                COLUMN_PAGE_NUM,
                COLUMN_PAGE_COUNT
        };

        String selection = COLUMN_REMOTE_PUB_ID + " = ? AND " + COLUMN_USER_ID + " = ? AND " + COLUMN_ACCOUNT_ID + " = ?" ;
        String[] selectionArgs = { remotePubId, String.valueOf(userId), accountId };

        Cursor cursor = db.query(
                TABLE_NAME_PROGRESS,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );


        PublicationProgress result = null;

        if(cursor.moveToNext()) {
            result = new PublicationProgress();
            result.setPublicationRemoteId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REMOTE_PUB_ID)));
            result.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_USER_ID)));
            result.setAccountId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_ID)));
            result.setPageNumber(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PAGE_NUM)));
            result.setPageCount(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PAGE_COUNT)));
            // The stored millisecond value becomes a Date.
            result.setLastViewed(new Date(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_LAST_VIEWED))));
        }

        cursor.close();

        return result;
    }

    /**
     * Returns an empty list, never null, when the user has no rows for the account; rows come in
     * no set order.
     */
    public List<PublicationProgress> getReadingProgressByUser(int userId, String accountId) {
        SQLiteDatabase db = this.getWritableDatabase();

        String[] projection = {
                COLUMN_REMOTE_PUB_ID,
                COLUMN_ACCOUNT_ID,
                COLUMN_USER_ID,
                COLUMN_LAST_VIEWED,
                COLUMN_PAGE_NUM,
                COLUMN_PAGE_COUNT
        };

        String selection = COLUMN_USER_ID + " = ? AND " + COLUMN_ACCOUNT_ID + " = ?" ;
        String[] selectionArgs = { String.valueOf(userId), accountId };

        Cursor cursor = db.query(
                TABLE_NAME_PROGRESS,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );


        List<PublicationProgress> result = new ArrayList<PublicationProgress>();

        while(cursor.moveToNext()) {
            PublicationProgress tmp = new PublicationProgress();
            tmp.setPublicationRemoteId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REMOTE_PUB_ID)));
            tmp.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_USER_ID)));
            tmp.setAccountId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_ID)));
            tmp.setPageNumber(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PAGE_NUM)));
            tmp.setPageCount(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PAGE_COUNT)));
            tmp.setLastViewed(new Date(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_LAST_VIEWED))));
            result.add(tmp);
        }

        cursor.close();
        return result;
    }

    /**
     * String.valueOf turns a null docId into the text "null", so only rows with that exact doc id
     * would be deleted.
     */
    public void clearPdfIndex(String docId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = COLUMN_DOC_ID + "=?";
        String[] selectionArgs = { String.valueOf(docId) };
        db.delete(TABLE_NAME_INDEXING, selection, selectionArgs);
    }

    /**
     * Removes every indexed page of every document; the progress table is untouched.
     */
    public void clearAllIndexedPdfs() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME_INDEXING);
    }

}
