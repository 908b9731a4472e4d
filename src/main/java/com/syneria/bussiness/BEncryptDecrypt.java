/*
 * Turns strings into Base64 DES text (CBC mode, PKCS5 padding) and back, and also maps a string to
 * an int hash. encryptionEngine picks one of ten keys by a 1-based index and passes the string to
 * the private encrypt or decrypt pair. getOldEncryptStr and getDecryptStrOld go through the static
 * encryptOld and decryptOld pair instead, which share one fixed key and the smallKeys IV and write
 * '@' where Base64 padding '=' would be. Those three public wrappers return their input unchanged
 * when any step throws, so a caller cannot tell a failure from a result equal to the input.
 */
package com.syneria.bussiness;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import java.util.Base64;

public class BEncryptDecrypt {

    /**
     * IV bytes shared by encryptOld and decryptOld; DES in CBC mode needs an 8-byte IV, and text
     * made with one IV only decrypts with the same one.
     */
    private static byte[] smallKeys = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * A numeric text gives its own int value, e.g. "42" gives 42. Anything parseInt rejects, such
     * as "abc" or "3000000000" (beyond int range), falls back to String.hashCode. A null text
     * makes parseInt throw, and the fallback then throws NullPointerException out of the catch.
     */
    public int getHash(String text) {
        int hashCode = 0;
        try {
            hashCode = Integer.parseInt(text);
        } catch (Exception e) {
            hashCode = text.hashCode();
        }
        return hashCode;
    }

    /**
     * 串的加解密算法，encryptType 范围是1~10，其他值将取第一个密钥
     *
     * @param src 需要加密或解密的串
     * @param encryptType 只能是1~10数字序列，其他值将取第一个密钥
     * @param encrypt true 加密，false 解密
     * @return 加密或者解密后的串，失败时返回原串
     */
    public String encryptionEngine(String src, int encryptType, Boolean encrypt) {
        // Each key is eight characters, the length DESKeySpec reads as a DES key.
        String[] keys = {"Encrypt0", "Encrypt1", "Encrypt2", "Encrypt3", "Encrypt4", "Encrypt5", "Encrypt6", "Encrypt7", "Encrypt8", "Encrypt9",};
        String key = keys[0];
        String result = "";
        try {
            // encryptType 1 maps to keys[0] and 10 to keys[9]. Values such as 0, 11 or -3 throw
            // ArrayIndexOutOfBoundsException and land on keys[0], so 0 and 1 give the same key.
            key = keys[encryptType - 1];
        } catch (Exception ex) {
            key = keys[0];
        }
        // encrypt is a Boolean, so a null value throws NullPointerException on unboxing here,
        // outside both try blocks.
        if (encrypt) {
            try {
                result = encrypt(src, key);
            } catch (Exception e) {
                result = src;
            }
        } else {
            try {
                result = decrypt(src, key);
            } catch (Exception e) {
                result = src;
            }
        }
        return result;
    }

    /*
     * 老加密算法
     */
    public String getOldEncryptStr(String encryptStr) {
        String result = "";
        try {
            result = encryptOld(encryptStr);
        } catch (Exception e) {
            result = encryptStr;
        }
        return result;
    }

    public String getDecryptStrOld(String encryptStr) {
        String result = "";
        try {
            result = decryptOld(encryptStr);
        } catch (Exception e) {
            result = encryptStr;
        }
        return result;
    }

    /**
     * The key's bytes serve as both the DES key and the IV. The UTF-8 plaintext is padded to a
     * multiple of 8 bytes, e.g. 5 bytes become one 8-byte block, which Base64 writes as 12
     * characters ending in one '='.
     */
    private String encrypt(String text, String key) throws Exception {
        byte[] rgbIV = key.getBytes("UTF8");
        byte[] inputByteArray = text.getBytes("UTF8");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec ivp = new IvParameterSpec(rgbIV);
        Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivp);
        byte[] encrybyte = encryptCipher.doFinal(inputByteArray);
        return Base64.getEncoder().encodeToString(encrybyte);
    }

    private String decrypt(String text, String key) throws Exception {
        byte[] rgbIV = key.getBytes("UTF8");
        // The MIME decoder skips line separators and other characters outside the Base64 alphabet
        // instead of rejecting them.
        byte[] inputByteArray = Base64.getMimeDecoder().decode(text);
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec ivp = new IvParameterSpec(rgbIV);
        Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        encryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivp);
        // doFinal throws when the padding in the last block does not check out; encryptionEngine
        // turns that into returning the input text.
        byte[] decryptbyte = encryptCipher.doFinal(inputByteArray);
        return (new String(decryptbyte, "UTF8"));
    }

    /**
     * Prints decryptOld of four fixed strings, each given twice; any exception propagates out of
     * main.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(decryptOld("mA9Q/tS6k6+aVzk0fu5r6A@@"));
        System.out.println(decryptOld("mA9Q/tS6k6+aVzk0fu5r6A@@"));
        System.out.println(decryptOld("znU86lk64cE+uBS1E4vjLQ@@"));
        System.out.println(decryptOld("znU86lk64cE+uBS1E4vjLQ@@"));
    }

    /**
     * Uses the same scheme as encrypt, but with one fixed key and smallKeys as IV. Output ending
     * in "==" ends in "@@" after the replace.
     */
    private static String encryptOld(String encryptStr) throws Exception {
        String keyString = "CHANGEME";
        byte[] rgbkey = keyString.getBytes("UTF8");
        byte[] rgbIV = smallKeys;
        byte[] inputByteArray = encryptStr.getBytes("UTF8");
        DESKeySpec desKeySpec = new DESKeySpec(rgbkey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec ivp = new IvParameterSpec(rgbIV);
        Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivp);
        byte[] encrybyte = encryptCipher.doFinal(inputByteArray);
        return Base64.getEncoder().encodeToString(encrybyte).replace('=', '@');
    }

    public static String decryptOld(String decryptString) throws Exception {
        // Restores the '=' padding that encryptOld replaced with '@'. Unlike getDecryptStrOld,
        // this public method lets failures throw to the caller.
        decryptString = decryptString.replace('@', '=');
        String keyString = "CHANGEME";
        byte[] rgbkey = keyString.getBytes("UTF8");
        byte[] rgbIV = smallKeys;
        byte[] inputByteArray = Base64.getMimeDecoder().decode(decryptString);
        DESKeySpec desKeySpec = new DESKeySpec(rgbkey);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec ivp = new IvParameterSpec(rgbIV);
        Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        encryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivp);
        byte[] decryptbyte = encryptCipher.doFinal(inputByteArray);


        return (new String(decryptbyte, "UTF8"));
    }


}
