/*
 * Sends local image paths to a remote upload service and turns the service's callbacks into events
 * on this dispatcher. A caller builds the task with a URL and a topic id, then calls one of the
 * upload overloads. The first such call fills the file list and passes the URL, topic id, files, a
 * form-field provider and a listener to the service through RemoteServiceHelper. The listener maps
 * the service callbacks to "start", throttled "progress", "ioError" and "complete" events.
 * Subclasses add extra form fields by overriding getFromFields, which the service reads through
 * the IMapPkg stub.
 */
package com.prisavia.everyimage.uploadpic.uitools;

import android.os.RemoteException;

import com.prisavia.everyimage.service.IMapPkg;
import com.prisavia.everyimage.service.ITaskListener;
import com.prisavia.everyimage.service.RemoteServiceHelper;
import com.prisavia.everyimg.event.Event;
import com.prisavia.everyimg.event.EventDispatcher;
import com.prisavia.everyimg.event.IOErrorEvent;
import com.prisavia.everyimg.event.ProgressEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上传一组(多张)图片的 task 的基础类。
 * <p>例如，上传组图，需要依赖URL、图片对应的topicid，以及包含多张图片的文件列表。</p>
 * <p>自定义实现 getFromFields 接口来添加自定义的参数（默认返回 null ）</p>
 * <p>至于 Task 实现的功能，其实就是把参数传给后台服务</p>
 * 
 */
public class UploadTask extends EventDispatcher {

    private String mUrl = null;
    private String mToPicID = null;
    private List<String> mUploadFiles = null;
    private long threshold = 0; // 控制派发上传进度的消息时，可以通过threshold控制派发的频率
    private long record = 0; // 上次派发时记录的进度，当前进度与其差值大于阈值时才再次派发
    
    /**
     * The service reads this through the IMapPkg stub when it asks for the map, not when the task
     * is built; null means no extra fields.
     */
    protected Map<String, String> getFromFields(){
        return null;
    }
    
    /**
     * <p>构造函数</p>
     * @param url 远程接口
     * @param topicid 上传的图片对应的topicid
     */
    public UploadTask(String url, String topicid) {
        mUrl = url;
        mToPicID = topicid;
    }
    
    /**
     * 上传一张图片。
     * @param file 本地图片路径
     */
    public void upload(String file) {
        // Only the first upload call on a task does anything; later calls, with one file or a
        // list, are ignored because mUploadFiles is no longer null.
        if(null == mUploadFiles){
            mUploadFiles = new ArrayList<String>();
            mUploadFiles.add(file);
            pushInService();
        }
    }
    
    /**
     * 上传一组图片
     * @param files 本地的一组图片路径
     */
    public void upload(List<String> files) {
        if(null == mUploadFiles){
            mUploadFiles = new ArrayList<String>();
            mUploadFiles.addAll(files);
            pushInService();
        }
    }
    
    /**
     * 把 UploadTask 需要 push 的信息交给服务，调用服务上传。
     */
    private void pushInService() {
        try {
            // getMap calls getFromFields each time the service asks, so a subclass override runs
            // on the binder call.
            IMapPkg.Stub formFields = new IMapPkg.Stub() {
                @Override
                public Map<String, String> getMap() throws RemoteException {
                    return getFromFields();
                }
            };
            
            // ITaskListener 是aidl的封装结构，用于把本地的运行逻辑对应到远程服务运行期间产生的回调。
            ITaskListener.Stub listener = new ITaskListener.Stub() {
                @Override
                public void onStart() throws RemoteException {
                    dispatchEvent(new Event("start"));
                }
                
                @Override
                public void onProgress(long current, long total) throws RemoteException {
                    // The threshold is set from the first report's total as 0.1% of it; for
                    // example, a total of 5,000,000 gives 5000. Any total under 1000 gives 0, so
                    // it is computed again on the next report.
                    if(0 == threshold) {
                        threshold = (long)(total * 0.001f);
                    }
                    
                    // An event goes out only when progress has moved past the threshold since the
                    // last dispatched value, with record starting at 0. With a threshold of 5000,
                    // a report of 5001 dispatches and 5000 does not.
                    if((current - record) > threshold) {
                        record = current;
                        dispatchEvent(new ProgressEvent("progress", current, total));
                    }
                    
                }
                
                @Override
                public void onError(int errorCode) throws RemoteException {
                    // The message is a fixed text followed by the numeric error code.
                    dispatchEvent(new IOErrorEvent("ioError",
                            "\u4e0a\u4f20\u5931\u8d25\uff0c\u9519\u8bef\u4ee3\u7801\uff1a" + errorCode));
                }
                
                @Override
                public void onComplete() throws RemoteException {
                    dispatchEvent(new Event("complete"));
                }
            };
            
            // A RemoteException here is printed and an ioError event is sent for it.
            RemoteServiceHelper.getInstance().getRemoteService()
                    .upload(mUrl, mToPicID, mUploadFiles, formFields, listener);
          
        } catch (RemoteException e) {
            e.printStackTrace();
            dispatchEvent(new IOErrorEvent("ioError", String.valueOf(e)));
        }
    }
}
