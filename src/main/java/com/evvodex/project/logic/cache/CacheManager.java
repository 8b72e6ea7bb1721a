/*
 * Saves one Serializable object as a Java-serialized file in the app's private storage and reads
 * it back. Reads check that the file exists first. A file whose stored class no longer matches is
 * deleted. Failures are printed and become a false or null return instead of being thrown.
 */
package com.evvodex.project.logic.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheManager {
	/**
	 * 保存对象 <br>
	 */
	public static boolean saveObject(Context context, Serializable ser,
			String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any earlier file of the same name rather than appending to it.
			fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Each close is caught on its own. A stream left null by a failed open, or a failing
			// close, then neither replaces the return value nor skips the other close.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 读取对象 <br>
	 */
	public static Serializable readObject(Context context, String file) {
		if (!isExistDataCache(context, file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				// After a class change the stored bytes can never be read again. The file is
				// removed, so later reads stop at the existence check and return null.
				File data = context.getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	/**
	 * 清除缓存文件 <br>
	 */
	public static void clearDateCache(Context context, String file) {
		File f = context.getFileStreamPath(file);
		if (f != null && f.exists()) {
			f.delete();
		}
	}

	/**
	 * 判断缓存是否可用 <br>
	 */
	public static boolean isReadDataCache(Context context, String cachefile) {
		// Deserializes the whole object just to test it, so this costs a full read.
		return readObject(context, cachefile) != null;
	}

	/**
	 * 判断缓存是否存在 <br>
	 */
	public static boolean isExistDataCache(Context context, String cachefile) {
		boolean exist = false;
		if (context != null) {
			try {
				exist = context.getFileStreamPath(cachefile).exists();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exist;
	}
}
