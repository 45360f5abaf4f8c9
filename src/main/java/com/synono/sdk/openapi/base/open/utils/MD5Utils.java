/*
 * Hashes a string's UTF-8 bytes with MD5 and formats the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.synono.sdk.openapi.base.open.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类
 */
public class MD5Utils {

    /**
     * @return str 的 UTF-8 字节的 MD5，小写十六进制
     */
    public static String getMD5Str(String str) {
        try {
            // str must be non-null, because getBytes on null throws, and the catch below only
            // handles a missing algorithm.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints negative bytes as their unsigned value, so
                // each byte yields exactly two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Reached only if the platform lacks MD5, in which case callers get an empty string
            // rather than null.
            return "";
        }
    }
}
