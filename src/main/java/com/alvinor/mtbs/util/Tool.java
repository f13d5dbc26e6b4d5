package com.alvinor.mtbs.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Small helpers: network state, phone number check, and the RSA field that guards sensitive
 * requests.
 */
public class Tool {

	private static final String TAG = "Tool";

	/**
	 * The server's RSA public key (X.509, Base64). The server decrypts the RSA field with the
	 * matching private key and compares it with the request's own fields.
	 */
	private static final String RSA_PUBLIC_KEY =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoBbQ6T2xlN068efKPEyeqqsIRUaE1cvZmQcJTZ2+B485YuQz11aUYMRS1p7wvcKRGPCn9CtOJv2J0jTs3PpSpRSKqZ9AH9BiGri/0OFJ00hAaH+OHMlDywqBmiIpyiQAtPGaVlmhYgqspKQRGni1G4MKqvo0l9BekZLSGm0XCYcgQtQ0iIKPcK6VtiK/0UrD9wrFJ8pohXdd2TO8TKTtKLXYKDx583MqrEBpPIjDVyeazyBZEVAKQGGRrEy/z3gz0Ghx4uqOkY8WO6OdcUZonq+F9zZZ7lnsu6R++aeptzLL7rqepF8YqDSCpUClHsDTFeTrYwDEjdwbGkBAnpDk5QIDAQAB";

	private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/** Mainland mobile numbers: 11 digits, 1 then 3 to 9. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** True when the device has a connected active network. */
	public static boolean isConnected(Context context) {
		return CommonMethodSoap.isNetAvaliable(context);
	}

	/** True when the device has a connected active network. */
	public static boolean isNetworkConnected(Context context) {
		return CommonMethodSoap.isNetAvaliable(context);
	}

	/** True when the text is a mainland mobile number such as 13800138000. */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/**
	 * Encrypts the request's fields for the RSA field: the entries sorted by key and joined as
	 * "key=value&key=value" (values as String.valueOf), encrypted with the server's public key
	 * (RSA, PKCS#1 v1.5 padding, in blocks as long as the key allows), Base64 without line breaks.
	 * Returns null if the encryption cannot be done.
	 */
	public static String getRSA(Map<?, ?> map) {
		StringBuilder plain = new StringBuilder();
		if (map != null) {
			TreeMap<String, String> sorted = new TreeMap<String, String>();
			for (Map.Entry<?, ?> e : map.entrySet()) {
				sorted.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			}
			for (Map.Entry<String, String> e : sorted.entrySet()) {
				if (plain.length() > 0) {
					plain.append('&');
				}
				plain.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		try {
			byte[] data = plain.toString().getBytes(Charset.forName("UTF-8"));
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT)));
			int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
			Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int off = 0;
			do {
				int len = Math.min(block, data.length - off);
				out.write(cipher.doFinal(data, off, len));
				off += len;
			} while (off < data.length);
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtil.e(TAG, "RSA encryption failed", e);
			return null;
		}
	}
}
