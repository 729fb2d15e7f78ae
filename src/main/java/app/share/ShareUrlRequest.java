/*
 * Handles the server reply to ShareDialog's share-URL request. The body is parsed into a Range
 * whose start, end and step values hold the URL, title and text. On success the dialog is marked
 * ready before the ShareInfoListener gets the values; on final failure the error code is logged
 * and onError is called.
 */
package app.share;

import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;

import app.model.Range;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;

class ShareUrlRequest extends ResponseHandler<Range>
{
	final ShareDialog dialog;
	
	private ShareInfoListener listener;
	
    public ShareUrlRequest(ShareDialog dialog, ShareInfoListener listener)
    {
        super(new Range());
        this.dialog = dialog;
        this.listener = listener;
    }
    
    @Override
    public boolean isValid(ParseResult<Range> result)
    {
    	dialog.dataReady = false;
    	// A reply without a start value, which holds the URL, is rejected.
    	return result.body.getStart() != null;
    }
    
    @Override
    public void onSuccess(Packet<?> packet, Settings2 settings, Range range)
    {
    	String url = range.getStart().getValue();
    	// Title and text are optional and are passed on as null when absent.
    	String title = range.getEnd() != null ? range.getEnd().getValue() : null;
    	String text = range.getStep() != null ? range.getStep().getValue() : null;
    	dialog.dataReady = true;
        listener.onInfo(url, title, text);
        
    }

    @Override
    public void onFinalFailure(Packet<?> packet, ErrorCode code)
    {
        Logger.log("请求分享Url失败:" + code);
        listener.onError();
    }
    
}
