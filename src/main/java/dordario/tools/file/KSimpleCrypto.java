package dordario.tools.file;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES over text with a pass phrase; the result is hex, so it also serves as a file name. The
 * same text and key always give the same result.
 */
public class KSimpleCrypto {
	public static final String PWDKEY = "dordario.tools.file";

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] raw = new byte[16];
		System.arraycopy(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 0, raw, 0, 16);
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(raw, "AES"));
		return c;
	}

	public static String encrypt(String key, String text) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : out) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static String decrypt(String key, String hex) throws Exception {
		byte[] in = new byte[hex.length() / 2];
		for (int i = 0; i < in.length; i++) {
			in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
	}
}
