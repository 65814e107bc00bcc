/*
 * Uploads a local picture for a user as a hand-built multipart POST on a new background thread.
 * UpLoadExecu starts a PicUpLoaderR, whose run builds the URL from BasicsAttribute and the uid.
 * run then calls uploadFile, which streams the file and reads the whole reply. ReadJsonForImage
 * then pulls the reply's "result" field, falling back to "err".
 */
package com.prisavia.everyimage.uitools;

import com.beltetec.download.util.IoUtils;
import com.prisavia.everyimage.manage.BasicsAttribute;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserBgPicChangeManage 
{
	private static UserBgPicChangeManage m_oInstance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static UserBgPicChangeManage GetInstance()
	{
		if(m_oInstance == null)
		{
            m_oInstance = new UserBgPicChangeManage();
        }
        return m_oInstance;
    }
	
	public void UpLoadExecu(String picpath,String uID)
	{
		// Every call starts its own thread, so several uploads can run at the same time.
		new PicUpLoaderR(picpath,uID).start();
	}
	
	public class PicUpLoaderR extends Thread
	{
		String picpath = "";   //本地文件
		String uID = "";	   //服务器文件名称
		
		public PicUpLoaderR(String picpath,String uID)
		{
			this.picpath = picpath;
			this.uID = uID;
		}
		
		/**
		 * Body layout: a boundary line, a part header carrying the file name after the last '/', a
		 * blank line, the raw file bytes, CRLF, then the closing boundary ending in "--". Any
		 * exception sets result to "err", which parses to a JSON string rather than an object, so
		 * "err" is returned.
		 */
		public String uploadFile(String uploadUrl, String pic_srcPath)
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
		    	// The boundary named in this header must equal the one written between the parts
		    	// below, or the server cannot split the body.
		    	httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;"+"boundary="+boundary);
		    	
		    	dos = new DataOutputStream(httpURLConnection.getOutputStream());
		    	dos.writeBytes(twoHyphens + boundary + end);
		    	dos.writeBytes("Content-Disposition: form-data; "+"name=\"haoduouploadedusercenterpic\";"+"filename=\""+ pic_srcPath.substring(pic_srcPath.lastIndexOf("/") + 1) + "\"" + end);
		        dos.writeBytes(end);
		        
		        fis = new FileInputStream(pic_srcPath);
		        // The file is copied in 10240-byte chunks until read returns -1.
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
		        
		        is = httpURLConnection.getInputStream();	//// 获取返回数据
	            int ch;
	            StringBuffer b = new StringBuffer();
	            // Reads the reply to end of stream, turning each byte into one char.
	            while ((ch = is.read()) != -1) 
	            {
	                b.append((char) ch);
	            }
	            
	            result = b.toString().trim();
	            
	            dos.close();
			}
			catch(Exception e)
			{
				result="err";
			}
			finally
			{
				// Runs on the success path and on the failure path, closing whichever streams were
				// opened and dropping the connection.
				IoUtils.closeQuietly(fis, dos, is);
				if(httpURLConnection != null)
				{
					httpURLConnection.disconnect();
				}
			}
			return ReadJsonForImage(result);
		}
		
		/**
		 * For example, {"result":"ok"} gives "ok"; a reply without a "result" field makes
		 * getString throw JSONException, so "err" is kept.
		 */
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
				// reply is not a JSON object: keep "err"
			}
			
			return sresult;
		}

		@Override
		public void run() 
		{
			// The action name and the uid are appended as query parameters to the base address
			// pieces taken from BasicsAttribute.
			String uploadUrl = BasicsAttribute.HttpName+BasicsAttribute.PHPMAME+BasicsAttribute.MODELNAME+"&a=uploadusercenterpic&uid="+uID;
			
			uploadFile(uploadUrl,picpath);
		}
	}
}
