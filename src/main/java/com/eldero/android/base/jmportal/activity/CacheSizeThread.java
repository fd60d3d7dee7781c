/*
 * Computes the total size of three cache directories on a background thread, stores it on the
 * Setting screen and posts message 1 to that screen's handler, which formats the number for
 * display. Each directory is created first if absent, so the size query reads an existing folder.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Message;

import com.eldero.update.AppConfig;
import com.eldero.update.ResponseUtil;

import java.io.File;
import java.text.DecimalFormat;

class CacheSizeThread extends Thread {
	final Setting owner;
	
	CacheSizeThread(Setting setting){
		owner = setting;
	}

	@Override
	public void run(){
		// The format is set here, before message 1 is sent, because the handler uses it to render
		// cacheSizeMb.
		owner.cacheSizeFormat = new DecimalFormat("#,##0.00");
		File homePicDir = new File(AppConfig.homePicDir);
		// 如果不存在该目录则创建
	    if (false == homePicDir.exists()) {  
	    	homePicDir.mkdirs();
	    } 
	    double sizeOfHomePicDir = ResponseUtil.getFolderSize(homePicDir);
	    
	    File viewDir = new File(AppConfig.articleDir);
		// 如果不存在该目录则创建
	    if (false == viewDir.exists()) {  
	    	viewDir.mkdirs();
	    }
	    double sizeOfViewDir = ResponseUtil.getFolderSize(viewDir);
	    
	    File respPicDir = new File(AppConfig.respPicDir);
		// 如果不存在该目录则创建
	    if (false == respPicDir.exists()) {  
	    	respPicDir.mkdirs();
	    } 
	    double sizeOfRespPicDir = ResponseUtil.getFolderSize(respPicDir);
	    
	    // The handler treats this sum as megabytes and switches to kilobytes below 1.
	    owner.cacheSizeMb = sizeOfHomePicDir + sizeOfViewDir + sizeOfRespPicDir;
	    /* 利用handler来显示数据 */
	    Message msg = new Message();
	    msg.what = 1;
	    owner.handler.sendMessage(msg);
	}
}
