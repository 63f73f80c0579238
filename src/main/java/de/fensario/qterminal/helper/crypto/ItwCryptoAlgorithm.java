/*
 * Declares the operations shared by symmetric and asymmetric cipher implementations: key
 * generation, key import from bytes or strings, and byte-array encrypt and decrypt. Keys live in
 * protected fields visible to subclasses. In Crypto.rsaEncrypt, the public key is set from a
 * string before encrypt is called.
 */
package de.fensario.qterminal.helper.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Abstract class for Cryptography algorithms (symmetric and
 * asymmetric ciphers).
 */
abstract class ItwCryptoAlgorithm
{
  // Attributes
  protected int keyLength;

  /**
   * These fields stay null until a subclass sets or generates the matching key.
   */
  protected PublicKey  publicKey;
  protected PrivateKey privateKey;
  protected SecretKey  secretKey;

  public ItwCryptoAlgorithm()
  {
    // Every subclass starts with keyLength 1024 unless its own code changes it.
    keyLength = 1024;
  }

 
  abstract public void generateKey() throws Exception;
  abstract public void setSecretKeyFromByteArray(byte[] keyData) throws Exception;
  abstract public void setSecretKeyFromString(String keyData) throws Exception;
  /**
   * The boolean overloads take a flag saying whether the string key data is URL-safe encoded.
   */
  abstract public void setSecretKeyFromString(String keyData, boolean isDataUrlSafeEncoded) throws Exception;
  abstract public byte[] encrypt(byte[] data) throws Exception;
  abstract public byte[] decrypt(byte[] data) throws Exception;


  abstract public void generateKeyPair() throws Exception;
  abstract public void setPublicKeyFromByteArray(byte[] keyData) throws Exception;
  abstract public void setPublicKeyFromString(String keyData) throws Exception;
  abstract public void setPublicKeyFromString(String keyData, boolean isDataUrlSafeEncoded) throws Exception;
  abstract public void setPrivateKeyFromByteArray(byte[] keyData) throws Exception;
  abstract public void setPrivateKeyFromString(String keyData) throws Exception;
  abstract public void setPrivateKeyFromString(String keyData, boolean isDataUrlSafeEncoded) throws Exception;

}
