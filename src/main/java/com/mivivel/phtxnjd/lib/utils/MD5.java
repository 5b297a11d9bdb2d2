/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lower-case hex characters.
 */
package com.mivivel.phtxnjd.lib.utils;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5 {

	/** UTF-8字符串的MD5，32位小写十六进制 */
	public static String getMyMd5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0–255, so -1 prints as "ff" rather than as a
				// negative number.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
