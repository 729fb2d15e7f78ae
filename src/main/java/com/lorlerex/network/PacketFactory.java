/*
 * Declares the contract for building outgoing MessagePackets and for turning replies into
 * ParseResult wrappers. Every builder takes the PacketCallback that will receive the reply and
 * returns a MessagePacket; the two parse methods give Catalog and UserInfo results.
 */
package com.lorlerex.network;

import app.model.Catalog;
import app.model.Item2;
import app.model.Setting;
import app.model.UserInfo;
import app.socket.Packet;
import app.socket.PacketCallback;

import java.io.File;
import java.util.ArrayList;

public interface PacketFactory
{

	/**
	 * 解析回包
	 * 
	 * @param packet
	 *            应答的包
	 * @return 返回解析结果的包装对象
	 */
	ParseResult<Catalog> parse(Packet<?> packet);

	MessagePacket createPacket(int cmdId, int entityType,
			ArrayList<Item2> newAddCards, proto.ByteString body,
			PacketCallback callback);

	MessagePacket buildPullPushPacket(int cmdId, int entityType,
			PacketCallback callback);

	MessagePacket createFilePacket(File outputFile, PacketCallback callback,
			int inputSize, int compression);

	MessagePacket createHeadPacket(Setting info, PacketCallback callback,
			String text, boolean onTab, boolean enabled, boolean updateMarkMessage);

	MessagePacket send(PacketCallback callback);

	ParseResult<UserInfo> parseDataResponse(Packet<?> pk);

	MessagePacket buildHeartbeat(PacketCallback callback);

	MessagePacket createCommandPacket(PacketCallback callback);

}
