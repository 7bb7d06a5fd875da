/*
 * Hashes a string with MD5 using the platform default charset and returns the 16-byte digest as
 * lowercase hex, or null if MD5 is unavailable.
 */
package com.syretec.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static String md5(String data) {
		String resultString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data.getBytes());
			byte[] b = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Java bytes are signed, so -1 becomes 255. Values below 16 get a leading zero, so
				// 10 gives "0a" and each byte yields exactly two characters.
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));
			}
			// 32位小写十六进制字符串
			resultString = buf.toString();
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return resultString;
	}
}
