/*
 * Exposes five SQLite tables through a content provider, mapping each short URI path to one table
 * and running query, insert, update and delete against a single shared writable database. Each
 * operation matches the URI, derives a table index from the match code, runs the SQLite call, then
 * notifies observers of the URI when rows changed. Runtime errors other than unknown URIs are
 * rethrown with the URI, selection and arguments added to the message. applyBatch runs a whole
 * batch in one transaction and commits only when no result signals failure, using the same failure
 * test that callers can run on returned results.
 */
package com.evvodex.project.logic.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;

import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class DBProvider extends ContentProvider {
	
	private static final String TAG = "DBProvider";

	private static final String AUTHORITY = "com.evvodex.project";


	/**
	 * Match codes keep the table index above BASE_SHIFT bits, so match >> BASE_SHIFT picks the
	 * TABLE_NAMES entry: 1 >> 8 = 0 ("LoginAccount"), 256 >> 8 = 1 ("UserInfo"), 1024 >> 8 = 4
	 * ("ContactsInfo"). A new table needs a code of index << 8 and a name at that index.
	 */
	private static final int LOGINACCOUNT = 1;
	private static final int LOGINACCOUNT_BASE = 0;
	private static final int USERINFO = 256;
	private static final int USERINFO_BASE = 256;
	private static final int DOWNLOADINFO = 512;
	private static final int DOWNLOAD_BASE = 512;
	private static final int MESSAGE = 768;
	private static final int MESSAGE_BASE = 768;
	private static final int CONTACTINFO = 1024;
	private static final int CONTACTINFO_BASE = 1024;
	private static final int BASE_SHIFT = 8;

	private static final UriMatcher MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	/**
	 * Order must follow the index held in each match code's upper bits.
	 */
	private static final String[] TABLE_NAMES = { "LoginAccount",
			"UserInfo", "DownloadInfo", "Message", "ContactsInfo" };

	static {
		MATCHER.addURI(AUTHORITY, "la", LOGINACCOUNT);
		MATCHER.addURI(AUTHORITY, "ui", USERINFO);
		MATCHER.addURI(AUTHORITY, "di", DOWNLOADINFO);
		MATCHER.addURI(AUTHORITY, "msg", MESSAGE);
		MATCHER.addURI(AUTHORITY, "ci", CONTACTINFO);
	}

	/**
	 * Opened lazily on first use and then reused by every operation, including batch operations
	 * that run inside one transaction.
	 */
	private SQLiteDatabase mDatabase;

	/**
	 * Synchronized so concurrent first calls open only one database handle.
	 */
	private synchronized SQLiteDatabase getDatabase(Context context) {
		if (mDatabase == null) {
			mDatabase = DBHelper.get(context).getWritableDatabase();
		}
		return mDatabase;
	}

	@Override
	public boolean onCreate() {
		return false;
	}
	
	@Override
	public String getType(Uri uri) {
		return null;
	}
	
	/**
	 * Builds a clause that limits the caller's selection to one row, e.g. id "5" and selection
	 * "name=?" give "_id=5 AND (name=?)"; the parentheses keep an OR inside the selection from
	 * escaping the id test.
	 */
	private String whereWithId(String id, String selection) {
		StringBuilder sb = new StringBuilder();
		sb.append("_id=");
		sb.append(id);
		if (selection != null) {
			sb.append(" AND (");
			sb.append(selection);
			sb.append(')');
		}
		return sb.toString();
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = getDatabase(getContext());
		int match = MATCHER.match(uri);
		// For an unmatched URI this is -1 >> 8 = -1, but the default branch throws before the
		// index is used.
		int table = match >> BASE_SHIFT;
		long time = SystemClock.elapsedRealtime();
		Cursor cursor = null;
		try{
			switch (match) {
			case LOGINACCOUNT:
			case USERINFO:
			case DOWNLOADINFO:
			case MESSAGE:
			case CONTACTINFO:
				cursor = db.query(TABLE_NAMES[table], projection, selection, selectionArgs,
						null, null, sortOrder);
				break;
			default:
				throw new UnknownUriException("Unknown URI: " + uri);
			}
		}catch(UnknownUriException e){
			throw e;
		}catch(RuntimeException e){
			String errMsg = String.format("Query error/uri:%s, selection:%s, selectionArgs:%s", uri, selection, selectionArgs != null ? Arrays.toString(selectionArgs) : selectionArgs);
			LogUtil.d(TAG, errMsg);
			// Wraps the failure with the request details while keeping the original stack trace,
			// so the log still points to where the database call failed.
			RuntimeException runtimeException = new RuntimeException(StringUtil.append(errMsg, "\n", e.getMessage()));
			runtimeException.setStackTrace(e.getStackTrace());
			throw runtimeException;
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		int match = MATCHER.match(uri);
		int table = match >> BASE_SHIFT;
		switch (match) {
		case LOGINACCOUNT:
		case USERINFO:
		case DOWNLOADINFO:
		case MESSAGE:
		case CONTACTINFO:
			long rowId = db.insert(TABLE_NAMES[table], null, values);
			Uri newUri = ContentUris.withAppendedId(uri, rowId);
			// SQLiteDatabase.insert returns -1 on failure, so observers are notified only for a
			// real new row; a failed insert still returns a URI ending in "/-1", which
			// getFailedContentProviderResult treats as failure.
			if (rowId > 0 && context != null) {
				context.getContentResolver().notifyChange(uri, null);
			}
			LogUtil.d(TAG, "I/uri:" + uri.getPath() + ", values:" + values.toString() + ", result:" + newUri);
			return newUri == null ? ContentUris.withAppendedId(uri, rowId) : newUri;
		default:
			throw new UnknownUriException("Unknown URI: " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		int match = MATCHER.match(uri);
		int table = match >> BASE_SHIFT;
		int result = 0;
		try{
			switch (match) {
			case LOGINACCOUNT:
			case USERINFO:
			case DOWNLOADINFO:
			case MESSAGE:
			case CONTACTINFO:
				result = db.delete(TABLE_NAMES[table], selection, selectionArgs);
				break;
			default:
				throw new UnknownUriException("Unknown URI: " + uri);
			}
		}catch(UnknownUriException e){
			throw e;
		}catch(RuntimeException e){
			String errMsg = String.format("Delete error/uri:%s, selection:%s, selectionArgs:%s", uri, selection, selectionArgs != null ? Arrays.toString(selectionArgs) : selectionArgs);
			LogUtil.d(TAG, errMsg);
			RuntimeException runtimeException = new RuntimeException(StringUtil.append(errMsg, "\n", e.getMessage()));
			runtimeException.setStackTrace(e.getStackTrace());
			throw runtimeException;
		}
		// Observers hear nothing when no row was removed, including when the selection matched
		// nothing.
		if (result > 0 && context != null) {
			context.getContentResolver().notifyChange(uri, null);
		}
		LogUtil.d(TAG, "D/uri:" + uri.getPath() + ", where:" + StringUtil.getNotNullString(selection) 
				+ ", whereArgs:" + (selectionArgs != null ? Arrays.toString(selectionArgs) : "")
				+ ", result:" + result);
		return result;
	}

	/**
	 * Callers put this key into update values to suppress the change notification for that update.
	 */
	public static final String DO_NOT_NOTIFY = "don't notify";
	
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		int match = MATCHER.match(uri);
		int table = match >> BASE_SHIFT;
		
		boolean flag = false;
		// The flag is taken out before the update so it is never written as a column.
		if (values.containsKey(DO_NOT_NOTIFY)) {
			flag = values.getAsBoolean(DO_NOT_NOTIFY);
			values.remove(DO_NOT_NOTIFY);
		}
		int result = 0;
		try{
			switch (match) {
			case LOGINACCOUNT:
			case USERINFO:
			case DOWNLOADINFO:
			case MESSAGE:
			case CONTACTINFO:
				result = db.update(TABLE_NAMES[table], values, selection, selectionArgs);
				break;
			default:
				throw new UnknownUriException("Unknown URI: " + uri);
			}
		}catch(UnknownUriException e){
			throw e;
		}catch(RuntimeException e){
			String errMsg = String.format("Update error/uri:%s, selection:%s, selectionArgs:%s", uri, selection, selectionArgs != null ? Arrays.toString(selectionArgs) : selectionArgs);
			LogUtil.d(TAG, errMsg);
			RuntimeException runtimeException = new RuntimeException(StringUtil.append(errMsg, "\n", e.getMessage()));
			runtimeException.setStackTrace(e.getStackTrace());
			throw runtimeException;
		}
		// Notifies only when rows changed and the caller did not ask for silence.
		if (result > 0 && context != null && !flag) {
			context.getContentResolver().notifyChange(uri, null);
		}
		LogUtil.d(TAG, "U/uri:" + uri.getPath() + ", values:" + values.toString() + ", where:" + StringUtil.getNotNullString(selection) 
				+ ", whereArgs: " + (selectionArgs != null ? Arrays.toString(selectionArgs) : "")
				+ ", result:" + result);
		return result;
	}
	
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		SQLiteDatabase db = getDatabase(getContext());
		ContentProviderResult[] result = null; 
		long startTime = SystemClock.uptimeMillis();
		try {
			LogUtil.d(TAG, "applyBatch(size:" + operations.size() + ")");
			// Operations run by super.applyBatch call back into insert, update and delete on this
			// same database, so all of them share this transaction.
			db.beginTransaction();
			
			LogUtil.d(TAG, "applyBatch(size:" + operations.size() + ", transaction began)");
			result = super.applyBatch(operations);
			
			// A failed row does not throw, so the results are checked here; without
			// setTransactionSuccessful the finally block rolls back every operation in the batch,
			// yet the results are still returned to the caller.
			ContentProviderResult failResult = getFailedContentProviderResult(result);
			if (failResult != null) {
				boolean isFailForAffectedRow = failResult.count != null && failResult.count < 0;
				boolean isFailForInsertRowNumber = failResult.uri != null && "-1".equals(failResult.uri.getLastPathSegment());
				LogUtil.w(TAG, "applyBatch failed cause result.uri.endsWith(-1):" + isFailForInsertRowNumber 
						+ ", result.count<0:" + isFailForAffectedRow);
			} else {
				LogUtil.d(TAG, "applyBatch(size:" + operations.size() + ", result:" + result.length + ", succeed, " + (SystemClock.uptimeMillis() - startTime) + "ms)");
				db.setTransactionSuccessful();
			}
		} catch (OperationApplicationException e) {
			LogUtil.d(TAG, "applyBatch error.");
			throw e;
		} finally {
			// Runs on success, on a flagged failure and on an exception, so the transaction is
			// always closed; it commits only if marked successful above.
			db.endTransaction();
		}
		return result;
	}
	
	/**
	 * Lets callers run the same failure test that applyBatch uses on its own results, returning
	 * true only when no result is flagged.
	 */
	public static boolean isContentProviderResultsSucceed(ContentProviderResult[] results) {
		ContentProviderResult failResult = getFailedContentProviderResult(results);
		if (failResult != null) {
			return false;
		} else {
			return true;
		}
	}
	
	private static ContentProviderResult getFailedContentProviderResult(ContentProviderResult[] results) {
		for (ContentProviderResult result : results) {
			if (result.uri != null && "-1".equals(result.uri.getLastPathSegment())
					|| result.count != null && result.count < 0) {
				return result;
			}
		}
		return null;
	}
	
	/**
	 * Subclasses IllegalArgumentException so the provider methods can catch it separately and let
	 * it pass without wrapping.
	 */
	public static class UnknownUriException extends IllegalArgumentException {
		public UnknownUriException(String msg) {
			super(msg);
		}
	}
}
