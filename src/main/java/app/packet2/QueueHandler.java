/*
 * Runs PacketQueue's posted messages on the main looper, handing each message code to the matching
 * queue method and returning false for unknown codes. The try-send decision is made here: a packet
 * goes out only if its type is not sending and it heads its list. A type seen blocked is timed, so
 * a sending flag stuck for more than 180 seconds is reported and cleared.
 */
package app.packet2;

import android.os.Handler;
import android.os.Message;

import app.resources.ErrorReporter;
import app.stats.StatsReporter;

import com.lorlerex.network.NetworkManager;

import java.util.ArrayList;

import app.util2.Logger;

class QueueHandler implements Handler.Callback {

    final PacketQueue queue;
    QueueHandler(PacketQueue node) {
        queue = node;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case PacketQueue.SUBMIT_REQUEST:
                queue.enqueue((Packet) message.obj);
                break;
            case PacketQueue.TRY_SEND:
                Packet packet = (Packet) message.obj;
                ArrayList<Packet> requests = queue.queues.get(packet.packetType);
                // A packet behind the head just waits until removePacket posts a try-send for it.
                if (!queue.sendingFlags.get(packet.packetType)
                        && !requests.isEmpty()
                        && packet == requests.get(0))
                {
                    queue.send(packet);
                    // A send resets this type's block mark.
                    queue.blockTimes.put(packet.packetType, Integer.MAX_VALUE);
                } else if (!queue.sendingFlags.get(packet.packetType)) {
                    Logger.log("要发的包" + packet + "不在第一个, 继续排着。当前状态:" + requests);
                } else {
                    Logger.log("正在发送相同类型的同步包，暂时不发" + packet + ", 当前状态:" + requests);
                    // The first blocked attempt finds Integer.MAX_VALUE and records now; later
                    // attempts compare against that mark. Example: marked at 1000, an attempt at
                    // 1181 is past 1180 and clears the flag.
                    int blockTime = queue.blockTimes.get(packet.packetType);
                    int now = (int)(System.currentTimeMillis()/1000);
                    if (blockTime > now) {
                        queue.blockTimes.put(packet.packetType, now);
                    } else if ( blockTime + 180 < now ) {
                        // 阻塞超过180秒视为超时，解除发送状态
                        StatsReporter.logError("SyncHelper", "sync block timeout! type:" + packet.packetType +
                             ", blockTime:" + (now - blockTime ) +", queue size:" + requests.size()+
                             ", server " + (NetworkManager.getInstance().isConnected() ? " available" : " not available"), "EXCEPTION_SYNC_PACKET" );
                        ErrorReporter.getInstance().report("Sync queue time out");
                        // Only the flag is cleared; the packet stays queued and nothing is resent
                        // here.
                        queue.sendingFlags.put(packet.packetType, false);
                    }
                }
                break;
            case PacketQueue.SEND_COMPLETE:
                packet = (Packet) message.obj;
                queue.removePacket(packet);
                break;
            case PacketQueue.CANCEL:
                queue.cancelRequest((app.socket.Packet<?>) message.obj);
                break;
            case PacketQueue.CLEAR:
                queue.clearQueues();
                break;
            default:
                return false;
        }
        return true;
    }
}
