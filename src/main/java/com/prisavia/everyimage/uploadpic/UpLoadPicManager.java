/*
 * Queues picture uploads on a single-thread executor, so they run one at a time in submission
 * order. UpLoadExecu stores the bag data and wraps the index, server id and bag id in an
 * UpLoadPicState. The task then reads the path from Bimp.drr, resizes the image with Bimp and
 * saves it as a JPEG through FileUtils. It posts the file to the uploadimage action and finally
 * raises a load-pic event for the index. m_oShowPicBagType is one field shared by every queued
 * task and read when each upload finishes, so a later UpLoadExecu call changes what earlier
 * pending tasks see.
 */
package com.prisavia.everyimage.uploadpic;

import com.beltetec.download.util.IoUtils;
import android.graphics.Bitmap;

import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.manage.BasicsAttribute;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimg.event.EventManage;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpLoadPicManager 
{
	private static UpLoadPicManager m_oInstance = null;
	
	public static UpLoadPicManager GetInstance()
	{
		if(m_oInstance == null)
		{
            m_oInstance = new UpLoadPicManager();
        }
        return m_oInstance;
    }
	
	private static final int THREAD_NUM = 1;
	
	private ExecutorService executorService = null;
	
	private ShowPicBagListData m_oShowPicBagType = null;
	
	private UpLoadPicManager() 
	{
		// The constructor is private, so the executor is created once, through GetInstance.
		executorService = Executors.newFixedThreadPool(THREAD_NUM);
	}
	
	public void UpLoadExecu(int idx,String sid,String picbagid,ShowPicBagListData ShowPicBagType)
	{
		// This overwrites the value for every task still waiting in the queue, not only the one
		// submitted here.
		m_oShowPicBagType = ShowPicBagType;
		
		UpLoadPicState uploadstate = new UpLoadPicState(idx,sid,picbagid);
		
		PicUpLoaderR loader = new PicUpLoaderR(uploadstate);
		// PicUpLoaderR extends Thread but is submitted as a Runnable, so its run executes on the
		// pool thread; it is never started as a thread of its own.
		executorService.submit(loader);
	}
	
	class PicUpLoaderR extends Thread 
	{
		UpLoadPicState uploadstate;
		
		public PicUpLoaderR(UpLoadPicState uploadstate)
		{
			this.uploadstate = uploadstate;
		}
		
		private String uploadFile(String uploadUrl, String pic_srcPath)
		{
			String end = "\r\n";
	    	String twoHyphens = "--";
	    	String boundary = "******";
	    	String result = "";
	    	HttpURLConnection httpURLConnection = null;
	    	DataOutputStream dos = null;
	    	FileInputStream fis = null;
	    	InputStream is = null;
	    	
			try
			{
		    	URL url =new URL(uploadUrl);
		    	httpURLConnection = (HttpURLConnection) url.openConnection();
		    	
		    	httpURLConnection.setDoInput(true);
		    	httpURLConnection.setDoOutput(true);
		    	httpURLConnection.setUseCaches(false);
		    	httpURLConnection.setRequestMethod("POST");
		    	httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
		    	httpURLConnection.setRequestProperty("Charset", "UTF-8");
		    	httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;"+"boundary="+boundary);
		    	
		    	dos = new DataOutputStream(httpURLConnection.getOutputStream());
		    	dos.writeBytes(twoHyphens + boundary + end);
		    	// This form field name differs from the one used by the user-centre picture
		    	// upload.
		    	dos.writeBytes("Content-Disposition: form-data; "+"name=\"haoduouploadedfile\";"+"filename=\""+ pic_srcPath.substring(pic_srcPath.lastIndexOf("/") + 1) + "\"" + end);
		        dos.writeBytes(end);
		        
		        fis = new FileInputStream(pic_srcPath);
		        byte[] buffer = new byte[10240];
		        int count = 0;
		        
		        while ((count = fis.read(buffer)) != -1) 
		        {
		            dos.write(buffer, 0, count);
		        }
		        
		        fis.close();
		        dos.writeBytes(end);
		        dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
		        dos.flush();
		        
		        is = null;
		        
				// If connect or getInputStream throws, the trace is printed and is stays null. The
				// is.read below then throws NullPointerException, which the outer catch turns into
				// "err".
				try 
				{
					httpURLConnection.connect();
					is = httpURLConnection.getInputStream();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
		        
	            int ch;
	            StringBuffer b = new StringBuffer();
	            while ((ch = is.read()) != -1) 
	            {
	                b.append((char) ch);
	            }
	            
	            result = b.toString().trim();
	            
	            dos.close();
	            
	            // The bag count is bumped only when no bag data was passed, and only after the
	            // reply was read without an exception. It is the MYUSERPICBAG item with this
	            // picbagid that gets one more.
	            if(m_oShowPicBagType == null)
            	{
            		PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG)
		    			.GetPicDataForItemID(this.uploadstate.picbagid)
		    			.AddCurBagNum();
            	}
			}
			catch(Exception e)
			{
				result = "err";
			}
			finally
			{
				IoUtils.closeQuietly(fis, dos, is);
				if(httpURLConnection != null)
				{
					httpURLConnection.disconnect();
				}
			}
			return ReadJsonForImage(result);
		}
		
		private String ReadJsonForImage(String sJson)
		{
			String sresult = "err";
			
			try 
			{
				JSONTokener jsonParser = new JSONTokener(sJson);
				JSONObject person = (JSONObject) jsonParser.nextValue();
				sresult = person.getString("result");
			}
			catch (JSONException ex)
			{
				// unparsable reply: keep "err"
			}
			catch (ClassCastException ex)
			{
				// reply is not an object: keep "err"
			}
			
			return sresult;
		}
		
		@Override
		public void run() 
		{
                String path = Bimp.drr.get(this.uploadstate.m_nPicIdx);
    			Bitmap bm = null;
    			try
    			{
    				// If resizing throws IOException, bm stays null and is still handed to
    				// saveBitmap.
    				bm = Bimp.revitionImageSize(path);
    			}
    			catch (IOException e)
    			{
    				e.printStackTrace();
    			}
            	
    			// The saved name joins the server id and the index; for example, sid "57" and
    			// index 2 give "57_2", uploaded from SDPATH + "57_2.JPEG".
    			String newStr = this.uploadstate.m_nServerid + "_" + this.uploadstate.m_nPicIdx;
                
                FileUtils.saveBitmap(bm, newStr);
                
                // The bitmap is recycled right after saving to free its pixels before the network
                // work starts.
                if( null != bm && !bm.isRecycled() ){ 
                	
                	bm.recycle() ; 
                } 
                System.gc() ;
    			
                String filepath = FileUtils.SDPATH+newStr + ".JPEG";
                String uploadUrl = BasicsAttribute.HttpName+BasicsAttribute.PHPMAME+BasicsAttribute.MODELNAME+"&a=uploadimage&pictopicid="+this.uploadstate.m_nServerid;
    			uploadFile(uploadUrl,filepath);
	    			
	    			// The event fires once uploadFile returns, whether the upload succeeded or
	    			// ended in "err".
	    			EventManage.GetInstance().GetLoadPicEvent(this.uploadstate.m_nPicIdx);
		}
	}
	
	/**
	 * Captures one upload's values when it is submitted, so later UpLoadExecu calls cannot change
	 * them, unlike m_oShowPicBagType.
	 */
	class UpLoadPicState
	{
		//图片在Bimp.drr中的下标
		int m_nPicIdx;
		//serverid
		String m_nServerid;
		String picbagid;
		
		public UpLoadPicState(int idx,String sid,String picbagid)
		{
			m_nPicIdx = idx;
			m_nServerid = sid;
			this.picbagid = picbagid;
		}
	}
}
