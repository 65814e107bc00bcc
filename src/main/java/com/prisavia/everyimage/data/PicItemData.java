/*
 * Models one picture inside a bag, parsed from JSON by SetData together with the id of the bag it
 * belongs to. It keeps large and small image URLs with the large image's dimensions, a popularity
 * count, tags, a like flag and the uploader's id, name and avatar. Relative image paths become
 * full URLs through the BasicsAttribute host prefixes. Clean resets every field so the object can
 * be reused.
 */
package com.prisavia.everyimage.data;

import com.prisavia.everyimage.manage.BasicsAttribute;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片ITEM的数据
 *
 */
public class PicItemData {
    /**
     * Id of the owning bag. It comes from the caller, not from the item's JSON.
     */
    private String m_sAttachPicBagID="";
    private String m_sID="";
    private String m_sBPicUrl="";
    private String m_sSPicUrl="";
    private int m_nBPicWidth=0;
    private int m_nBPicHeight=0;
    private String m_sHot="";
    private int m_nSize=0;
    private String m_sTag="";
    private boolean m_bIsLike=false;
    private String m_sUpUserID="";
    private String m_sUpUserName="";
    private String m_sUpUserHeadImgUrl="";

    public void SetAttachPicBagID(String picbagid){m_sAttachPicBagID=picbagid;}
    public String GetAttachPicBagID(){return m_sAttachPicBagID;}

    public void SetID(String id){m_sID=id;}
    public String GetID(){return m_sID;}

    /**
     * A value longer than five characters that does not begin with "http" gets the HTTPIMG prefix.
     * For example, "p/1.jpg" becomes HTTPIMG+"p/1.jpg". Shorter values and empty strings are
     * stored unchanged.
     */
    public void SetBPicUrl(String bpicurl){
        if(bpicurl.length()>5){
            if(bpicurl.substring(0,4).equals("http")){
                m_sBPicUrl=bpicurl;
            }else{
                m_sBPicUrl=BasicsAttribute.HTTPIMG+bpicurl;
            }
        }else{
            m_sBPicUrl=bpicurl;
        }
    }
    public String GetBPicUrl(){return m_sBPicUrl;}

    /**
     * Uses the same prefixing rule as SetBPicUrl for the small (thumbnail) URL.
     */
    public void SetSPicUrl(String spicurl){
        if(spicurl.length()>5){
            if(spicurl.substring(0,4).equals("http")){
                m_sSPicUrl=spicurl;
            }else{
                m_sSPicUrl=BasicsAttribute.HTTPIMG+spicurl;
            }
        }else{
            m_sSPicUrl=spicurl;
        }
    }
    public String GetSPicUrl(){return m_sSPicUrl;}

    public void SetBPicWidth(int width){m_nBPicWidth=width;}
    public int GetBPicWidth(){return m_nBPicWidth;}

    public void SetBPicHeight(int height){m_nBPicHeight=height;}
    public int GetBPicHeight(){return m_nBPicHeight;}

    public void SetHot(String hot){m_sHot=hot;}
    public String GetHot(){return m_sHot;}

    /**
     * Integer.valueOf parses the current hot text and adds one, so "41" becomes "42". An empty or
     * non-numeric hot value throws NumberFormatException.
     */
    public void SetClickHot(){SetHot(String.valueOf((Integer.valueOf(m_sHot)+1)).trim());}

    public void SetSize(int size){m_nSize=size;}
    public int GetSize(){return m_nSize;}

    public void SetTag(String tag){m_sTag=tag;}
    public String GetTag(){return m_sTag;}

    /**
     * Only "1" sets the like flag. SetData feeds it from the "is_hot" key.
     */
    public void SetIsLike(String flag){
        m_bIsLike=flag.equals("1");
    }
    public Boolean GetIsLike(){return m_bIsLike;}

    public void SetUpUserID(String id){m_sUpUserID=id;}
    public String GetUpUserID(){return m_sUpUserID;}

    public void SetUpUserName(String name){m_sUpUserName=name;}
    public String GetUpUserName(){return m_sUpUserName;}

    /**
     * Uploader avatars that are relative paths get the HTTPUSERHEAD prefix. Values of five
     * characters or fewer are kept as they are.
     */
    public void SetUpUserHeadImgUrl(String imgurl){
        if(imgurl.length()>5){
            if(imgurl.substring(0,4).equals("http")){
                m_sUpUserHeadImgUrl=imgurl;
            }else{
                m_sUpUserHeadImgUrl=BasicsAttribute.HTTPUSERHEAD+imgurl;
            }
        }else{
            m_sUpUserHeadImgUrl=imgurl;
        }
    }
    public String GetUpUserHeadImgUrl(){return m_sUpUserHeadImgUrl;}

    private JSONObject m_JsonComic=null;
    public JSONObject GetJson(){
        return m_JsonComic;
    }

    /**
     * Resets every scalar field to its default. The stored JSON reference returned by GetJson is
     * kept.
     */
    public void Clean(){
        m_sAttachPicBagID="";
        m_sID="";
        m_sBPicUrl="";
        m_sSPicUrl="";
        m_nBPicWidth=0;
        m_nBPicHeight=0;
        m_sHot="";
        m_nSize=0;
        m_sTag="";
        m_bIsLike=false;
        m_sUpUserID="";
        m_sUpUserName="";
        m_sUpUserHeadImgUrl="";
    }

    /**
     * Stores the raw JSON first, then copies each key through the setters so that the URL
     * prefixing applies. Missing keys give "" or 0 through opt*.
     */
    public void SetData(JSONObject _jsonObject,String picbagid) throws JSONException {
        m_JsonComic=_jsonObject;
        SetAttachPicBagID(picbagid);
        SetID(_jsonObject.optString("id"));
        SetBPicUrl(_jsonObject.optString("pic_url_1"));
        SetSPicUrl(_jsonObject.optString("pic_url_2"));
        SetBPicWidth(_jsonObject.optInt("pic_width"));
        SetBPicHeight(_jsonObject.optInt("pic_height"));
        SetHot(_jsonObject.optString("hot"));
        SetSize(_jsonObject.optInt("pic_size"));
        SetTag(_jsonObject.optString("pic_tags"));
        SetIsLike(_jsonObject.optString("is_hot"));
        SetUpUserID(_jsonObject.optString("user_id"));
        SetUpUserName(_jsonObject.optString("user_nickname"));
        SetUpUserHeadImgUrl(_jsonObject.optString("user_pic"));
    }
}
