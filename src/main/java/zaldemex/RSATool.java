/*
 * Generates RSA key pairs, turns base64 key text or a PEM file back into keys, and encrypts or
 * decrypts byte arrays with them. generateKeyPair remembers the last pair in fields that the
 * getters return, so both getters give null until it has run. Loaded keys are wrapped in
 * LoadedKey, and only such wrappers work in encryptWithKey and decryptWithKey, which share one
 * cipher setup in run.
 */
package zaldemex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.util.encoders.Base64;

/**
 * Makes RSA key pairs and encrypts and decrypts with them (PKCS#1 padding). Keys travel as base64
 * text of their standard encodings: X.509 for the public key, PKCS#8 for the private key.
 */
public class RSATool {

	private static final String CIPHER = "RSA/ECB/PKCS1Padding";

	/**
	 * Bit length for the next generateKeyPair; setKeyLength only affects pairs made after the
	 * call.
	 */
	private int keyLength = 2048;
	private String publicKey;
	private String privateKey;

	/** A loaded public or private key. */
	private static class LoadedKey implements RSAKey {
		/**
		 * A public or private key; run hands it to the cipher as it is.
		 */
		private final Key key;

		LoadedKey(Key key) {
			this.key = key;
		}
	}

	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}

	/**
	 * @return The new pair as base64 text: the public key first, then the private key
	 */
	public String[] generateKeyPair() throws IOException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchProviderException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(keyLength);
		KeyPair pair = generator.generateKeyPair();
		// getEncoded gives X.509 bytes for the public key and PKCS#8 bytes for the private key,
		// the forms loadPublicKey and loadPrivateKey expect back.
		publicKey = Base64.toBase64String(pair.getPublic().getEncoded());
		privateKey = Base64.toBase64String(pair.getPrivate().getEncoded());
		return new String[] { publicKey, privateKey };
	}

	public String getPublicKey() {
		return publicKey;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public RSAKey loadPublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		return new LoadedKey(KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(key))));
	}

	public RSAKey loadPrivateKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		return new LoadedKey(KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(key))));
	}

	/**
	 * Reads a PEM file holding a PKCS#8 private key ("BEGIN PRIVATE KEY").
	 */
	public RSAKey loadPrivateKey(File pem) throws IOException, NoSuchAlgorithmException,
			InvalidKeySpecException {
		String text = new String(Files.readAllBytes(pem.toPath()), "US-ASCII");
		// Drops the header and footer lines, then every whitespace including line breaks, leaving
		// the bare base64 body for the string overload.
		return loadPrivateKey(text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
	}

	public byte[] encryptWithKey(byte[] data, RSAKey key) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	public byte[] decryptWithKey(byte[] data, RSAKey key) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	private byte[] run(int mode, byte[] data, RSAKey key) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(CIPHER);
		// The cast throws ClassCastException for any RSAKey that was not made by the load methods
		// of this class.
		cipher.init(mode, ((LoadedKey) key).key);
		return cipher.doFinal(data);
	}
}
