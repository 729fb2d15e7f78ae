/*
 * Queues a packet into waitingPackets on the manager's worker thread, where FireTask later picks
 * it up for sending.
 */
package app.socket;

class AddPendingTask implements Runnable {
    final SocketManager manager;
    final Packet packet;

    AddPendingTask(SocketManager manager, Packet packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        // contains compares ids through Packet.equals, so sending one packet twice never queues it
        // twice.
        if (!manager.waitingPackets.contains(packet)) {
            manager.waitingPackets.add(packet);
        }
    }
}
