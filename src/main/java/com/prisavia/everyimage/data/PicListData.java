/*
 * Holds an ordered list of picture items with no duplicate ids. It supports lookup by id or by
 * clamped position, removal, and a Clean that empties both the items and the list. IsMe checks an
 * id against the logged-in user from UserCenter.
 */
package com.prisavia.everyimage.data;

import android.content.Context;

import com.prisavia.everyimage.user.UserCenter;

import java.util.ArrayList;

/**
 * 数据列表  主要管理所有的图片ITEM数据
 *
 */
public class PicListData {
    private ArrayList<PicItemData> m_zList=new ArrayList<PicItemData>();


    public int DataListSize(){return m_zList.size();}

    /**
     * Linear scan comparing ids. Returns the first match, or null if no item has that id.
     */
    public PicItemData DataForItemID(String pictID){
        for(PicItemData data:m_zList){
            if(data.GetID().equals(pictID)){
                return data;
            }
        }
        return null;
    }

    /**
     * An empty list returns a fresh blank item rather than null. Otherwise the position is clamped
     * into range: with three items, Pos 7 gives index 2 and Pos -1 gives index 0.
     */
    public PicItemData DataForItemPos(int Pos){
        if(DataListSize()<1){
            return new PicItemData();
        }
        if(Pos>DataListSize()-1){
            Pos=DataListSize()-1;
        }
        if(Pos<0){
            Pos=0;
        }
        return m_zList.get(Pos);
    }

    /**
     * An item whose id is already in the list is ignored, so the first one added wins.
     */
    public void AddList(PicItemData data){
        for(PicItemData cdata:m_zList){
            if(cdata.GetID().equals(data.GetID())){
                return;
            }
        }
        m_zList.add(data);
    }
    public void Remove(PicItemData data){
        m_zList.remove(data);
    }

    /**
     * Each item is cleaned before the list is cleared. Any other holder of those same item objects
     * sees them reset.
     */
    public void Clean(){
        for(PicItemData cdata:m_zList){
            cdata.Clean();
        }
        m_zList.clear();
    }

    public boolean IsMe(Context context,String userID){
        String sid= UserCenter.GetInstance(context).GetUserData().GetID();
        return sid.equals(userID);
    }
}
