/*
 * Callback pair through which ShareUrlRequest reports fetched share info or a failure.
 */
package app.share;

interface ShareInfoListener
{
	void onInfo(String url, String title, String text);

	void onError();
}
