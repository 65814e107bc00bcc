/*
 * Holds one comment's four text fields. Each starts as an empty string, so a getter returns null
 * only if a setter was given null.
 */
package com.prisavia.everyimage.data;

/**
 * 一条评论
 */
public class CommentData {
	private String user_nickname = "";
	private String user_pic = "";
	private String comment_msg = "";
	/**
	 * The time is kept as text, not parsed.
	 */
	private String comment_time = "";

	public String getUser_nickname() { return user_nickname; }
	public void setUser_nickname(String user_nickname) { this.user_nickname = user_nickname; }
	public String getUser_pic() { return user_pic; }
	public void setUser_pic(String user_pic) { this.user_pic = user_pic; }
	public String getComment_msg() { return comment_msg; }
	public void setComment_msg(String comment_msg) { this.comment_msg = comment_msg; }
	public String getComment_time() { return comment_time; }
	public void setComment_time(String comment_time) { this.comment_time = comment_time; }
}
