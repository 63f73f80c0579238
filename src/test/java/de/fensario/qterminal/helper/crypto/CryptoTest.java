/*
 * Checks the crypto helpers by round trips and known values: AES with a key made by MD5, the
 * standard digests, RSA against a freshly generated pair, and XOR and base64 in plain and URL-safe
 * forms.
 */
package de.fensario.qterminal.helper.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import zaldemex.RSAKey;
import zaldemex.RSATool;
import zaldemex.RSAToolFactory;

public class CryptoTest {

	@Test
	public void aesDecodesWithTheSameKeyOnly() {
		// MD5 gives 32 hex characters, used here as the AES key.
		String key = Tools.MD5("geheim");
		assertEquals(32, key.length());
		String cipher = Crypto.aesEncode(key, "{\"RL\":\"kasse\"}");
		assertEquals("{\"RL\":\"kasse\"}", Crypto.aesDecode(key, cipher));
		// A wrong key must not give the plain text back, and input that is no cipher text decodes
		// to an empty string.
		assertNotEquals("{\"RL\":\"kasse\"}", Crypto.aesDecode(Tools.MD5("falsch"), cipher));
		assertEquals("", Crypto.aesDecode(key, "no cipher text"));
	}

	@Test
	public void md5AndSha256AndHmacSha1GiveTheStandardValues() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.MD5("abc"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Crypto.sha256Hashing("abc"));
		// RFC 2202 test case 2
		assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", Crypto.sha1Decode("what do ya want for nothing?", "Jefe"));
	}

	@Test
	public void rsaEncryptionsDecryptWithThePairsPrivateKey() throws Exception {
		RSATool tool = RSAToolFactory.getRSATool();
		tool.setKeyLength(1024);
		// pair[0] is the public key used for encrypting and pair[1] the private key loaded for
		// decrypting.
		String[] pair = tool.generateKeyPair();
		RSAKey privateKey = tool.loadPrivateKey(pair[1]);

		byte[] padded = tool.decryptWithKey(Crypto.base64Decode(Crypto.rsaEncrypt("Betrag 12.50", pair[0]), false), privateKey);
		assertEquals("Betrag 12.50", new String(padded, StandardCharsets.UTF_8));

		String once = Crypto.RSAEncrypt("Hallo", pair[0]);
		// Two encryptions of the same text must differ, yet both decrypt to it.
		assertNotEquals(once, Crypto.RSAEncrypt("Hallo", pair[0]));
		assertEquals("Hallo", new String(tool.decryptWithKey(Crypto.base64Decode(once, false), privateKey), StandardCharsets.UTF_8));
	}

	@Test
	public void xorAndUrlSafeBase64RoundTrip() {
		String xored = Crypto.XORStrings("Kasse 1", "key");
		assertNotEquals("Kasse 1", Crypto.base64DecodeToString(xored, false));
		assertEquals("Kasse 1", Crypto.DecodeXORString(xored, "key"));
		// The é checks that non-ASCII text survives the round trip.
		assertEquals("Café 1", Crypto.DecodeXORString(Crypto.XORStrings("Café 1", "key"), "key"));

		// These characters make standard base64 contain '+', '/' and '=', while the URL-safe form
		// may use only letters, digits, '_', ',' and '-'.
		String text = "<<???>>~~~";
		String plain = Crypto.base64EncodeString(text, false);
		assertTrue(plain.contains("+") && plain.contains("/") && plain.contains("="));
		String urlSafe = Crypto.base64EncodeString(text, true);
		assertTrue(urlSafe.matches("[A-Za-z0-9_,-]+"));
		assertEquals(text, Crypto.base64DecodeToString(urlSafe, true));
	}
}
