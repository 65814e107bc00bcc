/*
 * Download callback taking a boxed Boolean, which may be null, that EventManage sends to every
 * registered listener.
 */
package com.prisavia.everyimg.event;

/**
 * 图片下载监听
 *
 */
public interface DownLoadPhotoListener {
         public void dowmLoadPhoto(Boolean isComplete);
}
