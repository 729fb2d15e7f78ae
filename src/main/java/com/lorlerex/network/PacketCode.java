/*
 * Outcome codes for packet handling. SendStatusHolder starts with SUCCESS.
 */
package com.lorlerex.network;

public enum PacketCode {
    SUCCESS, NOT_MSGPACKET, OUT_OF_MEMORY, LACK_DATA, DECODE_ERROR, DESCRYPT_ERROR, UIN_ERROR,
    HEAD_ERROR_CODE;
}
