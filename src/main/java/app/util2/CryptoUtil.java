/*
 * Provides MD5 hashing, AES and RSA encryption through ciphers held in shared static fields, and a
 * byte scramble that can be undone. initAes or initRsa must succeed first, or aesEncrypt,
 * aesDecrypt and rsaEncrypt return null. AES runs without padding, so the encrypt methods add zero
 * bytes up to a 16-byte multiple. The decrypt methods then cut the result back to a length the
 * caller gives. Cipher errors are logged and become null results, and out-of-memory errors are
 * passed to BaseEngine.
 */
package app.util2;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import app.base.BaseEngine;

/**
 * 数据加密解密工具类
 *
 */
public class CryptoUtil {

	/**
	 * These are shared by every caller. Each initAes call with a non-empty key overwrites the AES
	 * pair, with null if creation fails. initRsa fills the RSA pair only while it is still empty.
	 */
	public static Cipher aesEncryptCipher = null;
	public static Cipher aesDecryptCipher = null;
	public static Cipher rsaEncryptCipher = null;
	public static Cipher rsaDecryptCipher = null;
	
	/** 进行 MD5 哈希运算，返回十六进制表示串 */
	public static String md5Hex(String data) {
		// An OutOfMemoryError is handed to BaseEngine and gives null.
		try {
			return HexUtils.toHexString(md5Bytes(data));
		} catch (OutOfMemoryError error) {
			BaseEngine.getInstance().onOutOfMemory(error);
		}
		return null;
	}

	/** 进行 MD5 哈希运算，返回 16 字节 */
	public static byte[] md5Bytes(String data) {
		try {
			// A null input throws inside the try and, like any other exception here, gives null.
			byte[] bytes = data.getBytes("UTF-8");
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(bytes);
			return messageDigest.digest();
		} catch (Exception e) {
			/* 不应该出现的异常，吞来用 */
		}
		
		return null;
	}

	public static boolean initRsa(byte[] publicKey) {
		// Once both RSA ciphers exist, a later key is ignored. The result reports only whether the
		// key parsed: if createCipher fails, that field stays null and rsaEncrypt later returns
		// null.
		if (rsaEncryptCipher != null && rsaDecryptCipher != null) {
			return true;
		}

		final RSAPublicKey publicKeyObj = parseRsaPublicKey(publicKey); // 公钥对象
		if (publicKeyObj == null) {
			return false;
		}

		rsaEncryptCipher = createCipher("RSA/ECB/PKCS1Padding",
				Cipher.ENCRYPT_MODE, publicKeyObj);
		rsaDecryptCipher = createCipher("RSA/ECB/PKCS1Padding",
				Cipher.DECRYPT_MODE, publicKeyObj);

		return true;
	}

	public static boolean initAes(byte[] key) {
		// The class lock stops two initAes calls from interleaving and leaving encrypt and decrypt
		// ciphers built from different keys.
		synchronized (CryptoUtil.class) {
			boolean initialized = false;
			// A null or empty key returns false and leaves earlier AES ciphers in place. A key
			// length AES rejects (it accepts 16, 24 or 32 bytes) makes createCipher return null,
			// so the result is false.
			if (key != null && key.length != 0) {
				// 设置密钥
				SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
				aesEncryptCipher = createCipher("AES/ECB/NoPadding",
						Cipher.ENCRYPT_MODE, secretKeySpec);
				aesDecryptCipher = createCipher("AES/ECB/NoPadding",
						Cipher.DECRYPT_MODE, secretKeySpec);

				initialized = aesEncryptCipher != null && aesDecryptCipher != null;
			}

			return initialized;
		}
	}

	private static Cipher createCipher(String transformation, int mode,
			Key key) {
		// Every exception is logged and turned into null, so callers test for null instead of
		// catching.
		try {
			// 根据密钥，对Cipher对象进行初始化
			Cipher result = Cipher.getInstance(transformation);
			result.init(mode, key);
			return result;
		} catch (NoSuchAlgorithmException e) {
			Logger.error("BaseEncryptUtil", "无此加解密算法");
			Logger.error("BaseEncryptUtil", e);
		} catch (NoSuchPaddingException e) {
			Logger.error("BaseEncryptUtil", "无此Padding加解密算法");
			Logger.error("BaseEncryptUtil", e);
		} catch (InvalidKeyException e) {
			Logger.error("BaseEncryptUtil", "公钥非法,请检查");
			Logger.error("BaseEncryptUtil", e);
		} catch (Exception e) {
			Logger.error("BaseEncryptUtil", e);
		}
		return null;
	}

	public static byte[] aesEncrypt(byte[] data) {
		if (aesEncryptCipher == null) {
			Logger.warn("AES没有初始化！");
			return null;
		}
		
		// NoPadding needs whole 16-byte blocks, so 20 bytes grow to ((20 / 16) + 1) * 16 = 32,
		// with zeros after the data. Lengths that are already a multiple of 16, including 0, pass
		// unchanged, and a null array throws here.
		if (data.length % 16 != 0) {
			byte[] oldBytes = data;
			
			try {
				data = new byte[((oldBytes.length / 16) + 1) * 16];
			} catch (OutOfMemoryError error) {
				BaseEngine.getInstance().onOutOfMemory(error);
				return null;
			}
			
			System.arraycopy(oldBytes, 0, data, 0, oldBytes.length);
			for (int i = oldBytes.length; i < data.length; i++) {
				data[i] = (byte) 0;
			}
		}
	
		return doCipher(aesEncryptCipher, data);
	}
	
	public static byte[] aesEncryptWithKey(String key, byte[] data) {
		// Builds a one-off cipher from the UTF-8 bytes of key, not the shared one, and pads the
		// same way. Any exception, including a null key or null data, is printed and gives null.
		try {
			Cipher cipher = createCipher("AES/ECB/NoPadding",
					Cipher.ENCRYPT_MODE,
					new SecretKeySpec(key.getBytes("utf-8"), "AES"));
			if (data.length % 16 != 0) {
				byte[] oldBytes = data;
				
				try {
					data = new byte[((oldBytes.length / 16) + 1) * 16];
				} catch (OutOfMemoryError error) {
					BaseEngine.getInstance().onOutOfMemory(error);
					return null;
				}
				
				System.arraycopy(oldBytes, 0, data, 0, oldBytes.length);
				for (int i = oldBytes.length; i < data.length; i++) {
					data[i] = (byte) 0;
				}
			}

			return doCipher(cipher, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] aesDecrypt(byte[] data, int length) {
		// length is the size before zero padding: a 20-byte input encrypted to 32 bytes comes back
		// as its first 20. A length above the decrypted size makes arraycopy throw.
		if (aesDecryptCipher != null) {
			byte[] decryptedBytes = doCipher(aesDecryptCipher, data);
			if (decryptedBytes != null) {
				if (decryptedBytes.length != length) {
					byte[] oldBytes = decryptedBytes;
					
					try {
						decryptedBytes = new byte[length];
					} catch (OutOfMemoryError error) {
						BaseEngine.getInstance().onOutOfMemory(error);
						return null;
					}
					
					System.arraycopy(oldBytes, 0, decryptedBytes, 0, length);
				}
			}
			return decryptedBytes;
		}
		return null;
	}

	public static byte[] aesDecryptWithKey(byte[] key, byte[] data, int length) {
		// The copy here is capped with Math.min, so an oversized length returns the whole
		// decrypted array instead of throwing. Key and data lengths are logged at error level on
		// every call.
		if (key == null || data == null) {
			return null;
		}
		Logger.error("BaseEncryptUtil",
				"AES解密：key.length" + key.length + ",data.length" + data.length);
		Cipher cipher = createCipher("AES/ECB/NoPadding", Cipher.DECRYPT_MODE,
				new SecretKeySpec(key, "AES"));
		if (cipher != null) {
			byte[] decryptedBytes = doCipher(cipher, data);
			if (decryptedBytes != null && decryptedBytes.length != length) {
				byte[] oldBytes = decryptedBytes;
				
				try {
					decryptedBytes = new byte[Math.min(oldBytes.length, length)];
				} catch (OutOfMemoryError error) {
					BaseEngine.getInstance().onOutOfMemory(error);
					return null;
				}
				
				System.arraycopy(oldBytes, 0, decryptedBytes, 0,
						decryptedBytes.length); // 仅拷贝能拷贝的字节
			}
			return decryptedBytes;
		}
		return null;
	}

	private static byte[] doCipher(Cipher cipher, byte[] cleartext) {
		// doFinal resets the cipher after use, which lets the static ciphers serve the next call.
		// A null argument, or any exception after logging, gives null.
		if (cipher != null && cleartext != null) {
			try {
				return cipher.doFinal(cleartext);
			} catch (IllegalBlockSizeException e) {
				Logger.error("BaseEncryptUtil", "加解密数据长度非法");
				Logger.error("BaseEncryptUtil", e);
			} catch (BadPaddingException e) {
				Logger.error("BaseEncryptUtil", "加解密数据已损坏");
				Logger.error("BaseEncryptUtil", e);
			} catch (Exception e) {
				Logger.error("BaseEncryptUtil", e);
			} catch (OutOfMemoryError error) {
				BaseEngine.getInstance().onOutOfMemory(error);
				return null;
			}
		}
		return null;
	}

	// 解析公钥
	private static RSAPublicKey parseRsaPublicKey(byte[] encodedKey) {
		// The bytes must be an X.509 SubjectPublicKeyInfo encoding; a parse failure of any kind
		// gives null.
		if (encodedKey == null) {
			return null;
		}
		try {
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
			if (Security.getProvider("BC") == null) { // Android自带BC，JVM上从BouncyCastle包注册
				Security.addProvider(new BouncyCastleProvider());
			}
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
			RSAPublicKey publicKey = (RSAPublicKey) keyFactory
					.generatePublic(x509KeySpec);
			return publicKey;
		} catch (NoSuchAlgorithmException e) {
			Logger.error("BaseEncryptUtil", "无此算法");
			Logger.error("BaseEncryptUtil", e);
		} catch (InvalidKeySpecException e) {
			Logger.error("BaseEncryptUtil", "公钥非法");
			Logger.error("BaseEncryptUtil", e);
		} catch (NullPointerException e) {
			Logger.error("BaseEncryptUtil", "公钥数据为空");
			Logger.error("BaseEncryptUtil", e);
		} catch (Exception e) {
			Logger.error("BaseEncryptUtil", e);
		}
		return null;
	}

	public static byte[] rsaEncrypt(byte[] cleartext) {
		// PKCS#1 padding lets only one RSA block's worth of input through, and longer input fails
		// inside doCipher and returns null.
		if (rsaEncryptCipher == null) {
			Logger.warn("RSA没有初始化！");
			return null;
		}
	
		return doCipher(rsaEncryptCipher, cleartext);
	}
	
    /** 对一段字节流作异或操作 */
    private static byte[] xorBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        // XORing with the same single byte twice gives back the original, which is why one routine
        // serves both directions.
        final byte key = 0x78;
        int length = bytes.length;
        byte[] xored = new byte[length];
        for (int i = 0; i < length; i++) {
            xored[i] = (byte) (bytes[i] ^ key);
        }

        return xored;
    }
    
    /** 交换8字节内前、后4字节的位置 */
    private static byte[] swapBlocks(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        
        byte[] result = Arrays.copyOf(bytes, bytes.length);
        int length = result.length;
        
        // Only one byte per 8-byte group moves, byte i trading places with byte i + 4. For 13
        // bytes the pairs (0,4) and (8,12) swap; for 10 bytes only (0,4) swaps, since 8 + 4 is not
        // below 10.
        for (int i = 0; i + 4 < length; i += 8) {
            byte temp = result[i];
            result[i] = result[i + 4];
            result[i + 4] = temp;
        }
        
        return result;
    }
    
    /** 混淆 */
    public static byte[] scramble(byte[] bytes) {
        // Both steps work on copies, so the argument is never modified, and null gives null.
        return swapBlocks(xorBytes(bytes));
    }
    
    /** 解混淆 */
    public static byte[] unscramble(byte[] bytes) {
        // The XOR and the swap each undo themselves and do not interfere, so running the same two
        // steps restores what scramble produced.
        return swapBlocks(xorBytes(bytes));
    }
}
