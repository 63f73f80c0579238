/*
 * Runs one decryption against a key file on disk, and lets every checked exception from key
 * loading, Base64 handling or the cipher propagate out of main unhandled.
 */
package zaldemex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.util.encoders.Base64;

/**
 * Decrypts a Base64 encoded ciphertext with the private key from private.pem.
 */
public class RSATest {
  public static void main(String[] args) throws FileNotFoundException, InvalidKeySpecException,
          NoSuchAlgorithmException, IOException, ClassNotFoundException, InvalidKeyException,
          IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, NoSuchProviderException, SignatureException {

    RSATool rsaTool = RSAToolFactory.getRSATool();
    File path = new File(".");
    // Printing the absolute path of "." shows the working directory, which is where the relative
    // private.pem below is looked up.
    System.out.println(path.getAbsolutePath());
    
    RSAKey pk = rsaTool.loadPrivateKey(new File("private.pem"));

    String sencoded2 = "hZoDhMid9h+q/RRnZxAFXlR48whxbIhoTFYjjvGGWvz0Ti+M/Q/M1TCINifj2b9/e//T9iF0pcamv/mV4h8xgoM+VMSBjvcC86iqat6vNh7pQp/iPjhwEWUeWJpfWW7C4OTGu9tzwuVEOP6moZK83rHeyov8bcF6n+f/KKKHDzA=";
    
    // The Base64 text is decoded to raw ciphertext bytes first, because decryptWithKey works on
    // bytes, not on encoded text.
    byte[] decoded = rsaTool.decryptWithKey(Base64.decode(sencoded2), pk);
    
    // new String turns the decrypted bytes into text with the platform default charset.
    System.out.println("Decoded string: " + new String(decoded));
    
  }
}
