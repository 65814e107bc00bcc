/*
 * Builds signed GET URLs for three server actions: the hall list, claiming a gift code, and
 * logging a download or use. Each method reads the current user's platform id and open id from
 * DataManager, takes the current time in milliseconds, hashes the ordered fields plus SIGNKEY with
 * md5, and appends everything after the shared base, script path and module query. The class only
 * returns strings and sends nothing itself. GetInstance creates one instance on first call and
 * returns it afterwards.
 */
package com.beltetec.ydqgamecenter.http;

import android.net.Uri;

import com.dordario.tools.basetools.KEncryption;
import com.beltetec.ydqgamelib.data.DataManager;

public class YDQGame_ReqHttpData {
	private static YDQGame_ReqHttpData m_oInstance =null;  //单例模式 

	public static YDQGame_ReqHttpData GetInstance(){
		if(m_oInstance == null){
			m_oInstance = new YDQGame_ReqHttpData();
		}
		return m_oInstance;
	}
	
	//大厅列表
	public String YDQGame_Hall_ReqData(String FromTag){
		
		// The same apitime goes into the hash and into the apitime parameter, so the signed and
		// sent times match. The leading empty string makes the hash input textual, so ids are
		// joined rather than added: platform id 7, open id abc, tag hall and time 1000 give md5 of
		// 7abchall1000 followed by SIGNKEY.
		long apitime = System.currentTimeMillis();
		
		//md5(平台id + 用户id + 来源标签 + 时间戳（毫秒） + 接口密钥)
		String sign = KEncryption.md5(DataManager.getInstance().getUserData().getPlatformId()+""+
									  DataManager.getInstance().getUserData().getPlatformOpenId()+
									  FromTag + apitime + 
									  YDQGame_BasicsAttribute.SIGNKEY);
		
		// Only user_name is percent-encoded with Uri.encode, and user_name is not part of the
		// signature.
		String httpurl = YDQGame_BasicsAttribute.HTTPNAME+
						YDQGame_BasicsAttribute.PHPMAME+
						YDQGame_BasicsAttribute.MODELNAME+
						"&a=channelgame"+
						"&channel_id="+DataManager.getInstance().getUserData().getPlatformId()+
						"&channel_user_id="+DataManager.getInstance().getUserData().getPlatformOpenId()+
						"&from_tag="+FromTag+
						"&user_name="+Uri.encode(DataManager.getInstance().getUserData().getPlatformName())+
						"&apitime="+apitime+
						"&sign="+sign;
		
		return httpurl;
		
	}
	
	//领取礼包码
			public String YDQGame_GiftCodeReqData(String GameID,String GiftID,String FromTag){
				
				// The hash input here runs platform id, open id, game id, gift id, tag, time, key;
				// for example game 5, gift 9 and tag t give 7abc59t1000 followed by the key.
				long apitime = System.currentTimeMillis();
				
				//md5(平台id + 用户id + 游戏id + 礼包id + 来源标签 + 时间戳（毫秒） + 接口密钥)
				String sign = KEncryption.md5(DataManager.getInstance().getUserData().getPlatformId()+""+
											  DataManager.getInstance().getUserData().getPlatformOpenId()+
											  GameID+
											  GiftID+
											  FromTag + apitime + 
											  YDQGame_BasicsAttribute.SIGNKEY);
				
				String httpurl = YDQGame_BasicsAttribute.HTTPNAME+
								YDQGame_BasicsAttribute.PHPMAME+
								YDQGame_BasicsAttribute.MODELNAME+
								"&a=getgiftcode"+
								"&channel_id="+DataManager.getInstance().getUserData().getPlatformId()+
								"&channel_user_id="+DataManager.getInstance().getUserData().getPlatformOpenId()+
								"&game_id="+GameID+
								"&gift_id="+GiftID+
								"&from_tag="+FromTag+
								"&apitime="+apitime+
								"&sign="+sign;
				
				return httpurl;
				
			}
			
			//下载及使用统计log
			public String YDQGame_DownLoadGame(String GameID,String status){
				
				// This action signs status instead of a source tag, placing it between the game id
				// and the time.
				long apitime = System.currentTimeMillis();
				
				//md5(平台id + 用户id + 游戏id + 状态 + 时间戳（毫秒） + 接口密钥)
				String sign = KEncryption.md5(DataManager.getInstance().getUserData().getPlatformId()+""+
											  DataManager.getInstance().getUserData().getPlatformOpenId()+
											  GameID+
											  status+															 
											  apitime + 
											  YDQGame_BasicsAttribute.SIGNKEY);
				
				// GameID and status are appended without encoding, so they should hold only
				// URL-safe characters.
				String httpurl = YDQGame_BasicsAttribute.HTTPNAME+
								YDQGame_BasicsAttribute.PHPMAME+
								YDQGame_BasicsAttribute.MODELNAME+
								"&a=downloadgame"+
								"&channel_id="+DataManager.getInstance().getUserData().getPlatformId()+
								"&channel_user_id="+DataManager.getInstance().getUserData().getPlatformOpenId()+
								"&game_id="+GameID+
								"&status="+status+
								"&apitime="+apitime+
								"&sign="+sign;
				
				return httpurl;
				
			}
	
}
