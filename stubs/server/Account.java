// Part of the stand-in for the app's own server (see StandInServer): one account it holds.
package server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.model.Sensor;

public class Account {
    public final int uin;
    /** null for a guest */
    public final String phone;
    public final String areaCode;
    /** md5 hex of the password, as the client sends it */
    public String password;
    /** AES key of the current session; null when logged out */
    public byte[] sessionKey;
    /** pushes kept for the push service's pull; the sequence is index + 1 */
    public final List<Sensor> pushes = new CopyOnWriteArrayList<>();

    Account(int uin, String phone, String areaCode, String password) {
        this.uin = uin;
        this.phone = phone;
        this.areaCode = areaCode;
        this.password = password;
    }
}
