/*
 * Turns an asynchronous phone query on the contacts provider into a list of mobile-only contacts.
 * An empty result posts a bean marked without permission on the EventBus. Otherwise each mobile
 * row is copied into a LocalContactBean with its number normalized, and a non-empty list goes to
 * the listener. The cursor is closed in both branches.
 */
package com.evvodex.project.logic.contact;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.evvodex.project.util.LogUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询本地通讯录 <br>
 */
public class LocalContactAsyncQueryHandler extends AsyncQueryHandler {

	private final static String TAG = "LocalContactAsyncQueryHandler";

	private OnQueryListener mOnQueryListener;
	private ArrayList<LocalContactBean> list;

	public LocalContactAsyncQueryHandler(ContentResolver cr, OnQueryListener listener) {
		super(cr);
		mOnQueryListener = listener;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		LogUtil.d(TAG, "onQueryComplete called" + " token :" + token + ", cookie :" + cookie + ",cursor :" + cursor);
		// A null cursor falls to the else branch and produces no callback. An empty non-null
		// cursor is read as missing permission.
		if (cursor != null && !cursor.moveToFirst()) {
			// 表示没有读联系人权限
			LogUtil.d(TAG, "----------------------没权限");
			LocalContactBean item = new LocalContactBean();
			item.setHasPermission(false);

			EventBus.getDefault().post(item);

			if (!cursor.isClosed()) {
				cursor.close();
			}
		} else {
			if (cursor != null && cursor.getCount() > 0) {
				// A new list for each query, so a list already handed to the listener is not
				// changed later.
				list = new ArrayList<>();
				// 确保Cursor是初始化的
				cursor.moveToFirst();
				// Rows are visited by absolute position, so every row is covered wherever the
				// cursor started.
				for (int counter = 0; counter < cursor.getCount(); counter++) {
					cursor.moveToPosition(counter);
					// 得到手机号码
					// 目前只返回手机号
					String desplayName = cursor.getString(1);
					// Columns are read by position. The query's projection must place display name
					// at 1, number at 2, sort key at 3, contact id at 4, photo id at 5, lookup key
					// at 6 and phone type at 7; index 0 is not read.
					String numberFormat = cursor.getString(2);
					String sortKey = cursor.getString(3);
					int contactId = cursor.getInt(4);
					Long photoId = cursor.getLong(5);
					String lookUpKey = cursor.getString(6);
					int type = cursor.getInt(7);
					// 只保留类型为手机的号码
					if (type == Phone.TYPE_MOBILE) {
						LocalContactBean item = new LocalContactBean();
						item.setDesplayName(desplayName);
						item.setMobile(formatPhoneNum(numberFormat));
						item.setContactId(contactId);
						item.setSortKey(sortKey);
						item.setPhotoId(photoId);
						item.setLookUpKey(lookUpKey);
						list.add(item);
					}
				}
				// The listener is called only when at least one mobile number was found. A cursor
				// holding only home or work numbers produces no callback.
				if (list.size() > 0) {
					LogUtil.d(TAG, "onQueryComplete list size :" + list.size());

					// 回调接口
					if (mOnQueryListener != null) {
						mOnQueryListener.onQueryComplete(list);
					}
					for (LocalContactBean item : list) {
						LogUtil.d(TAG, "onQueryComplete list item :" + item.getDesplayName() + " --> "
								+ item.getMobile());
					}
				}
			}
			super.onQueryComplete(token, cookie, cursor);
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * 去掉+86前缀并过滤非数字 <br>
	 */
	private String formatPhoneNum(String phoneNum) {
		// Removes each "+86" and every non-digit, e.g. "+86 138-0013-8000" becomes "13800138000".
		// A bare "86" with no plus is kept.
		String regEx = "(\\+86)|[^0-9]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(phoneNum);
		phoneNum = matcher.replaceAll("");
		return phoneNum;
	}

	public interface OnQueryListener {
		void onQueryComplete(ArrayList<LocalContactBean> list);
	}
}
