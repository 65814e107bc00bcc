/*
 * Holds one temporary notice (a popup with an id, URL, title, tips, type and a show count) in
 * static fields shared across the app. IsOpenQATips decides whether to show it now. The notice
 * must be unseen according to the id saved in QA/qa.txt, its type must be 1 with a non-empty URL,
 * and the count of content-screen openings must have reached the configured number.
 */
package com.prisavia.everyimage.data;

import dordario.tools.file.KFileTools;

/**
 * 临时公告的数据
 *
 */
public class QAData {
    private static String m_sURL="";
    private static String m_sTitleName="";
    private static String m_sTips="";
    private static int m_nType=-1;
    private static int m_nShowNums=-1;
    public static int m_nCurNums=0;
    private static String m_sID="";
    public static boolean m_bIsShow=false;

    /**
     * The notice counts as unseen when no id is saved in the file, or when the saved id differs
     * from the current notice's id.
     */
    public static Boolean IsShow(){
        String qaID=KFileTools.GetInstance().ReadTxtForFile("QA"
                ,"qa.txt");
        if(qaID.equals("")){
            return true;
        }else if(!qaID.equals(GetID())){
            return true;
        }
        return false;
    }

    public static void SetID(String id){m_sID=id;}
    public static String GetID(){return m_sID;}

    public static void SetURL(String url){m_sURL=url;}
    public static String GetURL(){return m_sURL;}

    public static void SetTitleName(String name){m_sTitleName=name;}
    public static String GetTitleName(){return m_sTitleName;}

    public static void SetTips(String tips){m_sTips=tips;}
    public static String GetTips(){return m_sTips;}

    public static void SetType(int type){m_nType=type;}
    /**
     * Reading the type also resets it to -1 when the URL is empty, so a notice with no URL can
     * never report type 1.
     */
    public static int GetType(){
        //无URL则不显示临时数据
        if(GetURL().equals("")){
            m_nType=-1;
        }
        return m_nType;
    }
    /**
     * A show count below 1 disables the notice by setting the type to -1.
     */
    public static void SetShowNums(int nums){m_nShowNums=nums;
        if(m_nShowNums<1){
            SetType(-1);
        }
    }
    public static int GetShowNums(){return m_nShowNums;}
    /**
     * Each call counts one opening of the content screen. IsOpenQATips compares this counter with
     * the show count.
     */
    public static void OpenConentUI(){
        m_nCurNums++;
    }

    /**
     * This is true only at the exact moment the open count equals the show count. For example,
     * with a show count of 3 the notice opens after the third OpenConentUI call, and later calls
     * move past it.
     */
    public static Boolean IsOpenQATips(){
        if(IsShow()){
            if(GetType()==1){
                if(m_nShowNums==m_nCurNums){
                    return true;
                }
            }
        }
        return false;
    }
}
