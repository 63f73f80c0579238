package de.fensario.qterminal.helper.crypto;

import org.apache.commons.codec.binary.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/** Crypto is a helper class for all crypto functions in the app.
 *  
 * 
 */
public class Crypto {
	
	/**
	 * AES encoding function
	 * @param key Encryption key
	 * @param input Input string for encryption
	 * @return The encoded string or an empty string
	 */
	public static String aesEncode(String key, String input) {
		return (new AESCrypto(key)).encrypt(input);
	}
	
	/**
	 * AES decryption function
	 * @param key Encryption key
	 * @param input Input string for decryption
	 * @return The decoded string or an empty string
	 */
	public static String aesDecode(String key, String input) {
		return (new AESCrypto(key)).decrypt(input);
	}
	
	/**
	 * The SHA-256 hash function
	 * @param input The input string
	 * @return The hashed string or an empty one
	 */
	public static String sha256Hashing(String input) {
		String ret = "";
		MessageDigest md;
		byte[] sha256hash = null;
		
		try {		
			md = MessageDigest.getInstance("SHA-256");
			sha256hash = md.digest(input.getBytes("UTF-8"));
		}catch (Exception e) {
			return "";
		}
		
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < sha256hash.length; i++) {
				sb.append(Integer.toHexString((sha256hash[i] & 0xFF) | 0x100).substring(1, 3));
			}
			ret = sb.toString(); 
			
		}catch (Exception e) {
			ret = "";
		}
		
		return ret;
	}

	
	/**
	 * SHA1 decode to base64
	 * 
	 * @param message
	 *            The message string.
	 * @param salt
	 *            The salt.
	 * @return SHA1 decode string in base64.
	 * @throws UnsupportedEncodingException 
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 */
	public static String sha1Decode(final String message, final String salt) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
		SecretKeySpec key;
		Mac mac;
		byte[] docode;
		
		key = new SecretKeySpec(salt.getBytes("UTF-8"), "HmacSHA1");
		mac = Mac.getInstance("HmacSHA1");
		mac.init(key);
		
		docode = mac.doFinal(message.getBytes("UTF-8"));
		
		return new String((new Base64()).encode(docode));
	}

	/**
	 * Base64 Encoding
	 * 
	 * @param input
	 *            The bytes to encode.
	 * @return Encoded string or an empty string.
	 */
	public static String base64Encode(final byte[] input, boolean inputUrlSafeEncode) {
		String res = "";
		
		try {
	        res = new String((new Base64()).encode(input));
	        if (inputUrlSafeEncode) {
	        	res = res.replace("+", "-");
	        	res = res.replace("/", "_");
	        	res  = res.replace("=", ",");
	        }
		} catch (Exception ex) {
        	
		}
        
        return res;
    }
	
	/**
	 * Base64 Encoding
	 * 
	 * @param input
	 *            The string to encode.
	 * @return Encoded string or an empty string.
	 */
	public static String base64EncodeString(String input, boolean inputUrlSafeEncode) {
		String res = "";
		
		try {
	        res = new String((new Base64()).encode(input.getBytes("UTF-8")));
	        if (inputUrlSafeEncode) {
	        	res = res.replace("+", "-");
	        	res = res.replace("/", "_");
	        	res  = res.replace("=", ",");
	        }
		} catch (Exception ex) {
        	
		}
        
        return res;
    }
	
	public static byte[] base64Decode(String input, boolean isInputUrlSafeEncoded) {
		String decoded = input;
		byte[] res = null;
	    
        try {
			if (isInputUrlSafeEncoded) {
				decoded = decoded.replace("-", "+");
				decoded = decoded.replace("_", "/");
				decoded = decoded.replace(",", "=");		
			}
			
			res = Base64.decodeBase64(decoded.getBytes("UTF-8"));
        }catch (Exception ex) {
        }
		
		return res;
	}
	
	public static String base64DecodeToString(String input, boolean isInputUrlSafeEncoded) {
		String decoded = input;
		 String s = "";
		
	    try {
			if (isInputUrlSafeEncoded) {
				decoded = decoded.replace("-", "+");
				decoded = decoded.replace("_", "/");
				decoded = decoded.replace(",", "=");		
			}
			
			 s = new String(Base64.decodeBase64(decoded));
				
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return s;
	}
	
	/**
	 * RSA Encrypt
	 * @param input
	 *            Plaintext to be encrypted
	 * @param publickey
	 *            Public key
	 * @return base64 encoded cipher text.
	 */
	public static String RSAEncrypt(final String input, final String publickey) {
		byte[] cipherText = null;
		
		try {
			final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

			cipher.init(Cipher.ENCRYPT_MODE, setPublicKeyFromString(publickey));
			cipherText = cipher.doFinal(input.getBytes("UTF-8"));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return base64Encode(cipherText, false);
	}

	/**
	 * Set public key from base64 encoded string
	 * @param key
	 *            Base64 encoded public key
	 * @return The public key
	 * @throws Exception
	 */
	public static Key setPublicKeyFromString(final String key) throws Exception {
		final KeyFactory keyFactory = KeyFactory.getInstance("RSA");

		final EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(Base64.decodeBase64(key.getBytes()));

		final Key publicKey = keyFactory.generatePublic(publicKeySpec);
        
		return publicKey;
	}
	
	public static String rsaEncrypt(String data, String pubKey) throws Exception {
	
        ItwCryptography itwCrypto;
        try {
            itwCrypto = new ItwCryptography("RSA");
        }
        catch (Exception ex) {
            throw new Exception("Allocation class 'ItwCryptography' failed");
        }

        try {
            itwCrypto.setPublicKeyFromString(pubKey);
        }
        catch (Exception ex) {
        	ex.printStackTrace();
            throw new Exception("Set public key failed");
        }

        byte[] encData;
        try {
            encData = itwCrypto.encrypt(data.getBytes("UTF-8"));
        }
        catch (Exception ex) {
            throw new Exception("Encryption failed");
        }

        try {
            return base64Encode(encData,false);
        }
        catch (Exception ex) {
            throw new Exception("Encryption failed");
        }
	}

	/**
	 * xor the given string with a key
	 * 
	 * @param theString
	 *            The original string to be xored
	 * @param key
	 *            The xor key
	 * @return A base64 encoded string of the byte array containing the result
	 *         of the xor operation or an empty string of the arguments are not
	 *         set correctly
	 */
	public static String XORStrings(String theString, String key) {
		String res = "";

		if (theString != null && theString.length() > 0 && key != null && key.length() > 0) {
			byte[] out = Crypto.XORWithKey(theString.getBytes(), key);
			try {
				res = base64Encode(out, false);
			} catch (Exception ex) {

			}
		}

		return res;
	}
	
	/**
	 * Decodes a base64 encoded xor crypted string
	 * @param base64EncodedString A base64 encoded xor crypted string
	 *  @param key
	 *            The xor key
	 * @return The xor crypted string, an empty string if the arguments are null
	 */
	public static String DecodeXORString(String base64EncodedString, String key) {
		String res = "";

		if (base64EncodedString != null && base64EncodedString.length() > 0 && key != null && key.length() > 0) {
			
			byte[] s;
			try {
				s = base64Decode(base64EncodedString, false);
			}catch (Exception ex) {
				return res;
			}
			
			final byte[] out = Crypto.XORWithKey(s, key);
			
			res = new String(out);
		}

		return res;
	}
	
	/**
	 * XOR bytes with a key
	 * @param theStringBytes The bytes to be xored
	 * @param key The xor key
	 * @return The xor crypted bytes
	 */
	private static byte[] XORWithKey(byte[] theStringBytes, String key) {
		final byte[] keyBytes = key.getBytes();

		final int theStringByteLen = theStringBytes.length;
		final int keyByteLen = keyBytes.length;

		final byte[] out = new byte[theStringByteLen];

		for (int i = 0; i < theStringByteLen; i++) {
			// xor
			out[i] =  (byte) (theStringBytes[i] ^ keyBytes[i % keyByteLen]);
		}
		
		return out;
	}
}
