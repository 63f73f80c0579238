package zaldemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;

import org.junit.Test;

public class ZaldeMexTest {

	private static String output(Runnable program) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			program.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void zaldeMexEncryptsAndDecryptsHelloWorld() throws Exception {
		String printed = output(() -> {
			try {
				ZaldeMex.main(new String[0]);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertTrue(printed, printed.contains("privateKey MII"));
		String publicKey = printed.substring(printed.indexOf("publicKey ") + 10).split("\\R")[0];
		assertEquals(2048, ((RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)))).getModulus().bitLength());
		assertTrue(printed, printed.contains("DECODED: Hello World!"));
	}

	@Test
	public void rsaTestLoadsPrivatePemAndFailsWithAnotherKey() throws Exception {
		RSATool tool = RSAToolFactory.getRSATool();
		tool.setKeyLength(1024);
		String[] pair = tool.generateKeyPair();
		Path pem = Files.createTempFile("private", ".pem");
		Files.write(pem, ("-----BEGIN PRIVATE KEY-----\n" + pair[1].replaceAll("(.{64})", "$1\n")
				+ "\n-----END PRIVATE KEY-----\n").getBytes("US-ASCII"));
		RSAKey fromPem = tool.loadPrivateKey(pem.toFile());
		assertTrue(new String(tool.decryptWithKey(tool.encryptWithKey("Hallo".getBytes(), tool.loadPublicKey(pair[0])), fromPem)).equals("Hallo"));

		// RSATest reads private.pem from the working folder
		Path cwdPem = Path.of("private.pem");
		Files.copy(pem, cwdPem);
		try {
			RSATest.main(new String[0]);
			fail("the cipher text was made for another key");
		} catch (BadPaddingException expected) {
			// as RSATest's comment says
		} finally {
			Files.delete(cwdPem);
		}
	}
}
