/*
 * Holds one public key, set from base64 X.509 text, and encrypts byte arrays with it in ECB mode;
 * setPublicKeyFromString must be called before encrypt.
 */
package de.fensario.qterminal.helper.crypto;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * Asymmetric encryption with a public key given as base64 X.509 text (PKCS#1 padding).
 */
public class ItwCryptography {

	private final String algorithm;
	private Key publicKey;

	public ItwCryptography(String algorithm) throws Exception {
		// Makes the constructor fail early when the platform has no cipher for the algorithm.
		Cipher.getInstance(algorithm);
		this.algorithm = algorithm;
	}

	public void setPublicKeyFromString(String keyData) throws Exception {
		publicKey = Crypto.setPublicKeyFromString(keyData);
	}

	public byte[] encrypt(byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}
}
