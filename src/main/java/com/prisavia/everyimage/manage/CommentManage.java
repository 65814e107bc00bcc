/*
 * One shared list of comments, filled one JSON object at a time in arrival order; clean empties
 * it.
 */
package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.CommentData;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * 评论列表
 */
public class CommentManage {
	private static CommentManage m_sInstance = null;
	private LinkedList<CommentData> m_zCommentList = new LinkedList<CommentData>();

	public static CommentManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new CommentManage();
		}
		return m_sInstance;
	}

	public void addCommentList(JSONObject json){
		CommentData data = new CommentData();
		// optString gives an empty string for a missing key, so absent fields stay empty rather
		// than null.
		data.setUser_nickname(json.optString("user_nickname"));
		data.setUser_pic(json.optString("user_pic"));
		data.setComment_msg(json.optString("comment_msg"));
		data.setComment_time(json.optString("comment_time"));
		m_zCommentList.add(data);
	}

	public LinkedList<CommentData> getArrayList(){
		// The live list is returned, so callers' changes go straight into the shared one.
		return m_zCommentList;
	}

	public int getSize(){
		return m_zCommentList.size();
	}

	public void clean(){
		m_zCommentList.clear();
	}
}
