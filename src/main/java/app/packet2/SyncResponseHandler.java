/*
 * Base handler for sync responses. The response body carries an encoded label that is decoded into
 * the template's type and passed to onResponse. The handler then releases its Packet with the
 * network manager through removeSync, either after a successful decode or after a failure the base
 * class returns false for.
 */
package app.packet2;

import app.model.Item2;
import app.model.Segment;
import app.model.Settings2;
import app.socket.ErrorCode;

import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketHelper;
import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;

import proto.ByteString;
import al.f_2;
import app.util2.Logger;

public abstract class SyncResponseHandler<T extends f_2> extends ResponseHandler<Segment> {
    public T template2 = null;
    /**
     * Set by the Packet constructor; this is what removeSync receives.
     */
    public Packet packet = null;
    public SyncResponseHandler(T template) {
        super(new Segment());
        this.template2 = template;
    }

    @Override
    public boolean isValid(ParseResult<Segment> obj) {

        // A response without a label is treated as invalid.
        return obj.body.getLabel() != null;
    }

    @Override
    public void onSuccess(app.socket.Packet<?> packet, Settings2 head, Segment body) {
        ByteString label = body.getLabel();
        // A nonzero count is only logged; decoding still goes ahead.
        if ( body.getCount() != 0) {
            Logger.warn("sync包的retCode:" + body.getCount());
        }

        // template2 supplies the type to decode into; a null result is routed to onFailure as a
        // parse error.
        f_2 content = PacketHelper.decodeBody(label.getBytes(), template2);
        if(content == null){
            //content 为null,导致解析错误
            Logger.warn("转换content时失败");
            onFailure(packet, ErrorCode.PARSE_ERROR);
        }else{
            // update is true only when index equals 1; the sync slot is freed only after a
            // successful decode.
            onResponse(packet, head, body.getItem(), (T)content, body.getIndex() == 1, body.getCount());
            NetworkManager.getInstance().removeSync(this.packet);
        }
    }

    @Override
    public boolean onFailure(app.socket.Packet<?> packet, ErrorCode error) {
        boolean ret = super.onFailure(packet, error);
        // The sync slot is freed only when the base class returns false (no retry).
        if ( !ret )
            NetworkManager.getInstance().removeSync(this.packet);
        return ret;
    }

    public abstract void onResponse(app.socket.Packet<?> packet, Settings2 head, Item2 items, T obj, boolean update, int count);
}
