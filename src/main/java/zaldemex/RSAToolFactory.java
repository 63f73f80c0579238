package zaldemex;

/**
 * Hands out the RSA tool that the programs and the terminal use.
 */
public class RSAToolFactory {

	public static RSATool getRSATool() {
		return new RSATool();
	}
}
