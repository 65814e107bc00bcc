/*
 * Reads update information held in static UpDateState fields: whether an update alert is flagged
 * and the version list with its size. It also builds download file paths under the directory
 * KFileTools returns.
 */
package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.UpDateState;
import dordario.tools.file.KFileTools;

import java.io.File;
import java.util.ArrayList;

public class UpVersionManage {
	private static UpVersionManage m_sInstance = null;
	
	public static UpVersionManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new UpVersionManage();
		}
		return m_sInstance;
	}
	
	
	public Boolean CheckVersionUpData() {
		//应用升级
		Boolean  boolean1 = false;
		// Only the exact string "1" counts; any other value gives false.
		if(UpDateState.is_alert.equals("1")){
			boolean1 = true;
		}
		return boolean1;
	}
	
	
	public void StartUpData(){
		
	}
	
	public int QueryArrayListSize(){
		return UpDateState.version_list.size();
	}
	
	
	
	public void ShowUpDataDiglo(){
		
	}

	public ArrayList<String> QueryList(){
		// The list itself is returned, so callers see later changes to it.
		return UpDateState.version_list;
	}
	
	public String GetDownFile(String filename){
		return KFileTools.GetInstance().GetZeroFile() + File.separator + filename;
	}
	
	
}
