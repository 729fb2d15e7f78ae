/*
 * When the photo-load failure dialog closes, this closes the crop page at the top of the page
 * stack.
 */
package photocrop;

import android.content.DialogInterface;

class CropFailDismissListener implements DialogInterface.OnDismissListener
{
	final PhotoCropWindow window;

	CropFailDismissListener(PhotoCropWindow window)
	{
		this.window = window;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		window.getPageManager().closeTopPage(true);
	}
}
