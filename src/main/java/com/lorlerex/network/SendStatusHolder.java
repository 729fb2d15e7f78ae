/*
 * Mutable holder for a PacketCode that starts as SUCCESS.
 */
package com.lorlerex.network;

public class SendStatusHolder {
    public PacketCode status = PacketCode.SUCCESS;
}
