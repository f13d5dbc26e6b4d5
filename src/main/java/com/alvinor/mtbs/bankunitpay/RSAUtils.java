package com.alvinor.mtbs.bankunitpay;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA私钥加载与签名
 */
public class RSAUtils {

    private static final String TAG = "RSAUtils";

    /**
     * 从Base64文本(PKCS#8)加载私钥; 文本不是有效私钥时返回null
     */
    public static PrivateKey loadPrivateKey(String privateKeyStr) {
        try {
            byte[] buffer = Base64.decode(privateKeyStr, Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        } catch (Exception e) {
            Log.e(TAG, "私钥非法", e);
            return null;
        }
    }

    /**
     * 用私钥按算法(如 SHA1withRSA)签名
     */
    public static byte[] sign(PrivateKey privateKey, byte[] data, String algorithm) throws Exception {
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(privateKey);
        signature.update(data);
        return signature.sign();
    }
}
