/*
 * Computes MD5 digests and renders them as lowercase hexadecimal, 32 characters for the 16-byte
 * digest. The string and byte-array MD5 overloads and getMessageDigest hash in memory and return
 * null when hashing throws. getHash instead streams a file and lets its errors propagate. All hex
 * output maps each byte to two characters, high nibble first, through a 16-entry digit table.
 */
package com.evvodex.project.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
            'b', 'c', 'd', 'e', 'f' };

    /**
     * 获取文本的MD5加密的值
     */
    public static final String MD5(String s) {
        String str = null;
        try {
            // getBytes() uses the platform default charset, so the same text can hash differently
            // where that default differs.
            byte[] btInput = s.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            final int j = md.length;
            final char hexChars[] = new char[j * 2];
            int k = 0;
            for (final byte byte0 : md) {
                // byte0 is widened to int with sign extension, so the & 0xf is needed after the
                // shift. For example, byte 0xA5 (-91) becomes 0xFFFFFFA5; >>> 4 gives 0x0FFFFFFA,
                // and masking leaves 10, which gives 'a'. The low nibble 5 gives '5'.
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte0 & 0xf];
            }
            str = new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取文本的MD5加密的值
     */
    public static final String MD5(byte[] bytes) {
        String str = null;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(bytes);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            final int j = md.length;
            final char hexChars[] = new char[j * 2];
            int k = 0;
            for (final byte byte0 : md) {
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte0 & 0xf];
            }
            str = new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Reads the file in 1024-byte chunks and closes it in finally even when reading fails. The
     * digest is taken after close, and I/O or algorithm errors reach the caller.
     */
    public static String getHash(String filePath) throws Exception {
        String md5;
        InputStream fis = new FileInputStream(filePath);
        MessageDigest md5Digest;
        try {
            byte[] buffer = new byte[1024];
            md5Digest = MessageDigest.getInstance("MD5");
            int numRead;
            // read returns -1 at end of stream, which ends the loop. Only the numRead bytes
            // actually filled are hashed.
            while ((numRead = fis.read(buffer)) > 0) {
                md5Digest.update(buffer, 0, numRead);
            }
        } finally {
            fis.close();
        }
        md5 = toHexString(md5Digest.digest());
        return md5;
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking before the shift drops the sign bits first, giving the same digit as the
            // shift-then-mask form used in the other methods here.
            sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Returns the digest(摘要) for the given <code>buffer</code>.
     *
     * @param buffer data to digest
     * @return the digest
     */
    public static final String getMessageDigest(byte[] buffer) {
        // Uses its own local digit table, with the same characters as the class field, and returns
        // null with no logging when hashing throws.
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);

        } catch (Exception e) {
        }
        return null;
    }
}
