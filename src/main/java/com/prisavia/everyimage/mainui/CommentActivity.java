/*
 * Shows a paged list of comments for either a picture or a topic, and lets the user post a new
 * one. Opening runs InitView, which empties the shared CommentManage list and reads the ids and
 * mode from the intent, then InitData, which requests a 20-item page. The reply reaches
 * KSetGetData, which parses it into CommentManage, and KGetDataCallBack then refreshes the adapter
 * and the empty-state view; the adapter reads every row from that shared list. Scrolling near the
 * end asks for the next page, guarded by the loading, error and finished flags, while posting runs
 * on a worker thread and its result is handled by SubmitHandler.
 */
package com.prisavia.everyimage.mainui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.CommentData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.CommentManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.SelectableRoundedImageView;
import com.prisavia.everyimage.user.UserCenter;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

public class CommentActivity extends MyActivity implements View.OnClickListener {

	private ListView lv_listcomment;
	private Button btn_commend;
	private EditText et_content;
	private String topic_id;
	private String pic_id;
	private RelativeLayout relative_back;
	private ImageView iv_comment;
	
	
	private Boolean m_bIsLoading=false;
	private Boolean m_bIsLoadErr=false;// a failed page waits for the user's next scroll
	private Handler m_oLoadHandler=new Handler();
	/**
	 * Zero, so the loading bar appears on the next pass of the main message queue rather than
	 * after a wait.
	 */
	private final int LOADINGDELYTIME=00;
	/**
	 * Page index; each page holds 20 comments, so the request offset is request_num*20, e.g. page
	 * 2 asks from offset 40.
	 */
	private int request_num=0;
	private RelativeLayout rl_listloading=null;
	private ListCommentAdpart listdapter=null;
	/**
	 * Value returned by the parser for the latest reply; onScroll treats 0 as no further pages and
	 * shows the finished note instead of requesting.
	 */
	private int m_nAllPageNum=0;
	/**
	 * Once true, no further page requests are made and the finished note is not shown again.
	 */
	private Boolean m_bIsLoadingOver=false;
	private String content;
	/**
	 * Text of the last comment posted successfully; a new submission equal to it is refused as a
	 * duplicate.
	 */
	private String secondComment="";
	private boolean m_sPicComment=true;
	
	
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		// Keeps the keyboard hidden on entry and resizes the window content when it opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.setContentView(R.layout.comment_listview);
		this.ExecuSystemBar(R.color.white);
		super.KCreate(savedInstanceState,3);
	}
	@Override
	public void KInit() {
		// InitView must run first, since InitData reads the mode and ids that InitView takes from
		// the intent.
		this.InitView();
		this.InitData();
		super.KInit();
	}
	
	private void InitView(){
		// Cleared so comments from an earlier screen do not appear here; every row this screen
		// shows is read from this shared list.
		CommentManage.GetInstance().clean();
		lv_listcomment=(ListView)findViewById(R.id.lv_listcomment);
		et_content=(EditText)findViewById(R.id.ed_comic_commend);
		btn_commend=(Button)findViewById(R.id.btn_commend);
		btn_commend.setOnClickListener(this);
		topic_id=this.getIntent().getStringExtra("top_id");
		pic_id=this.getIntent().getStringExtra("pic_id");
		// Defaults to false when the extra is absent, which selects topic comments.
		m_sPicComment=this.getIntent().getBooleanExtra("m_sPicComment", false);
		rl_listloading=(RelativeLayout)this.findViewById(R.id.rl_listloading);
		rl_listloading.setVisibility(View.GONE);
		this.relative_back=(RelativeLayout)this.findViewById(R.id.relative_back);
		this.relative_back.setOnClickListener(this);
		iv_comment=(ImageView)this.findViewById(R.id.iv_comment);
	}
	
	
	private void InitData(){
		// Without a connection nothing is requested and the loading flag stays false.
		if(KPhoneTools.GetInstance().IsNetWorkConnected(this)){
			// Set before the request and cleared when KSetGetData gets the reply, parsed or failed;
			// while it is true, onScroll will not start another page load.
			m_bIsLoading=true;
			m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
			final String reqhttp;
			if(m_sPicComment){
				reqhttp=ReqHttpData.GetInstance().ReqCommentPicData(this, pic_id, request_num*20);
			}else {
				reqhttp=ReqHttpData.GetInstance().ReqCommentListData(this, topic_id, request_num*20);
			}
			Log.i("devlog---", "devlog---评论接口获取"+reqhttp);
			super.KInitData(reqhttp,1);
		}
	}
	
	@Override
	public void KSetGetData(String _httpcallback) {
		// On I/O or server error the page is rolled back and the views refreshed on the main
		// looper; super.KSetGetData is skipped in this branch.
		if(_httpcallback.equals(KHttp.IOERR)||_httpcallback.equals(KHttp.SEVERERR)){
			new Handler(this.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Undoes the increment made in onScroll so the retry asks for the same offset:
					// a failed page 2 (offset 40) drops back to 1, and the next scroll raises it
					// to 2 again.
					if(request_num>0) request_num--;
					m_bIsLoadErr=true;
					m_bIsLoading=false;
					KGetDataCallBack();
				}
			}.sendEmptyMessage(0);
			return;
		}else{
			m_nAllPageNum=CBackHttpData.GetInstance().AnalyticalCommentManageCallBack(_httpcallback);
			m_bIsLoading=false;
		}
		super.KSetGetData(_httpcallback);
	}

	@Override
	public void KGetDataCallBack() {
		// Also called directly by the error path, so the adapter, empty-state image and loading
		// bar are refreshed after a failure too; the bar is hidden 800 ms later.
		super.KGetDataCallBack();
		this.InitAdapter();
		
		this.stopProgressDialog();
		this.IsVisibileView();
		m_oLoadHandler.postDelayed(HideLoadIngR, 800);
	}
	
	Runnable ShowLoadIngR=new Runnable(){
		@Override
		public void run() {
			if(rl_listloading!=null){
				TextView tv_textloading=(TextView)rl_listloading.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(R.string.adding));
				rl_listloading.setVisibility(View.VISIBLE);
			}
		}
	};
	
	Runnable HideLoadIngR=new Runnable(){
		@Override
		public void run() {
			if(rl_listloading!=null){
				rl_listloading.setVisibility(View.GONE);
			}
		}
	};
	
	
	private void IsVisibileView(){
		// With comments present the list is shown; otherwise the empty-state image for the current
		// mode replaces it and the loading bar is hidden.
		if((CommentManage.GetInstance().getSize()>0) && CommentManage.GetInstance().getArrayList()!=null){
			iv_comment.setVisibility(View.GONE);
			lv_listcomment.setVisibility(View.VISIBLE);
		}else{
			if(m_sPicComment){
				iv_comment.setBackgroundResource(R.drawable.pic_no_comment);
			}else{
				iv_comment.setBackgroundResource(R.drawable.comment_no_icon);
			}
			iv_comment.setVisibility(View.VISIBLE);
			lv_listcomment.setVisibility(View.GONE);
			rl_listloading.setVisibility(View.GONE);
		}
	}
	
	private void InitAdapter(){
		// Created once; its constructor registers it as the list's scroll listener, and later
		// replies only notify it because it reads straight from CommentManage.
		if(listdapter==null){
			listdapter=new ListCommentAdpart(this);
			lv_listcomment.setAdapter(listdapter);
		}else{
			listdapter.notifyDataSetChanged();
		}
	}

	public int getCount() {
		return CommentManage.GetInstance().getSize();
	}

	public class ListCommentAdpart extends BaseAdapter implements AbsListView.OnScrollListener{

		public ListCommentAdpart(Context context) {
			lv_listcomment.setOnScrollListener(this);
		}
		@Override
		public int getCount() {
			return CommentManage.GetInstance().getSize();
		}

		@Override
		public Object getItem(int arg0) {
			// getView looks rows up by position in CommentManage, so the item is just the
			// position.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CommentData comment=(CommentData)CommentManage.GetInstance().getArrayList().get(position);
			ViewHolder holder;
			if(convertView==null){
				convertView=LayoutInflater.from(CommentActivity.this).inflate(R.layout.comment_item, null);
				holder=new ViewHolder();
				holder.iv_userimg=(SelectableRoundedImageView)convertView.findViewById(R.id.iv_userimg);
				holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
				holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
				holder.tv_commentmsg=(TextView)convertView.findViewById(R.id.tv_commentmsg);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			// Empty fields fall back: no nickname shows the guest label, no picture the default
			// head icon, and an empty time the current time, as for a comment just posted here.
			if(comment.getUser_nickname().equals("")){
				holder.tv_name.setText("游客");
			}else{
				holder.tv_name.setText(comment.getUser_nickname());
			}
			
			if(comment.getUser_pic().equals("")){
				holder.iv_userimg.setImageResource(R.drawable.headuserimg_icon);
			}else{
				// Loads the avatar with appicon_pg as placeholder and sets the bitmap in
				// OnComplete once it arrives.
				PhoneAttribute.GetInstance().disPlayImage(CommentActivity.this,comment.getUser_pic(), holder.iv_userimg,
						PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg, new KImgMemoryTools.BitMapProssesListener() {
				public void OnStart() {}
				public void OnProsses(int start,int size) {}
				public void OnErr() {}
				public void OnComplete(final ImageView iv,final Bitmap bm, TextView arg2) {
					if(iv!=null && bm!=null){
						iv.setImageBitmap(bm);
						}}});
			}
			
			holder.tv_commentmsg.setText(comment.getComment_msg());
			
			if(comment.getComment_time().equals("")){
				holder.tv_time.setText(PhoneAttribute.GetInstance().getNowTime());
			}else{
				holder.tv_time.setText(PhoneAttribute.GetInstance().getStrTimeToYear(comment.getComment_time()));
			}
			
			return convertView;
		}

		/**
		 * Shown when no pages remain: it swaps in the finished text and hides the bar after 5
		 * seconds through this adapter's own HideLoadIngR.
		 */
		Runnable ShowLoadIngOverR=new Runnable(){
			@Override
			public void run() {
				if(rl_listloading!=null){
					TextView tv_textloading=(TextView)rl_listloading.findViewById(R.id.tv_textloading);
					tv_textloading.setText(getResources().getString(R.string.load_finished));
					rl_listloading.setVisibility(View.VISIBLE);
					m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
				}
			}
		};
		
		Runnable HideLoadIngR=new Runnable(){
			@Override
			public void run() {
				if(rl_listloading!=null){
				rl_listloading.setVisibility(View.GONE);}}};
		
		@Override
		public void onScroll(AbsListView arg0, int startrow, int showrow, int allrow) {
			// Fires when the visible rows reach the next-to-last item: with 20 comments, first
			// visible 15 and 5 shown, 15+5=20 >= 19 triggers.
			if(!m_bIsLoading&&!m_bIsLoadErr&&startrow+showrow>= getCount()-1){
				// A nonzero page value with loading not finished requests the next page; otherwise
				// the finished note is posted once.
				if(m_nAllPageNum!=0&&m_bIsLoadingOver==false){
					if(KPhoneTools.GetInstance().IsNetWorkConnected(CommentActivity.this)){
						request_num++;
						InitData();
					}
				}else{
					if(m_bIsLoadingOver==false){
						m_oLoadHandler.post(ShowLoadIngOverR);
						m_bIsLoadingOver=true;
					}
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
			// Clearing here lets the onScroll that follows retry a failed page; without it one
			// failure would stop paging.
			m_bIsLoadErr=false;
		}
		
	}

	class ViewHolder{
		SelectableRoundedImageView iv_userimg;
		TextView tv_name;
		TextView tv_time;
		TextView tv_commentmsg;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			this.finish();
			break;
		case R.id.btn_commend:
			this.sumbitComment();
			break;
		default:
			break;
		}
	}

	private void sumbitComment(){
		this.content=et_content.getText().toString().trim();
		if(!content.equals("") ||content!=null){
			if(content.contains("http")){
				content=content.replace("http", "");
			}
		}
		// Empty text clears the box and asks for input, text equal to the last posted comment is
		// refused, and otherwise the request runs on a new thread off the main thread.
		if(content.equals("")||content==null || content==null){
			et_content.setText("");
			KPhoneTools.GetInstance().ShowToastCENTER(CommentActivity.this, "请输入评论内容");
		}else if(content!=null && secondComment.equals(content)){
			KPhoneTools.GetInstance().ShowToastCENTER(CommentActivity.this, "请不要输入重复的评论");
		}
		else{
			// Copied for the thread; SubmitHandler later reads the content field itself when the
			// reply arrives.
			final String sendContent=content;
			final Thread thread=new Thread(){
			@Override
			public void run() {
				String reqhttp=ReqHttpData.GetInstance().ReqCommitComment(CommentActivity.this, topic_id, sendContent,pic_id);
				Log.i("devlog---", "devlog---评论提交接口获取"+reqhttp);
				Message msg=new Message();
				msg.obj=reqhttp;
				SubmitHandler.sendMessage(msg);
			  }
			};
			thread.start();
		}
	}
	@SuppressLint("HandlerLeak")
	Handler SubmitHandler=new Handler(){
		public void handleMessage(Message msg) {
			if((((String)msg.obj).equals("1"))){
				KPhoneTools.GetInstance().ShowToastCENTER(CommentActivity.this, "评论成功");
				String name="";
				String pic="";
				// Built locally instead of reloading: name and picture come from the logged-in
				// user, or stay empty for a guest, and the empty time makes getView show the
				// current time.
				CommentData data=new CommentData();
				if(UserCenter.GetInstance(CommentActivity.this).GetUserData().IsLoGin()){
					name=UserCenter.GetInstance(CommentActivity.this).GetUserData().GetName();
					pic=UserCenter.GetInstance(CommentActivity.this).GetUserData().GetPicUrl();
				}
				data.setComment_msg(content);
				data.setUser_nickname(name);
				data.setUser_pic(pic);
				data.setComment_time("");
				// Added at the head so it shows at the top once the adapter is notified.
				CommentManage.GetInstance().getArrayList().addFirst(data);
				InitAdapter();
				et_content.setText("");
				// Remembered for the duplicate check before content is cleared.
				secondComment=content;
				content="";
				IsVisibileView();
			}else{
				KPhoneTools.GetInstance().ShowToastCENTER(CommentActivity.this, "评论失败");
			}
		};
	};
	
	@Override
	public void onResume() {
		// Reports the page to the statistics service before the base class resumes.
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	public void MyResume(Context context) {
		super.MyResume(context);
	}

	@Override
	public void MyPause(Context context) {
		super.MyPause(context);
	}

}
