/*
 * Frames a protobuf Wrapper for the socket layer. encode puts the serialized message after an
 * 8-byte header whose first four bytes hold its length, little-endian, and parse reverses this.
 * The packet id is kept equal to the header's height field both when copying and when parsing a
 * reply.
 */
package com.lorlerex.network;

import app.model.Command;
import app.model.Settings2;
import app.model.Wrapper;
import app.resources.ErrorReporter;
import app.socket.Packet;
import app.util2.Logger;

public class MessagePacket extends Packet<Wrapper>
{
	@Override
	public Packet duplicate() {
		return copy();
	}

	/**
	 * The copy gets a copied header whose height is the new packet's id, so the duplicate carries
	 * its own sequence; callback, timeout, priority and retry counters carry over.
	 */
	public MessagePacket copy() {
		MessagePacket mp = new MessagePacket();
		Wrapper msg = new Wrapper();
		msg.setBody(data.getBody());
		Settings2 sd = new Settings2();
		try {
			sd.b(data.getHeader().aH());
		} catch (Throwable t) {
			Logger.logException(t);
			sd = data.getHeader();
		}
		sd.setHeight(mp.getId());
		msg.setHeader(sd);
		mp.setData(msg);
		mp.updateSeq(msg);
		mp.callback = this.callback;
		mp.timeoutMillis = this.timeoutMillis;
		mp.priority = this.priority;
		mp.maxRetries = this.maxRetries;
		mp.attemptCount = this.attemptCount;
		return mp;
	}

	private void updateSeq(Wrapper data) {
		this.id = data.getHeader().getHeight();
	}


	@Override
	public int parse(byte[] buf, int pos, int end)
	{
		Logger.debug("MsgPacket", "parse [" + pos + "~" + end + "]");
		int ret = 8; // 最小解析个数, 也是长度的长度
		// Returns 8 when the length header is incomplete, -1 for a length outside 1..10485760 or
		// an undecodable body, otherwise packetLen; e.g. len 100 gives packetLen 108, which is
		// returned whether or not all 108 bytes are present yet.
		if (pos + ret <= end)
		{
			byte[] lenb = new byte[ret];
			System.arraycopy(buf, pos, lenb, 0, lenb.length);
			int len = readLength(lenb);
			if (len <= 0 || len > 10485760) {
				Logger.debug("MsgPacket", "错误的数据包长度: " + len);
				ret = -1;
			}
			else
			{
				packetLen = ret + len;
				if (packetLen + pos > end) {
					ret = packetLen;
				} else {
					byte[] msgBytes = new byte[len];
					System.arraycopy(buf, pos + ret, msgBytes, 0, msgBytes.length);
					Wrapper msg = null;
					try {
						msg = Wrapper.parseFrom(msgBytes);
					} catch (Exception e) {
						Logger.logException("MsgPacket", e);
					}
					if (msg == null) {
						ret = -1;
					} else {
						data = msg;
						updateSeq(data);
						Logger.debug("MsgPacket", "parsed packetLen=" + packetLen);
						ret = packetLen;
					}
				}
			}
		}
		return ret;
	}

	private int readLength(byte[] bytes)
	{
		// Only the first four of the eight header bytes form the length, low byte first; e.g.
		// bytes 0x2C 0x01 0 0 give 300.
		return bytes[0] & 0xFF |
				(bytes[1] & 0xFF) << 8 |
				(bytes[2] & 0xFF) << 16 |
				(bytes[3] & 0xFF) << 24;
	}

	@Override
	public byte[] encode()
	{
		byte[] msgBuf = data.aH();
		int lenl = 8;
		// Bytes 4 to 7 of the header stay zero; packetLen records the full frame size, e.g. a
		// 300-byte message gives 308.
		byte[] dst = new byte[msgBuf.length + lenl];
		int n = msgBuf.length;
		dst[0] = (byte)(n & 0xFF);
		dst[1] = (byte) ((n >>> 8) & 0xFF);
		dst[2] = (byte) ((n >>> 16) & 0xFF);
		dst[3] = (byte) ((n >>> 24) & 0xFF);
		System.arraycopy(msgBuf, 0, dst, 8, msgBuf.length);
		packetLen = dst.length;
		return dst;
	}

	@Override
	public String toString()
	{
		return super.toString() + " " + ((data == null) ? "CMD=null" :
                "CMD=" + ErrorReporter.getInstance().getName(data.getHeader().getWidth(), Command.class));
	}
}
