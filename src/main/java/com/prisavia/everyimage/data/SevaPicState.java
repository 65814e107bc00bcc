/*
 * Keeps the picture-bag id to use when saving a picture, in a single shared instance that
 * remembers the last non-empty id given.
 */
package com.prisavia.everyimage.data;

/**
 * 记录存储图片所需的某些状态参数
 *
 */
public class SevaPicState {
    /**
     * The instance is created on the first GetInstance call and reused after that.
     */
    private static SevaPicState m_Instance=null;
    public static SevaPicState GetInstance(){
        if(m_Instance==null){
            m_Instance= new SevaPicState();
        }
        return m_Instance;
    }

    private String PicBagID="";

    /**
     * An empty id is ignored, so the last non-empty id stays in place. A null argument throws.
     */
    public void SetPicBagID(String picbagid){
        if(!picbagid.equals("")){
            PicBagID=picbagid;
        }

    }
    public String GetPicBagID(){return PicBagID;}
}
