/*
 * Builds request packets and unpacks replies. Building sets a Wrapper's body through encodeBody,
 * which serializes and optionally encrypts it, then fills a Settings2 header with command id,
 * plaintext length, packet id, version, timestamp, product id, encryption type, time zone and
 * country. Parsing runs checkResponse, decrypts the body using the header's span as the plaintext
 * length, then decodes it into the template's protobuf type, and it wraps every outcome in a
 * ParseResult whose PacketCode names the stage that failed.
 */
package com.lorlerex.network;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import app.base.BaseEngine;
import app.model.FileResult;
import app.model.Setting;
import app.model.Settings2;
import app.model.Wrapper;
import app.socket.Packet;
import com.lorlerex.settings.PublicSettings;
import user.UserManager;
import app.util2.CryptoUtil;
import app.util2.Logger;

/**
 * 生成请求包 & 解析回包的的功能类
 */
public class PacketHelper
{
	/**
	 * 检查回包是否合法
	 * @param packet		接收到的回包
	 * @param checkBody		是否检查应答包中的body存在
	 * @param checkUin		是否检查应答包中的uin
	 * @return		回包是否合法
	 */
	public static PacketCode checkResponse(Packet<?> packet, boolean checkBody, boolean checkUin)
	{
		// Checks run in a fixed order and the first failing one decides the code: packet type,
		// missing message or header, uin match when requested, non-zero return code, then body
		// when requested.
		if (!(packet instanceof MessagePacket)) {
			return PacketCode.NOT_MSGPACKET;
		}

		Wrapper msg = ((MessagePacket) packet).getData();
		if (msg == null) {
			Logger.warn("回包的Msg为空");
			return PacketCode.LACK_DATA;
		}
		else if (msg.getHeader() == null) {
			Logger.warn("Msg中的head为空");
			return PacketCode.LACK_DATA;
		}

		if (checkUin) {
			// hasCount is checked first, so a reply header without a uin gives LACK_DATA, not
			// UIN_ERROR.
			if (msg.getHeader().getHeader() == null || !msg.getHeader().getHeader().hasCount()) {
				Logger.warn("Head中没有uin");
				return PacketCode.LACK_DATA;
			}
			else if (msg.getHeader().getHeader().getCount() != UserManager.getInstance().getUinValue()) {
				Logger.warn("Head中的uin " + msg.getHeader().getHeader().getCount() + " 与当前uin " + UserManager.getInstance().getUin() + " 不一致");
				return PacketCode.UIN_ERROR;
			}
		}

		int ret = msg.getHeader().getRetCode();
		if (ret != 0) {
			Logger.warn("Head中的返回码为" + ret);
			return PacketCode.HEAD_ERROR_CODE;
		}

		if (checkBody && msg.getBody() == null) {
			Logger.warn("Msg中的body为空");
			return PacketCode.LACK_DATA;
		}

		return PacketCode.SUCCESS;
	}

	/**
	 * 从应答包中取出头部的数据
	 */
	public static Settings2 getHead(Packet<?> packet)
	{
		// Casts without checking, so callers must already know the packet is a MessagePacket with
		// data, as after checkResponse.
		return ((MessagePacket) packet).getData().getHeader();
	}

	/**
	 * 从应答包中取出正文的数据 注意：正文原始数据长度可能为0!!!
	 */
	public static al.a_2 getBody(Packet<?> packet)
	{
		return ((MessagePacket) packet).getData().getBody();
	}
 
	/**
	 * 解密包体
	 */
	private static byte[] decryptBody(byte[] key, boolean checkBody, boolean checkUin, Packet<?> packet, SendStatusHolder sendStatus)
	{
		byte[] originBody = null;
		// 检验包的合法性
		sendStatus.status = checkResponse(packet, checkBody, checkUin);
		if (sendStatus.status == PacketCode.SUCCESS)
		{
			// 获取包头/包体
			Settings2 head = PacketHelper.getHead(packet);
			// Span holds the plaintext length written by fillHead; zero is reported as a decrypt
			// error and decryption is not attempted.
			if (head.getSpan() == 0) {
				Logger.debug("包体解密后长度为0: " + packet);
				sendStatus.status = PacketCode.DESCRYPT_ERROR;
			}
			else
			{
				try 
				{
					byte[] send = getBody(packet).b();
					// A key from the caller replaces the default AES key; in both cases span gives
					// the decrypt call the original length.
					if (key != null) {
						originBody = CryptoUtil.aesDecryptWithKey(key, send, head.getSpan());
					}
					else {
						originBody = CryptoUtil.aesDecrypt(send, head.getSpan());
					}
				}
				catch (OutOfMemoryError e) {
					BaseEngine.getInstance().onOutOfMemory(e);
					sendStatus.status = PacketCode.OUT_OF_MEMORY;
				}
			}
		}
		
		return originBody;
	}
	
	// ##############################################################
	//
	// 包构造
	//
	// ##############################################################
	
	/**
	 * 构造数据包(使用当前的登录信息)
	 */
	public static MessagePacket buildPacket(al.f_2 body, int cmdid, int entitytype)
	{
		Setting loginInfo = UserManager.getInstance().getLoginInfo();
		// With no login info the header cannot be filled, so null is returned and callers must
		// handle it.
		if (loginInfo == null) {
			return null;
		}
		return buildPacketWithHeader(body, cmdid, entitytype, loginInfo);
	}
	
	/**
	 * 构造数据包(使用指定的登录信息)
	 */
	public static MessagePacket buildPacketWithHeader(al.f_2 body, int cmdid, int entitytype, Setting loginInfo)
	{
		// 填充body
		MessagePacket packe = new MessagePacket();
		Wrapper msg = new Wrapper();
		// -2 means no length is recorded, and fillHead then leaves span unset; -1 from encodeBody
		// means serialization or encryption failed.
		int bodyLength = -2;
		if (body != null)
		{
			bodyLength = encodeBodyDefault(msg, body, entitytype);
			if (bodyLength == -1) {
				return null;
			}
		}
		
		// Only AES packets (type 2) keep the plaintext length, and they must have a body; other
		// types reset to -2 so span is not written. E.g. type 2 with a 300-byte body gives span
		// 300, while type 1 gives no span.
		if (entitytype == 2) {
			if (bodyLength == -2) {
				return null;
			}
		} else {
			bodyLength = -2;
		}
		
		// 填充head
		fillHeadWithTime(msg, loginInfo, cmdid, bodyLength, packe, entitytype);
		packe.setData(msg);
		
		return packe;
	}
	
	private static int encodeBodyDefault(Wrapper msg, al.f_2 body, int entitytype)
	{
		return encodeBody(msg, body, entitytype, null);
	}
	
	/**
	 * 设置msg中的body正文
	 * @param body	protobuf结构数体
	 * @param entitytype	0：不加密，1: RSA加密，2：AES加密，4：使用指定的key来加密
	 * @param key 表示当加密方式为4时使用的AES密钥
	 */
	private static int encodeBody(Wrapper msg, al.f_2 body, int entitytype, String key)
	{
		// Types other than 0, 1, 2 and 4 leave arr null and return -1. Any other exception is
		// logged and also returns -1.
		al.a_2 sendBody = null;
		int bodyLength = -2;
		try 
		{
			// Type 0 returns -2 because it records no plaintext length; encrypted types return the
			// original byte count.
			if (entitytype == 0)
			{
				sendBody = al.a_2.a(body.aH());
			}
			else
			{
				byte[] arr = null;
				byte[] originalArr = body.aH();
				if (entitytype == 1) {
					arr = CryptoUtil.rsaEncrypt(originalArr);
				}
				else if (entitytype == 2) {
					arr = CryptoUtil.aesEncrypt(originalArr);
				}
				else if (entitytype == 4) {
					arr = CryptoUtil.aesEncryptWithKey(key, originalArr);
				}

				if (arr != null) {
					sendBody = al.a_2.a(arr);
					bodyLength = originalArr.length;
				} else {
					Logger.info("无法加密body！");
					return -1;
				}
			}
		}
		catch (OutOfMemoryError e) {
			BaseEngine.getInstance().onOutOfMemory(e);
			return -1;
		}
		catch (Exception e) {
			Logger.logException(e);
			return -1;
		}
		
		// The body is attached only after encoding succeeds, so a failed call leaves msg without a
		// body.
		msg.setBody(sendBody);
		return bodyLength;
	}
	
	private static void fillHeadWithTime(Wrapper msg, Setting loginInfo, int cmdid,
										 int bodyLength, Packet<?> packet, int entitytype)
	{
		// Seconds since the epoch, cut to int for the header's angle field.
		int timestamp = (int)(System.currentTimeMillis() / 1000);
		fillHead(msg, loginInfo, cmdid, bodyLength, packet, entitytype, timestamp);
	}
	
	/**
	 * 使用指定的包Id和时间戳构造请求包头
	 */
	private static void fillHead(Wrapper msg, Setting loginInfo, int cmdid,
								int bodyLength, Packet<?> packet, int entitytype, int timestamp)
	{
		Settings2 headInfo = new Settings2();
		// Login info becomes the nested header, which checkResponse reads the uin (count) from on
		// replies.
		if (loginInfo != null) {
			headInfo.setHeader(loginInfo);
		}
		headInfo.setWidth(cmdid);
		if (bodyLength != -2) {
			headInfo.setSpan(bodyLength);
		}
		// Header height equals the packet id, the same link MessagePacket keeps through updateSeq.
		headInfo.setHeight(packet.getId());
		headInfo.setLevel(2);
		headInfo.setLabel(PublicSettings.versionString);
		headInfo.setAngle(timestamp);
		headInfo.setMaxSize(BaseEngine.getInstance().getConfig().productId);
		if (entitytype != 0) {
			headInfo.setStride(entitytype);
		}
		// The raw offset ignores daylight saving; e.g. UTC+8 gives 28800 seconds.
		headInfo.setCursor(TimeZone.getDefault().getRawOffset() / 1000);
		// The country code is upper-cased, e.g. "us" becomes "US", and stored as bytes.
		headInfo.setKind(al.a_2.a(Locale.getDefault().getCountry().toUpperCase()));
		msg.setHeader(headInfo);
	}
	
	/**
	 * 上传图片
	 */
	public static void uploadFile(File imageFile, final ResponseHandler<FileResult> responseHandler, int targetSize)
	{
		ImageUploader.uploadImage(imageFile, responseHandler, targetSize);
	}
	
	// ##############################################################
	//
	// 包解析
	//
	// ##############################################################
	/**
	 * 解析回包
	 * 
	 * @param packet		应答的包
	 * @param template		需要转化成的Protobuf
	 * @return				返回解析结果的包装对象
	 */
	public static <T extends al.f_2> ParseResult<T> parseResponse(Packet<?> packet, T template)
	{
		Logger.debug("解析回包: " + packet);
		// Uses the default key and checks both body and uin.
		return parseResponseWithFlags(null, true, true, packet, template);
	}
	
	/**
	 * 解析回包
	 * 
	 * @param packet		应答的包
	 * @param checkBody		是否检查应答包中的body存在
	 * @param checkUin		是否检查应答包中的uin
	 * @param template		需要转化成的Protobuf
	 * @return				返回解析结果的包装对象
	 */
	public static <T extends al.f_2> ParseResult<T> parseResponseWithFlags(byte[] key, boolean checkBody,
                                                                      boolean checkUin, Packet<?> packet, T template)
	{
		SendStatusHolder sendStatus = new SendStatusHolder();
		// decryptBody returns the decrypted bytes, so it reports its stage result through the
		// holder.
		byte[] originBody = decryptBody(key, checkBody, checkUin, packet, sendStatus);
		if (sendStatus.status != PacketCode.SUCCESS) {
			return new ParseResult<T>(sendStatus.status);
		} else {
			return parseWithBody(packet, originBody, template);
		}
	}
	
	/**
	 * 解析回包(该回包的body为空)
	 * @param packet		应答的包
	 */
	public static <T extends al.f_2> ParseResult<T> parseNoBody(Packet<?> packet)
	{
		Logger.debug("解析no body回包: " + packet);
		PacketCode status = checkResponse(packet, false, true);
		if (status != PacketCode.SUCCESS) {
			return new ParseResult<T>(status);
		} else {
			// Success carries only the header; body stays null.
			return new ParseResult<T>(getHead(packet), null);
		}
	}
	
	/**
	 * 解析数据包的正文
	 * @param <T> 		正文的protobuf类型
	 */
	public static <T extends al.f_2> ParseResult<T> parseWithBody(Packet<?> packet, byte[] body, T template)
	{
		ParseResult<T> parseResult = null;
		Settings2 head = getHead(packet);
		// A null body, e.g. when decryption returned nothing, gives LACK_DATA; bytes that fail to
		// decode give DECODE_ERROR.
		if(body != null && head != null) {
			T bodyProto = decodeBody(body, template);
			if (bodyProto == null) {
				Logger.debug("转换Msg中的body失败");
				parseResult = new ParseResult<T>(PacketCode.DECODE_ERROR);
			} else {
				parseResult = new ParseResult<T>(head, bodyProto);
			}
		} else {
			parseResult = new ParseResult<T>(PacketCode.LACK_DATA);
		}

		return parseResult;
	}
	
	public static <T extends al.f_2> T decodeBody(byte[] body, T template)
	{
		T bodyProto = null;
		if(body != null) {
			try {
				// template.b turns the bytes into a message of type T; any exception is logged and
				// null is returned.
				bodyProto = (T) template.b(body);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		
		return bodyProto;
	}
}
