/*
 * Default generator that has no types and never sends; it names a type by its number, or UNKNOWN
 * for -1.
 */
package app.packet2;

public class PacketGenerator {
    public int getTypeCount(){ return 0; }
    public boolean canSend(Packet packet){ return false; }
    public com.lorlerex.network.MessagePacket generate(Packet packet){ return null; }
    public String getTypeName(int type){
        return type == -1 ? "UNKNOWN" : String.valueOf(type);
    }
}
