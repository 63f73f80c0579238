package de.fensario.qterminal.helper.crypto;

import org.apache.commons.codec.binary.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) keyed by the bytes of the key string, padded or cut to 32 bytes. The
 * cipher text is the random IV followed by the encrypted data, as base64 text.
 */
public class AESCrypto {

	private static final int IV_LENGTH = 16;

	private final SecretKeySpec key;

	public AESCrypto(String key) {
		byte[] keyBytes = key == null ? new byte[0] : key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		this.key = new SecretKeySpec(Arrays.copyOf(keyBytes, 32), "AES");
	}

	/**
	 * @return The base64 cipher text or an empty string
	 */
	public String encrypt(String input) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] data = cipher.doFinal(input.getBytes("UTF-8"));
			byte[] out = new byte[IV_LENGTH + data.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(data, 0, out, IV_LENGTH, data.length);
			return new String(new Base64().encode(out), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * @return The plain text or an empty string
	 */
	public String decrypt(String input) {
		try {
			byte[] in = Base64.decodeBase64(input);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
			return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
