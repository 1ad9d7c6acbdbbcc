/*
 * Decrypts hex-encoded content with AES in CBC mode with PKCS5 padding. The IV and key strings are
 * first recovered by DesDecryptor from fixed Base64 values and kept in static fields. Each
 * constructor call repeats that step and then builds the specs and the cipher. decryptText turns
 * hex into bytes, decrypts them, reads the result as UTF-8 and then URL-decodes it.
 */
package estar.edu.vn.essayadvance;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES algorithm
public class EssayDecryptor {

	private static String ivKey;
	private static String secretKeyString;
	private SecretKeySpec keySpec;
	private IvParameterSpec ivSpec;
	private Cipher cipher;
	
	/**
	 * Runs on every construction. If a DES step fails, the field becomes null and getBytes in the
	 * constructor throws.
	 */
	public static void init() {
		DesDecryptor des = new DesDecryptor();
		String encryptedKey = "EtYem1LNjf0UyL+nMxOcDdDrXjNqh8oo"; 
		ivKey = des.decrypt("StringBuilder", encryptedKey);
		encryptedKey = "55TmrnwY46IwGliSQC6wZ9DrXjNqh8oo"; 
		secretKeyString = des.decrypt("StringBuilder", encryptedKey);
	}

	public EssayDecryptor() {
		init();
		ivSpec = new IvParameterSpec(ivKey.getBytes());
		keySpec = new SecretKeySpec(secretKeyString.getBytes(), "AES");

		try {
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads two hex digits per byte, so "0aff" gives {10, -1}. A trailing odd digit is dropped,
	 * and null or one-character input gives null.
	 */
	public static byte[] hexToBytes(String hex) {
		if (hex == null || hex.length() < 2)
			return null;

		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			String hexPair = hex.substring(i * 2, i * 2 + 2);
			b[i] = (byte) Integer.parseInt(hexPair, 16);
		}
		return b;
	}

	public byte[] decrypt(String code) throws Exception {
		if (code == null || code.length() == 0) {
			throw new Exception("Empty string");
		}
		try {
			// input in hex
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			return cipher.doFinal(hexToBytes(code));
		} catch (Exception e) {
			throw new Exception("[decrypt] " + e.getMessage());
		}
	}
	
	/**
	 * Returns "" when decryption fails. If only URL decoding fails, the UTF-8 text before decoding
	 * is returned.
	 */
	public String decryptText(String data) {
		byte[] dec = null;
		String ret = "";
		try {
			dec = decrypt(data);
			ret = new String(dec, "UTF-8");
			ret = URLDecoder.decode(ret, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
