package de.fensario.qterminal.helper.crypto;

import java.security.MessageDigest;

public class Tools {

	/**
	 * @return The lower-case hex MD5 of the UTF-8 bytes of the input, or an empty string
	 */
	public static String MD5(String input) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
