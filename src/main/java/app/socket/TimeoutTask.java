/*
 * Fires when a packet's timeout elapses. If that packet is still waiting, it drops it from the
 * sent list, reports a stats event and fails it with TIME_OUT through onSendFailed.
 */
package app.socket;

import app.model.Settings2;
import app.stats.StatsReporter;
import com.lorlerex.network.PacketHelper;
import app.util2.Logger;

class TimeoutTask implements Runnable {
    final SocketManager manager;
    public Packet<?> packet;

    public TimeoutTask(SocketManager manager, Packet<?> packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        // A null packet means removeTimeout disarmed this task after a response, failure or
        // cancel.
        if (packet != null) {
            synchronized (manager.timeoutTasks) {
                // The identity check skips tasks superseded by a later sendPacket for the same id.
                if (this != manager.timeoutTasks.get(packet.getId())) {
                    return;
                }
                manager.timeoutTasks.remove(packet.getId());
            }
            if (manager.waitingPackets.contains(packet)) {
                synchronized (manager.sentPackets) {
                    manager.sentPackets.remove(packet);
                }

                Logger.debug("超时时间已到:" + packet.timeoutMillis);
                Settings2 head = PacketHelper.getHead(packet);
                if (head != null) {
                    StatsReporter.reportEventWithPair(19902, "cmd", String.valueOf(head.getWidth()));
                }
                manager.onSendFailed(packet, ErrorCode.TIME_OUT);
            }
        }
    }
}
