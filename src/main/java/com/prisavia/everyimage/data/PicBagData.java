/*
 * Models one picture bag (a topic or album). SetBaseData fills it from the bag's JSON, and
 * SetAdminUserData then overlays the owning user's id, name and avatar. Relative picture paths are
 * turned into full URLs by prefixing a host constant from BasicsAttribute. The Is* checks compare
 * the stored string ids with fixed codes, and IsMe compares the owner id with the logged-in user.
 * A string map holds extra values under free keys.
 */
package com.prisavia.everyimage.data;

import android.content.Context;

import com.prisavia.everyimage.manage.BasicsAttribute;
import com.prisavia.everyimage.user.UserCenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片包的数据
 *  1:IP ;2:COS;3:SB;4:漫画;5:GS;6:JS
 */
public class PicBagData {
    /**
     * Codes for the topic sort id. Only IP is checked, in IsIP, which matches a sort id of "1".
     */
    enum PicTypeIdx{
        IP("1"),COS("2"),SB("3"),COMIC("4"),GS("5"),JS("6");
        private String idx="";
        PicTypeIdx(String idx){
            this.idx=idx;
        }
    }

    /**
     * Type-id code that IsDeafultPicBag tests against, so a topic type id of "1" marks the default
     * bag.
     */
    enum MyTypeIdx{
        DEAFULE("1");
        private String idx="";
        MyTypeIdx(String idx){
            this.idx=idx;
        }
    }

    private String m_sID="";
    private int m_nAttach=0;
    private String m_sName="";
    private String m_sDesc="";
    private int m_nLv=0;
    /**
     * Capacity used until SetMaxBagNum is called. SetBaseData never changes it.
     */
    private int m_nMaxBagNum=30; //默认最多30张
    private int m_nCurBagNum=0;
    private String m_sPicUrl="";
    private String m_sToPicSortId="";
    private String m_sToPicTypeId="";
    private String m_sToPicSystemId="";
    private String m_sToPicAdminUserId="";
    private String m_sToPicAdminUserName="";
    private String m_sToPicAdminUserPicUrl="";
    private boolean m_bIsCollect=false;
    private String m_sHot="";

    private String m_sPicGatherHeadUrl=""; //聚合动图

    /**
     * m_mOtherInfo is declared at the end of the class, but it is initialised with the other
     * fields before any method runs. A missing key returns null, not an empty string.
     */
    public void SetOtherInfo(String key,String value){m_mOtherInfo.put(key,value);}
    public String GetOtherInfo(String key){return m_mOtherInfo.get(key);}


    public void SetID(String id){m_sID=id;}
    public String GetID(){return m_sID;}

    public void SetName(String name){m_sName=name;}
    public String GetName(){return m_sName;}

    public void SetDesc(String desc){m_sDesc=desc;}
    public String GetDesc(){return m_sDesc;}

    public void SetAttach(int attach){m_nAttach=attach;}
    public int GetAttach(){return m_nAttach;}

    public void SetLv(int lv){m_nLv=lv;}
    public int GetLv(){return m_nLv;}

    public void SetMaxBagNum(int maxbagnum){m_nMaxBagNum=maxbagnum;}
    public int GetMaxBagNum(){return m_nMaxBagNum;}

    public void SetCurBagNum(int curbagnum){m_nCurBagNum=curbagnum;}
    /**
     * Adds one to the local count only. Nothing checks it against m_nMaxBagNum.
     */
    public void AddCurBagNum(){m_nCurBagNum++;}

    public int GetCurBagNum(){return m_nCurBagNum;}

    public void SetPicUrl(String _url){
        if(_url.length()>5){
            if(_url.substring(0,4).equals("http")){
                m_sPicUrl=_url;
            }else{
                m_sPicUrl=BasicsAttribute.HTTPIMG+_url;
            }
        }else{
            m_sPicUrl=_url;
        }
    }
    public String GetPicUrl(){return m_sPicUrl;}

    public void SetToPicSortId(String sortId){m_sToPicSortId=sortId;}
    public String GetToPicSortId(){return m_sToPicSortId;}

    public void SetToPicTypeId(String typeid){m_sToPicTypeId=typeid;}
    public String GetToPicTypeId(){return m_sToPicTypeId;}

    public void SetToPicSystemId(String systemid){m_sToPicSystemId=systemid;}
    public String GetToPicSystemId(){return m_sToPicSystemId;}

    public void SetToPicAdminUserId(String userId){m_sToPicAdminUserId=userId;}
    public String GetToPicAdminUserId(){return m_sToPicAdminUserId;}

    public void SetToPicAdminUserName(String userName){m_sToPicAdminUserName=userName;}
    public String GetToPicAdminUserName(){return m_sToPicAdminUserName;}

    /**
     * Follows the same rule as SetPicUrl, but relative avatar paths get the HTTPUSERHEAD prefix
     * instead of HTTPIMG.
     */
    public void SetToPicAdminUserPicUrl(String pic_url){
        if(pic_url.length()>5){
            if(pic_url.substring(0,4).equals("http")){
                m_sToPicAdminUserPicUrl=pic_url;
            }else{
                m_sToPicAdminUserPicUrl=BasicsAttribute.HTTPUSERHEAD+pic_url;
            }
        }else{
            m_sToPicAdminUserPicUrl=pic_url;
        }
    }
    public String GetToPicAdminUserPicUrl(){return m_sToPicAdminUserPicUrl;}

    public void SetHot(String hot){m_sHot=hot;}
    public String GetHot(){return m_sHot;}
    /**
     * Parses m_sHot as an integer, adds one and stores it back as text, so "12" becomes "13". An
     * empty or non-numeric hot value throws NumberFormatException.
     */
    public void SetPicBagClickHot(){
        int ihot=Integer.valueOf(m_sHot).intValue()+1;
        m_sHot=String.valueOf(ihot);
    }

    /**
     * Uses the same rule as SetPicUrl for the aggregated animated head image. Relative paths get
     * the HTTPIMG prefix.
     */
    public void SetPicGatherHeadUrl(String _url){
        if(_url.length()>5){
            if(_url.substring(0,4).equals("http")){
                m_sPicGatherHeadUrl=_url;
            }else{
                m_sPicGatherHeadUrl=BasicsAttribute.HTTPIMG+_url;
            }
        }else{
            m_sPicGatherHeadUrl=_url;
        }
    }
    public String GetPicGatherHeadUrl(){return m_sPicGatherHeadUrl;}

    /**
     * Only the exact string "1" counts as collected. Any other value clears the flag.
     */
    public void SetIsCollect(String flag){
        m_bIsCollect=flag.equals("1");
    }
    public Boolean GetIsCollect(){return m_bIsCollect;}

    private JSONObject m_JsonBaseData=null;
    private JSONObject m_JsonAdminData=null;

    public JSONObject GetJsonBaseData(){
        return m_JsonBaseData;
    }
    public JSONObject GetJsonAdminData(){
        return m_JsonAdminData;
    }

    /**
     * Missing string keys become "" and a missing pic_num becomes 0 through opt*. The admin user
     * id set here from topic_admin_user_id is replaced if SetAdminUserData is called afterwards.
     */
    public void SetBaseData(JSONObject _jsonObject) throws JSONException{
        m_JsonBaseData=_jsonObject;
        SetID(_jsonObject.optString("id"));
        SetName(_jsonObject.optString("str_name"));
        SetPicUrl(_jsonObject.optString("pic_url"));
        SetToPicSortId(_jsonObject.optString("topic_sort_id"));
        SetToPicTypeId(_jsonObject.optString("topic_type_id"));
        SetToPicAdminUserId(_jsonObject.optString("topic_admin_user_id"));
        SetHot(_jsonObject.optString("hot"));
        SetPicGatherHeadUrl(_jsonObject.optString("head_url"));
        SetToPicSystemId(_jsonObject.optString("is_system"));
        SetCurBagNum(_jsonObject.optInt("pic_num"));
        SetDesc(_jsonObject.optString("topic_desc"));
    }

    /**
     * Call this after SetBaseData. It overwrites the admin id with the user object's user_id and
     * adds the name and avatar, and the avatar goes through the HTTPUSERHEAD prefixing.
     */
    public void SetAdminUserData(JSONObject _jsonAdminData)throws JSONException{
        m_JsonAdminData=_jsonAdminData;
        SetToPicAdminUserId(_jsonAdminData.optString("user_id"));
        SetToPicAdminUserName(_jsonAdminData.optString("user_nickname"));
        SetToPicAdminUserPicUrl(_jsonAdminData.optString("user_pic"));
    }

    public Boolean IsIP(){
        return m_sToPicSortId.equals(PicTypeIdx.IP.idx);
    }

    /**
     * System bags are those whose is_system value is exactly "1".
     */
    public Boolean IsSyStemPicBag(){
        return m_sToPicSystemId.equals("1");
    }

    /**
     * An empty id means no admin. Otherwise the id must parse as an integer, and only values above
     * zero count: "0" gives false and "57" gives true, while a non-numeric id throws
     * NumberFormatException.
     */
    public Boolean IsHaveAdminUser(){
        if(m_sToPicAdminUserId.equals(""))
            return false;
        return Integer.valueOf(m_sToPicAdminUserId).intValue()>0;
    }

    public Boolean IsDeafultPicBag(){
        return m_sToPicTypeId.equals(MyTypeIdx.DEAFULE.idx);
    }

    /**
     * Compares the admin id with the id of the user currently held by UserCenter.
     */
    public Boolean IsMe(Context context){
        String CurUserID=UserCenter.GetInstance(context).GetUserData().GetID();
        return m_sToPicAdminUserId.equals(CurUserID);
    }

    private HashMap<String,String> m_mOtherInfo=new HashMap<String,String>();
}
