/*
 * Turns an image URI into a file name. The name is the MD5 of the URI's bytes in the platform
 * default charset, read as a signed number, made positive and written in base 36.
 */
package com.brivezo.universalimageloader.cache.disc.naming;

import android.text.TextUtils;

import com.brivezo.universalimageloader.utils.L;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
        String fileName = "";
        // An empty or null URI, or a missing MD5 algorithm, gives an empty name.
        if(!TextUtils.isEmpty(imageUri)){
	        byte[] digest = md5Digest(imageUri.getBytes());
	        if(digest == null){
	        	fileName = "";
	        }else{
		        BigInteger bi = new BigInteger(digest);
		        fileName = bi.abs().toString(36);
	        }
		}
        return fileName;
	}
	
	private static byte[] md5Digest(byte[] bytes){
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            L.e(e);
        }
        return null;
	}

}
