/*
 * Signs order text for Alipay: the Base64 PKCS#8 private key is decoded into an RSA key, the UTF-8
 * bytes of content are signed with SHA1withRSA, and the signature comes back as Base64 on a single
 * line.
 */
package com.pelsato.kaotuofu.zhifubao;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单信息的RSA签名（SHA1withRSA，PKCS8私钥，Base64）
 */
public class SignUtils {

	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * Returns the Base64 signature of content, or null when the key cannot be used.
	 */
	public static String sign(String content, String privateKey) {
		try {
			// Bad Base64 throws IllegalArgumentException, which the catch below also turns into
			// null.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));
			byte[] signed = signature.sign();
			// NO_WRAP leaves out the line breaks that DEFAULT would insert.
			return Base64.encodeToString(signed, Base64.NO_WRAP);
		} catch (Exception e) {
			// Every failure, key or encoding, ends in null, so callers must check for it.
			e.printStackTrace();
		}
		return null;
	}
}
