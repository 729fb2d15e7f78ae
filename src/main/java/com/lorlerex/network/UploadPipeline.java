/*
 * Assembles and runs the upload steps on a SequenceLoader that stops at the first failure. The
 * optional copy, crop and compress steps run in that order, then the upload and the URL binding.
 * Each step reads the current source path, so each works on the previous step's output.
 */
package com.lorlerex.network;

import app.base.SequenceLoader;
import app.util2.Logger;

/**
 * 上传流程的步骤串联
 */
class UploadPipeline implements Runnable
{
	final UploadTask task;
	UploadPipeline(UploadTask task) {
		this.task = task;
	}

	@Override
	public void run() 
	{
		Logger.trace("upload " + task.options.sourcePath);
		SequenceLoader moduleLoader = new SequenceLoader();
		moduleLoader.setStopOnFailure(true);
		
		// 保存为临时文件
		if(task.options.copyFirst)
		{
			moduleLoader.addTask(new FileCopyStep(task), "FileCopy");
		}
		
		// 裁剪成指定的大小
		if(task.options.cropImage)
		{
			moduleLoader.addTask(new FileCropStep(task), "FileCrop");
		}			
		
		// 压缩文件
		if(task.options.compressImage)
		{
			moduleLoader.addTask(new ImageCompressStep(task), "ImageCompress");
		}

		// 上传文件到服务器
		moduleLoader.addTask(new ImageUploadStep(task), "ImageUpload");

		// 上传文件和本地图片的绑定关系
		moduleLoader.addTask(new BindUrlStep(task), "bindUrlWithLocalFile");

		// 执行上传流程
		moduleLoader.load(new PipelineCallback(this));
	}


}
