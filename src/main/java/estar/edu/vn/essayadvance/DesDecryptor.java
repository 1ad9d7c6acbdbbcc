/*
 * Decrypts a Base64 string with DES, using the UTF-8 bytes of a key string, and returns the
 * plaintext as a String.
 */
package estar.edu.vn.essayadvance;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesDecryptor {

	private String charsetName = "UTF8";
	private String algorithm = "DES";
	private int base64Flags = Base64.DEFAULT;

	/**
	 * Returns null when key or message is null, or when any step throws, because the empty catch
	 * leaves rtn unset. The plaintext bytes are read with the platform default charset.
	 */
	public String decrypt(String key, String message) {
		String rtn = null;
		if ( key != null && message != null ) {
		try {
		//Base64 decode the data
		byte [] bytes = Base64.decode(message,base64Flags);
	// Create the key
		DESKeySpec keySpec = new DESKeySpec(key.getBytes(charsetName));
		SecretKey secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// Decrypt the data
		byte [] decrypted = cipher.doFinal(bytes);
		// Convert to string
		rtn = new String(decrypted);
		} catch ( Exception e ) {}
		}
		return rtn;
		}
}
