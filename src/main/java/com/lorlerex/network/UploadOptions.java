/*
 * Per-upload settings; UploadTask.finishStep rewrites sourcePath and localFileReady as steps
 * produce new files, so both change during an upload.
 */
package com.lorlerex.network;

import android.graphics.Bitmap;

public class UploadOptions 
{
	public int timeoutMs = 30000;
	
	public String sourcePath = null;

	public boolean copyFirst = false;
	public String targetPath = null;
	public boolean compressImage = false;
	public boolean localFileReady = false;
	public boolean cropImage = false;
	public int cropWidth = 0;
	public int cropHeight = 0;

	private Bitmap bitmap = null;

}
