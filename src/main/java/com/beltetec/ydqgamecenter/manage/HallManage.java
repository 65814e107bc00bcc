/*
 * Parses the hall-list JSON reply into an in-memory list of YDQGame_HallData that views read by
 * index. SetHttpDataLoadJson empties the list and stores the reply's uid as the user's game-center
 * id. Only when code is 200 does it walk data.list, keeping entries whose module type is "1" and
 * filling each one's screenshot and gift sub-lists before adding it. The list belongs to the
 * single shared instance, so each new parse replaces what earlier readers saw. A listener for
 * request events can be stored through SetOnReqHttp.
 */
package com.beltetec.ydqgamecenter.manage;

import com.beltetec.ydqgamecenter.data.YDQGame_GiftData;
import com.beltetec.ydqgamecenter.data.YDQGame_HallData;
import com.beltetec.ydqgamecenter.data.YDQGame_PicExhibitionData;
import com.beltetec.ydqgamelib.data.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @描述： http请求大厅数据
 * 	
 */

public class HallManage {
	
	/**
	 * Created eagerly, so the null check in GetInstance only matters if this public field is later
	 * set to null.
	 */
	public static HallManage m_oInstance = new HallManage();  //单例模式 
	
	public static HallManage GetInstance(){
		if(m_oInstance == null){
			m_oInstance = new HallManage();
		}
		return m_oInstance;
	}
	
	private OnReqHttpEvent event = null;

	public HallManage() {

	}

	// Http请求事件监听
	private OnReqHttpEvent GetOnReqHttp() {
		return event;
	}

	/**
	 * Keeps a single listener; a later call replaces the earlier one.
	 */
	public void SetOnReqHttp(OnReqHttpEvent event) {
		this.event = event;
	}
	
	/*
	 * Hall数据管理
	 */
	
	ArrayList<YDQGame_HallData> m_zHallDataArr = new ArrayList<YDQGame_HallData>();
	
	public ArrayList<YDQGame_HallData> GetList() {
		return m_zHallDataArr;
	}

	public int GetListSize() {
		return m_zHallDataArr.size();
	}

	/**
	 * Throws IndexOutOfBoundsException when pos lies outside 0 to GetListSize()-1.
	 */
	public YDQGame_HallData GetData(int pos) {
		return m_zHallDataArr.get(pos);
	}
	
	public void ClearData(){
		m_zHallDataArr.clear();
	}

	private void AddData(YDQGame_HallData halldata){
		m_zHallDataArr.add(halldata);
	}
	
	public void SetHttpDataLoadJson(Object json) {
		
		// Cleared before parsing, so a failed or non-200 reply leaves the list empty rather than
		// holding the previous entries.
		ClearData();
		
		// json must be a String; the cast sits outside the try, so any other type throws
		// ClassCastException to the caller.
		String str = (String) json;
		JSONTokener jsonParser = new JSONTokener(str);
		try {
			JSONObject jsondata = new JSONObject(jsonParser);

			int code = jsondata.optInt("code");
			
			String uid = jsondata.optString("uid");
			// Stored before the code check, so even an error reply overwrites the id, with an
			// empty string when uid is absent.
			DataManager.getInstance().getUserData().setGameCenterId(uid);

			if (code == 200) {
				String strdata = jsondata.optString("data").toString();
				JSONObject jsondata1;

				jsondata1 = new JSONObject(strdata);
				
				String list = jsondata1.optString("list");
				JSONArray list_arr = new JSONArray(list);
				
				for(int i=0;i<list_arr.length();i++){
					// A failure inside one entry skips only that entry, and the loop goes on with
					// the rest.
					try{
						JSONObject person = (JSONObject) list_arr.get(i);   
	         
						YDQGame_HallData halldata = new YDQGame_HallData(); 
						 
						halldata.SetData(person);
						
						if(!halldata.getModuleType().equals("1"))
							continue;
						
						// A missing or malformed screen_arr or gift_arr is logged by the helper,
						// and the entry is still added with whatever items were parsed before the
						// failure.
						SetPicExhibitionData(halldata,person);   //Save PicExhibition data
						SetGiftData(halldata,person);     //Save Gift data
						
						AddData(halldata);
						
					}catch(Exception e){  
						
					}
				}

			}

		} catch (JSONException e) {
			// A malformed outer reply, data or list stops parsing here; entries already added stay
			// in the list.
			e.printStackTrace();
		}
	}
	
	private void SetPicExhibitionData(YDQGame_HallData halldata,JSONObject person){
		String screen = person.optString("screen_arr");
		JSONArray screen_arr;
		try {
			screen_arr = new JSONArray(screen);
			for(int i=0;i<screen_arr.length();i++){     
				JSONObject exhibition = (JSONObject) screen_arr.get(i);  
        
				YDQGame_PicExhibitionData picexhibitiondata = new YDQGame_PicExhibitionData();
				
				picexhibitiondata.SetData(exhibition); 
				
				halldata.getPicExhibitionDataList().add( picexhibitiondata );
						
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void SetGiftData(YDQGame_HallData halldata,JSONObject person){
		
		String gift = person.optString("gift_arr");
		JSONArray gift_arr;
		try {
			gift_arr = new JSONArray(gift);
			for(int i=0;i<gift_arr.length();i++){     
				JSONObject exhibition = (JSONObject) gift_arr.get(i);  
        
				YDQGame_GiftData giftdata = new YDQGame_GiftData();
				
				giftdata.SetData(exhibition); 
				
				halldata.getGiftDataList().add( giftdata );
						
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
