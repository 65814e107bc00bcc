/*
 * Keeps the ad configuration list and answers per-position questions from it. Each lookup goes
 * through findByPosition, so an unknown position reads as disabled with a gap of 0.
 */
package com.beltetec.haoduo.request.data.uidata;

import android.text.TextUtils;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppAdConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdConfigList {
    private List<CbAppAdConfig> configs = new ArrayList<>();
    
    /**
     * Linear scan that returns the first config whose position equals the argument, so with
     * duplicates the earliest wins. A null or empty position returns null without scanning.
     */
    public CbAppAdConfig findByPosition(String position){
        if(!TextUtils.isEmpty(position)){
            for(int i=0;i<configs.size();i++){
                CbAppAdConfig item = configs.get(i);
                if(item.getPosition().equals(position)){
                    return item;
                }
            }  
        }
        return null;
    }
    
    public int getGap(String position){
        CbAppAdConfig item =findByPosition(position);
        return  item == null? 0: item.getGap();
    }
    
    public boolean isEnabled(String position){ 
        CbAppAdConfig item =findByPosition(position);
        // Only an enable value of exactly 1 counts; 0, 2 or a missing config read as disabled.
        return item != null && item.getEnable() ==1;
    }

    /**
     * The number of ads kept on the device for a position: the files under files/ad/POSITION,
     * where SplashAdView reads them.
     */
    public int getLocalAdCount(String position) {
        // listFiles gives null when the directory is absent, which becomes 0; subdirectories count
        // like files.
        File[] files = new File(new File(AppContext.getInstance().getContext().getFilesDir(), "ad"), position).listFiles();
        return files == null ? 0 : files.length;
    }

    /**
     * Copies the elements into the list this object owns, so later changes to the caller's list
     * don't show here; null empties it.
     */
    public void setConfigs(List<CbAppAdConfig> configs) {
        this.configs.clear();
        if(configs != null) {
            this.configs.addAll(configs);
        }
    }
}
