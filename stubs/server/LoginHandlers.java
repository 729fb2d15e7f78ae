// Part of the stand-in for the app's own server (see StandInServer): the account commands of
// sign-up and password reset (SMS code send 101 and check 102, reset 103) and account deletion
// (124). The SMS code is made here, kept with the phone and printed: a stand-in SMS gateway.
package server;

import java.security.SecureRandom;

import app.model.Batch;
import app.model.Header;
import app.model.LoginRequest;
import app.model.Rating;
import app.model.Setting;
import app.packet.PacketBuilder;
import proto.ByteString;
import server.StandInServer.Call;

final class LoginHandlers {
    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();

    private LoginHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        LoginHandlers h = new LoginHandlers(server);
        server.handle(PacketBuilder.CMD_SEND_VERIFY_CODE, h::sendCode);
        server.handle(PacketBuilder.CMD_CHECK_VERIFY_CODE, h::checkCode);
        server.handle(PacketBuilder.CMD_RESET_PASSWORD, h::resetPassword);
        server.handle(PacketBuilder.CMD_DELETE_ACCOUNT, h::deleteAccount);
    }

    /** The RSA LoginRequest of an account command; its reply goes out with the request's random key. */
    private static LoginRequest request(Call call) {
        LoginRequest req = new LoginRequest();
        req.b(call.body);
        call.replyKey = req.getRandomKey().b();
        return req;
    }

    /**
     * LoginRequest{type 0 sign-up / 1 reset}, phone in the head. Batch{size = status (1 sent for
     * sign-up, 2 sent for reset; 2 for sign-up: already registered), offset = code length,
     * data = wording, checksum = log}.
     */
    al.f_2 sendCode(Call call) {
        boolean reset = request(call).getType() == 1;
        Setting user = call.head.getHeader();
        Account account = server.findPhone(user.getTitle());
        if (!reset && account != null)
            return new Batch().setSize(2);
        if (reset && account == null)
            return new Batch().setSize(3).setData(ByteString.fromString("提示")).setChecksum(ByteString.fromString("该手机号还没有注册"));
        String code = String.format("%06d", random.nextInt(1000000));
        server.smsCodes.put(user.getTitle(), code);
        System.out.println("stand-in server: SMS to " + user.getMode().getValue() + " " + user.getTitle() + ": " + code);
        return new Batch().setSize(reset ? 2 : 1).setOffset(code.length());
    }

    /** LoginRequest{password = the typed code}. Header{code 0 right; else data wording, extra log}. */
    al.f_2 checkCode(Call call) {
        String code = request(call).getPassword().getValue();
        Setting user = call.head.getHeader();
        if (!code.equals(server.smsCodes.get(user.getTitle())))
            return new Header().setCode(2).setData(ByteString.fromString("验证码错误")).setExtra(ByteString.fromString("验证码不对，重新发送短信？"));
        server.verifiedPhones.add(user.getMode().getValue() + " " + user.getTitle());
        return new Header().setCode(0);
    }

    /**
     * LoginRequest{password = md5 hex of the new password} (the app sends no code: the phone's code
     * must have been checked). Rating{level 0 done; else mode wording}.
     */
    al.f_2 resetPassword(Call call) {
        LoginRequest req = request(call);
        Setting user = call.head.getHeader();
        String phone = user.getTitle();
        Account account = server.findPhone(phone);
        if (account == null || !server.verifiedPhones.remove(user.getMode().getValue() + " " + phone))
            return new Rating().setLevel(1).setMode(ByteString.fromString(account == null ? "该手机号还没有注册" : "请先验证短信验证码"));
        server.smsCodes.remove(phone);
        account.password = req.getPassword().getValue();
        return new Rating().setLevel(0);
    }

    /** Removes the sender's account: later logins with its phone fail. */
    al.f_2 deleteAccount(Call call) {
        server.accounts.remove(call.account.uin);
        call.account.sessionKey = null;
        System.out.println("stand-in server: deleted uin " + call.account.uin);
        return null;
    }
}
