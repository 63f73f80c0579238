package zaldemex;

/**
 * This is just a marker interface for RSA keys.
 */
public interface RSAKey {
}
