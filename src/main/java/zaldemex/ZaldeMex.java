/*
 * Runs an RSA round trip through the RSATool from RSAToolFactory: it generates a 2048-bit key
 * pair, prints both keys, rebuilds each key from the tool's getters, encrypts a fixed string with
 * the public key, and decrypts it with the private key.
 */
package zaldemex;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ZaldeMex {
   public static void main(String[] argv) throws IOException, FileNotFoundException, ClassNotFoundException, InvalidKeySpecException {
      String secret = "Hello World!";
      RSATool rsaTool = RSAToolFactory.getRSATool();
        try {
            // The key length is set before generateKeyPair so the new pair uses 2048 bits; the
            // getters just below read the pair this call produced.
            rsaTool.setKeyLength(2048);
            rsaTool.generateKeyPair();
            
            System.out.println("privateKey " + rsaTool.getPrivateKey());
            System.out.println("publicKey " + rsaTool.getPublicKey());
        }
        catch (FileNotFoundException ex) {
            // Key setup failures are printed rather than rethrown, so main still continues into
            // the encryption block.
            System.out.println("FileNotFoundException " + ex.toString());
        } catch (IOException ex) {
            System.out.println("IOException " + ex.toString());
        } catch (NoSuchAlgorithmException ex) {
            System.out.println("NoSuchAlgorithmException " + ex.toString());
        } catch (InvalidKeySpecException ex) {
            System.out.println("InvalidKeySpecException " + ex.toString());
        } catch (NoSuchProviderException ex) {
            System.out.println("NoSuchProviderException " + ex.toString());
        }
      
         try {
             // The public key value printed above is turned back into an RSAKey, so encryption
             // uses the pair generated in this run.
             RSAKey pk = rsaTool.loadPublicKey(rsaTool.getPublicKey());
             
             byte[] encoded = rsaTool.encryptWithKey(secret.getBytes(), pk);
           
           System.out.println("ENCODED: " + new String(encoded)); 
            RSAKey pkk = rsaTool.loadPrivateKey(rsaTool.getPrivateKey());
            // The ciphertext from encryptWithKey is passed straight in, so when both keys come
            // from the same pair the DECODED line repeats the secret.
            byte[] decoded = rsaTool.decryptWithKey(encoded, pkk);
            System.out.println("DECODED: " + new String(decoded));

         } catch (IllegalBlockSizeException ex) {
             // Each crypto failure is logged at SEVERE with a null message, so the exception
             // itself is the only logged detail.
             Logger.getLogger(ZaldeMex.class.getName()).log(Level.SEVERE, null, ex);
         } catch (BadPaddingException ex) {
             Logger.getLogger(ZaldeMex.class.getName()).log(Level.SEVERE, null, ex);
         } catch (InvalidKeyException ex) {
             Logger.getLogger(ZaldeMex.class.getName()).log(Level.SEVERE, null, ex);
         } catch (NoSuchAlgorithmException ex) {
             Logger.getLogger(ZaldeMex.class.getName()).log(Level.SEVERE, null, ex);
         } catch (NoSuchPaddingException ex) {
             Logger.getLogger(ZaldeMex.class.getName()).log(Level.SEVERE, null, ex);
         }

   }
}
