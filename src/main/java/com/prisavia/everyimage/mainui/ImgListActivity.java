/*
 * Shows one topic's pictures in a grid under a header, fetching more from the server as the user
 * scrolls. KCreate takes the topic id and list type from saved state or the launching intent, and
 * KInit clears the shared picture list, builds the views and asks for page zero. KSetGetData
 * parses each answer into the shared PicListData picked by the list type, and KGetDataCallBack
 * fires the load-done event whose listener calls InitAdapter to create or refresh the grid
 * adapter. Scrolling and the LoadNewDataList event both step request_num and call InitData,
 * guarded by m_bIsLoading, m_bIsLoadErr and m_bIsLoadingOver. Pull-to-refresh and the sort popup
 * reset the counter and the list before reloading.
 */
package com.prisavia.everyimage.mainui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.PicItemData;
import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.SevaPicState;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.PicBagHotManage;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.manage.UserInfoManage;
import com.prisavia.everyimage.other.SeeImgModelActivity;
import com.prisavia.everyimage.stickygridheaders.StickyGridHeadersGridView;
import com.prisavia.everyimage.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.prisavia.everyimage.uitools.ActionItem;
import com.prisavia.everyimage.uitools.ImageListTitlePopup;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.SelectableRoundedImageView;
import com.prisavia.haoduo.mvp.upload.ActivityUploadPics;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.prisavia.everyimage.user.otheruserinfo.OtherUserInfoActivity;
import com.prisavia.everyimg.event.ClickHotEvent;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.ImgListListener;
import com.prisavia.everyimg.event.LoadNewDataList;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

/**
 * 对应数据对象：PicItemData        item_img
 * 我的订阅主题
 */
@SuppressLint("NewApi")
public class ImgListActivity extends MyActivity implements View.OnClickListener{
	/**
	 * Kept as a field so the anonymous listeners and inner classes below can pass the activity as
	 * a Context without qualifying this.
	 */
	private Context mContext = this;

	/**
	 * Request code for the reading-mode picker; its result is handled in onActivityResult, which
	 * then opens the viewer at m_nCurPos.
	 */
	private static final int SELCONNENTTYPE = 11;
	/**
	 * Used both as a request code and as a result code: any child that finishes with it makes
	 * onActivityResult set the same result and finish, so the whole chain of screens closes.
	 */
	private static final int OTHERUSERTYPE = 12;
	/**
	 * Result set when leaving by the back key or the back button.
	 */
	private static final int ONOTHERUSERTYPE = 13;
	
	//图片列表adpart
	private StickyGridHeadersGridView gv_imglist = null;//图片列表
	//加载更多view
	private RelativeLayout rl_listloading = null;//加载更多
	
	/**
	 * Zero makes ShowLoadIngR run at once; the hide runnables add 800 or 5000 ms to it.
	 */
	private final int LOADINGDELYTIME = 0;//延迟加载
	
	/**
	 * Set from each parsed answer; zero tells onScroll and OnLoadNewDataList that no further page
	 * exists and the end row should show.
	 */
	private int m_nAllPageNum = 0;//服务器页面数量
	
	private ImgListAdpart imglistadpart = null;
	
	private ImageListTitlePopup imageListTitlePopup;
	
	
	/**
	 * Page index sent to the server as an offset of request_num * 20, so request_num 3 asks for
	 * items from 60.
	 */
	private int request_num = 0;//请求页数
	
	//延迟加载handler
	private Handler m_oLoadHandler = new Handler();
	
	/**
	 * Set once the end row has been posted, so scrolling past the end posts it only once; refresh
	 * and a sort change clear it.
	 */
	private Boolean m_bIsLoadingOver = false;	//是否加载完全 
	
	//是否加载中
	private Boolean m_bIsLoading = false;//
	private Boolean m_bIsLoadErr = false;// a failed page waits for the user's next scroll
	
	//评论
	private Button btn_sub = null;//
	/**
	 * "1" asks to subscribe and "2" to cancel; SubPicGather picks it from the current collect flag
	 * and the runnable applies the same value with SetIsCollect.
	 */
	private String m_sSubType = "";//订阅主题类型
	
	//管理offical
	private SelectableRoundedImageView iv_managehead = null;
	
	//管理按钮
	private RelativeLayout relative_managehead = null;
	private RelativeLayout rl_topClick;
	private RelativeLayout relative_bang;
	private RelativeLayout relative_upload;
	private RelativeLayout relative_dingyue;
	
	/**
	 * Replaced in KCreate by the logged-in user's id or by the saved value, and sent with every
	 * list request.
	 */
	private String m_sUserID = "0";
	
	private String m_sPicBagID = "";
	
	/**
	 * Read from the setup file: empty means no mode has been chosen yet, "1" opens
	 * BrowseModeContextActivity, any other value opens ChoresContentActivity.
	 */
	private String m_sReadingStyle = "";
	
	//主题数据
	private PicBagData m_oPicBagData = null;
	
	//navigatorbar
	private RelativeLayout relative_back;//返回按钮
	//主题列表类型
	private ShowPicBagListData m_oShowPicBagType;

	private ImageView iv_uploadimg = null;
	private ImageView iv_sub = null;
	private TextView tv_sub = null;
	private String title_name;
	
	private SwipeRefreshLayout wipeRefreshLayout;
	
	private TextView tv_select = null;//选项
	private ImageView iv_arrows = null;//小箭头
	/**
	 * Sort code sent with each list request: "1" for the heat label, "2" for the time label, "3"
	 * for the third label.
	 */
	private String initDbType = "1";//排序方式
	/**
	 * Label of the sort now in use; picking the same label again in the popup only shows a toast.
	 */
	private String clickContent = "热度排序";//选项文本
	/**
	 * While true, the next ShowLoadIngR keeps the bottom loading row hidden, so the first page and
	 * a refreshed first page show no row; ShowLoadIngR then sets it to false for later pages.
	 */
	private boolean downView = true;
	
	/**
	 * On recreation the topic id, user id and list type come from the keys written by
	 * onSaveInstanceState; otherwise from the "picbagid" and "picbagtype" extras and the logged-in
	 * user. The normal list and the hot list are emptied and the topic id is handed to
	 * SevaPicState before the base class setup runs.
	 */
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_img_list);
		ExecuSystemBar(R.color.white);
		if(savedInstanceState != null){
			m_sPicBagID = savedInstanceState.getString("m_sPicBagID");
			m_sUserID = savedInstanceState.getString("m_sUserID");
			m_oShowPicBagType = (ShowPicBagListData) savedInstanceState.getSerializable("picbagtype");
		}else{
			Intent intent = getIntent();
			m_sPicBagID = intent.getStringExtra("picbagid");
			m_oShowPicBagType = (ShowPicBagListData) intent.getSerializableExtra("picbagtype");
			m_sUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
		}
		
		// Must follow the branch above, since the lookup needs both the list type and the topic
		// id; it may leave the topic null, which GetPicBagData later replaces with a blank topic.
		SetPicBagData();
		
		//清空列表
		PicShowListManage.GetInstance().GetPicListData(ShowListType.NOMAL).Clean();
		// The NOMAL list is emptied here whatever the list type; KInit empties the list that
		// matches the type.
		PicBagHotManage.GetInstance().Clear();
		SevaPicState.GetInstance().SetPicBagID(m_sPicBagID);
		
		super.KCreate(savedInstanceState, 3);
	}
	
	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}
	
	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}

	public void SetPicBagData(){
		// Unlike GetPicBagData, this stores whatever the lookup returns, including null.
		m_oPicBagData = PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).GetPicDataForItemID(m_sPicBagID);
	}
	
	/**
	 * Fills the cached topic lazily from the shared list manager; a topic that list does not hold
	 * (as after the process is recreated, when the list is empty) is a blank one with this id,
	 * which the page's answer fills in.
	 */
	public PicBagData GetPicBagData(){
		if(m_oPicBagData == null){
			m_oPicBagData = PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).GetPicDataForItemID(m_sPicBagID);
			if(m_oPicBagData == null){
				m_oPicBagData = new PicBagData();
				m_oPicBagData.SetID(m_sPicBagID);
			}
		}
		return m_oPicBagData;
	}
	
	public PicListData GetPicListData(){
		// Own subscriptions and own topics read the MYUSER list, other users' subscriptions and
		// topics read OTHERUSER, and every other type, a null one included, reads NOMAL.
		if(m_oShowPicBagType == ShowPicBagListData.MYSUB || m_oShowPicBagType == ShowPicBagListData.MYUSERPICBAG){
			return PicShowListManage.GetInstance().GetPicListData(ShowListType.MYUSER);
		}else if(m_oShowPicBagType == ShowPicBagListData.OTHERSUB || m_oShowPicBagType == ShowPicBagListData.OTHERUSERPICBAG){
			return PicShowListManage.GetInstance().GetPicListData(ShowListType.OTHERUSER);
		}
		return PicShowListManage.GetInstance().GetPicListData(ShowListType.NOMAL);
	}
	
	
	/**
	 * Uses the same type-to-list mapping as GetPicListData; the two must change together or a
	 * refresh would clear a different list than the grid shows.
	 */
	public void clearPisListData() {
			if(m_oShowPicBagType == ShowPicBagListData.MYSUB || m_oShowPicBagType == ShowPicBagListData.MYUSERPICBAG){
				PicShowListManage.GetInstance().GetPicListData(ShowListType.MYUSER).Clean();			
			}else if(m_oShowPicBagType == ShowPicBagListData.OTHERSUB || m_oShowPicBagType == ShowPicBagListData.OTHERUSERPICBAG){
				PicShowListManage.GetInstance().GetPicListData(ShowListType.OTHERUSER).Clean();
			}else{
				PicShowListManage.GetInstance().GetPicListData(ShowListType.NOMAL).Clean();
			}
	}
	
	@Override
	public void KInit() {
		//清空列表
		GetPicListData().Clean();
		// Starting at page zero makes the first request ask for offset 0; InitView runs before
		// InitData because the loading runnables and the adapter use the views it finds.
		request_num = 0;
		InitView();
		InitData(initDbType);
		InitEvent();
		super.KInit();
	}
	
	public void InitEvent(){
		// Listeners receive a topic id, and each branch acts only when it equals this page's id,
		// so events meant for other topics are ignored.
		EventManage.GetInstance().SetLoadNewDataListEvent(new LoadNewDataList() {
			
			@Override
			public void OnLoadNewDataListOK(String picbagid) {
				if(picbagid.equals(m_sPicBagID)){
					InitAdapter();
				}
			}
			
			@Override
			public void OnLoadNewDataList(String picbagid) {
				// Another screen asks for more pictures of this topic; it follows the same
				// end-or-next-page rule as onScroll but needs an adapter, skips the error flag,
				// and does nothing while offline.
				if(picbagid.equals(m_sPicBagID)){
					if(imglistadpart != null && m_bIsLoading == false){
						if(m_nAllPageNum == 0 || m_bIsLoadingOver == true){
							 if(m_bIsLoadingOver == false){
								 m_bIsLoadingOver = true;
								 m_oLoadHandler.post(ShowLoadIngOverR);
							 }
						}else if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
							request_num = request_num + 1;
							//联网加载新的数据
							InitData(initDbType);							
						}
					}
				}
			}
		});
	}
	
	
	/**
	 * Position remembered while the reading-mode picker is open, so onActivityResult can open the
	 * viewer at the picture that was tapped.
	 */
	int m_nCurPos = 0;
	/**
	 * 设置跳转模式
	 * @param pos
	 */
	private void SetReadingStyle(int pos){
		//首先判断是否选择过阅读方式，如果没选择过就选择阅读方式。
		m_sReadingStyle = KFileTools.GetInstance().ReadTxtForFile(PhoneAttribute.GetInstance().GetSetUpFile(), PhoneAttribute.GetInstance().GetIsFullScreenTxt());
		// An empty setting sends the user to the picker first; the tapped position waits in
		// m_nCurPos until the picker returns.
		if(m_sReadingStyle.equals("")){
			//选择阅读方式
			m_nCurPos = pos;
			Intent intent = new Intent(mContext,SeeImgModelActivity.class);
			startActivityForResult(intent,SELCONNENTTYPE);
		}else{
			//直接跳转
			Intent intent ;
			if(m_sReadingStyle.equals("1")){
				//浏览模式
				intent = new Intent(mContext,BrowseModeContextActivity.class);
			}else{
				//大图模式
				intent = new Intent(mContext,ChoresContentActivity.class);
				
			}
			intent.putExtra("pos",pos);
			intent.putExtra("type", "1");
			// For own and other users' lists the viewer is started for a result with
			// OTHERUSERTYPE, so when it finishes with that code this page closes as well; the
			// normal list starts it plainly.
			if(m_oShowPicBagType == ShowPicBagListData.MYSUB || m_oShowPicBagType == ShowPicBagListData.MYUSERPICBAG){
				intent.putExtra("toppic_id",m_sPicBagID);
				intent.putExtra("pictype", ShowListType.MYUSER);
				startActivityForResult(intent,OTHERUSERTYPE);
			}else if(m_oShowPicBagType == ShowPicBagListData.OTHERSUB || m_oShowPicBagType == ShowPicBagListData.OTHERUSERPICBAG){
				intent.putExtra("toppic_id",m_sPicBagID);
				intent.putExtra("pictype", ShowListType.OTHERUSER);
				startActivityForResult(intent,OTHERUSERTYPE);				
			}else{
				intent.putExtra("pictype", ShowListType.NOMAL);
				intent.putExtra("toppic_id",m_sPicBagID);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * The first call creates the adapter and attaches it, and the adapter's constructor registers
	 * itself as the grid's scroll listener; later calls only ask the grid to rebind. gv_imglist
	 * must already be set by InitView.
	 */
	private void InitAdapter(){
				
		if(imglistadpart == null){
			imglistadpart = new ImgListAdpart();
			gv_imglist.setAdapter(imglistadpart);
		}else{
			try{
				imglistadpart.notifyDataSetChanged();
			}catch(Exception e){
				
			}
		}
	}
	
	private void  InitView(){
		gv_imglist = (StickyGridHeadersGridView) findViewById(R.id.gv_imglist);
		// Headers scroll away with the grid instead of staying pinned at the top.
		gv_imglist.setAreHeadersSticky(false);
		//返回
		relative_back = (RelativeLayout)findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		//评论
		btn_sub = (Button) findViewById(R.id.btn_sub);
		btn_sub.setOnClickListener(this);
		//加载更多
		rl_listloading = (RelativeLayout) findViewById(R.id.rl_listloading);
		// The bottom row stays hidden until a load posts ShowLoadIngR or the end row is posted.
		rl_listloading.setVisibility(View.GONE);
		
		//管理员
		iv_managehead = (SelectableRoundedImageView) findViewById(R.id.iv_managehead);
		relative_managehead = (RelativeLayout) findViewById(R.id.relative_managehead);
		relative_managehead.setOnClickListener(this);
		
		//上传按钮
		iv_uploadimg = (ImageView) findViewById(R.id.iv_uploadimg);
		iv_uploadimg.setOnClickListener(this);
		
    	//标题的头跟顶部头
    	rl_topClick = (RelativeLayout) findViewById(R.id.rl_topClick);
    	rl_topClick.setOnClickListener(this);
		tv_select = (TextView)findViewById(R.id.tv_select);
		// The plain float overload of setTextSize uses scaled pixels, so this is 16sp.
		tv_select.setTextSize(16); 
		tv_select.setOnClickListener(this);
		iv_arrows = (ImageView) findViewById(R.id.iv_arrows);
		iv_arrows.setOnClickListener(this);
		tv_select.setVisibility(View.VISIBLE);
		iv_arrows.setVisibility(View.VISIBLE);
    	
		wipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
		
		// The title is replaced only when the topic has a non-empty name; a topic the list does
		// not hold has none, so the title is left as it is.
		try {
			if (GetPicBagData().GetName() != null && !GetPicBagData().GetName().equals("")) {
				title_name = GetPicBagData().GetName();
				tv_select.setText(title_name);
			}
		} catch (NullPointerException e) { 
			tv_select.setText(title_name);
		}
		
		// 实例化标题栏弹窗
		imageListTitlePopup = new ImageListTitlePopup(this, -1, -1);
		IsIpPicGather();
		// 给标题栏弹窗添加子类
		actionItem_one();
		popuWindowDismiss();
		topOnclickListener();
		ReferchLoader();

	}

	/**
	 * After a pull the spinner runs for 2000 ms, then the list for this type is cleared and page
	 * zero is asked again with the current sort; downView is set so that reload shows no bottom
	 * row.
	 */
	private void ReferchLoader() {
		/**
		 * 设置控件的颜色，会循环使用提供的颜色
		 */
		wipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light);

		/**
		 * 设置下拉监听
		 */
		wipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				wipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						//取消显示刷新状态
						wipeRefreshLayout.setRefreshing(false);
						
						//重新刷新数据 清除之前数据，从头开始
						downView = true;
						request_num = 0;
						m_bIsLoadingOver = false;
						clearPisListData();
						InitData(initDbType);
					}
				}, 2000);
			}
		});
	}
	/**
	 * top点击监听
	 */
	private  void topOnclickListener(){
		//设置点击事件的作用的目标View
		EventManage.GetInstance().SetImgListListenEvent(new ImgListListener() {
			
			@Override
			public void ImgListItem(int pos, String itemName, View view,
					ListView listview) {
				
				// Each label maps to a sort code: heat to "1", time to "2", any other label to
				// "3". Picking the label already in clickContent only shows a toast and returns
				// before anything is reset. For example, with heat active, picking time sets
				// initDbType "2", request_num 0, clears the list and reloads.
				if(itemName.equals("热度排序")){
					if(itemName.equals(clickContent)){
						//热度排序重复点击
						ShowToast();
						return;
					}
					request_num = 0;
					initDbType = "1";
				}else if(itemName.equals("时间排序")){
					if(itemName.equals(clickContent)){
						//时间排序重复点击
						ShowToast();
						return;
					}
					request_num = 0;
					initDbType = "2";
				}else{
					if(itemName.equals(clickContent)){
						//精度排序重复点击
						ShowToast();
						return;
					}
					request_num = 0;
					initDbType = "3";
				}
				
				// A failure while updating the popup shows a toast, but the reset and reload below
				// still run because they sit after the try block.
				try {
					//更新弹窗醒目item布局
					imageListTitlePopup.clearSelection(pos);
					imageListTitlePopup.adapter.notifyDataSetChanged();
					StartLoading();
				} catch (Exception e) {
					KPhoneTools.GetInstance().ShowToastCENTER(ImgListActivity.this,"排序刷新异常");
				}
				m_bIsLoadingOver = false;
				clearPisListData();
				InitData(initDbType);
				// Stored only after the reload starts, so the next pick is compared against this
				// label.
				clickContent = itemName;
			}
		});
	}
	
	private void ShowToast(){
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,"已是当前排序");
	}

	/**
	 * 菜单弹出消失，恢复箭头底部
	 */
	private void popuWindowDismiss() {
		imageListTitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@SuppressLint("NewApi")
			@Override
			public void onDismiss() {
				// Turns the arrow back after onClick flipped it to 180 degrees while the popup was
				// open.
				iv_arrows.setRotation(0);
			}
		});
	}

	
	/**
	 * 判断主题是否是需要投稿主题
	 */
	private void IsIpPicGather(){
		//有投稿的主题加上按钮
		try {
			// The upload button shows only for topics flagged by IsIP; a null topic field lands in
			// the catch and the button keeps its layout visibility.
			if(GetPicBagData().IsIP()){
				iv_uploadimg.setVisibility(View.VISIBLE);
			}else{
				iv_uploadimg.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			Log.i("好多动漫", "空指针");
		}

	}


	
	/**
	 * Runs after each answer from KGetDataCallBack; with no admin the head is hidden, otherwise
	 * the admin avatar is loaded from the user-head cache with the default head as placeholder.
	 */
	private void PicAdminUserState(){
		// A topic the list does not hold gets its admin from the page's answer, before this runs.
		if(!GetPicBagData().IsHaveAdminUser()){
			relative_managehead.setVisibility(View.GONE);
		}else{
			relative_managehead.setVisibility(View.VISIBLE);
			PhoneAttribute.GetInstance().disPlayImage(mContext, GetPicBagData().GetToPicAdminUserPicUrl(),
					iv_managehead, PhoneAttribute.GetInstance().GetUserHeadCacheFile(), R.drawable.userhead,
					new KImgMemoryTools.BitMapProssesListener() {
	
						@Override
						public void OnStart() {
	
						}
	
						@Override
						public void OnProsses(int current_pos, int max) {
	
						}
	
						@Override
						public void OnErr() {
	
						}
	
						@Override
						public void OnComplete(ImageView iv, Bitmap bp,
								TextView tv) {
							if (iv != null && bp != null) {
								iv.setImageBitmap(bp);
							}
						}
					});
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {//activity被系统杀死前，存储重要的值，供恢复用
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("m_sUserID", m_sUserID);
		savedInstanceState.putString("m_sPicBagID", m_sPicBagID);
		savedInstanceState.putSerializable("picbagtype", m_oShowPicBagType);
	}
	
	/**
	 * The loading row is posted at once; online, the request is marked as running and sent with
	 * offset request_num * 20 and the sort code, so page 2 with sort "2" asks for items from 40
	 * sorted by time. Offline, the row is hidden after 800 ms and m_bIsLoading is left as it was.
	 */
	private void InitData(String type){
		m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
		if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
			//标记为正在加载
			m_bIsLoading = true;
			String uri = ReqHttpData.GetInstance().ReqPicListData(mContext, m_sPicBagID, m_sUserID,request_num * 20,type);
			Log.i("imglist---","imglist--链接获取输" + uri);
			KInitData(uri,1);
		}else{
			m_oLoadHandler.postDelayed(HideLoadIngR, LOADINGDELYTIME + 800);
		}
	}
	
	@Override
	public void KSetGetData(String httpCallBackStr) {
		// IO and server errors leave the page count unchanged; the page counter is stepped back,
		// the loading views hidden and m_bIsLoading cleared so that scrolling can ask again.
		if(!(httpCallBackStr.equals(KHttp.IOERR) || httpCallBackStr.equals(KHttp.SEVERERR))){
			// The parser fills both the topic and the list chosen by the list type and returns the
			// page count used by the end-of-list checks.
			m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalPicListCallBack2(httpCallBackStr,GetPicBagData(),GetPicListData());
			m_bIsLoading = false;
			stopProgressDialog();
			super.KSetGetData(httpCallBackStr);
		}else{
			// Stepping back lets the next scroll ask for the same page again: a failed page 2
			// drops request_num to 1, and the next onScroll raises it to 2. A failed page zero
			// stays at 0.
			if(request_num > 0) request_num--;
			m_bIsLoadErr = true;
			m_bIsLoading = false;
			stopProgressDialog();
			m_oLoadHandler.post(HideLoadIngR);
		}
	}
	
	/**
	 * 联网完成
	 */
	public void KGetDataCallBack() {
		// Fires the load-done event with this topic id; the listener set in InitEvent then calls
		// InitAdapter so the grid shows the new items.
		EventManage.GetInstance().GetLoadNewDataListOKEvent(m_sPicBagID);
		//隐藏loading布局
		m_oLoadHandler.postDelayed(HideLoadIngR, LOADINGDELYTIME + 800);
		PicAdminUserState();
		super.KGetDataCallBack();
	}

	@Override
	public void onBackPressed() {
		// Clearing the load-done event first keeps it from reaching this page after it finishes.
		EventManage.GetInstance().ClearLoadNewDataListOKEvent();
		setResult(ONOTHERUSERTYPE);
		finish();
		super.onBackPressed();
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			EventManage.GetInstance().ClearLoadNewDataListOKEvent();
			setResult(ONOTHERUSERTYPE);
			finish();
			break;
		case R.id.btn_sub:
			Intent sub_intent = new Intent(this,CommentActivity.class);
			sub_intent.putExtra("m_sPicComment", false);
			sub_intent.putExtra("pic_id", "0");
			sub_intent.putExtra("top_id", m_sPicBagID);
			startActivity(sub_intent);
			break;
		case R.id.relative_managehead:
			// Tapping one's own admin head does nothing. From other users' lists the admin id is
			// stored in the shared other-user data and this page finishes with OTHERUSERTYPE, so
			// the caller receives it; other lists open the admin's profile page.
			if(GetPicListData().IsMe(mContext, GetPicBagData().GetToPicAdminUserId())){

			}else{
				if(m_oShowPicBagType.equals(ShowPicBagListData.OTHERSUB) || m_oShowPicBagType.equals(ShowPicBagListData.OTHERUSERPICBAG)){
					UserInfoManage.GetInstance().GetOtherUserdData().SetID(GetPicBagData().GetToPicAdminUserId());
					setResult(OTHERUSERTYPE);
					finish();
				}else{
					Intent otherintent = new Intent(mContext, OtherUserInfoActivity.class);
					otherintent.putExtra("uid", GetPicBagData().GetToPicAdminUserId());
					startActivity(otherintent);
				}
			}
			break;
		case R.id.iv_uploadimg:
			// The menu shows itself from its constructor, so no reference to it is kept.
			new PopUpWindowsMenu(mContext, iv_uploadimg);
			break;
		case R.id.relative_manage_rule:
			StatService.onEvent(mContext, "ip_topic_rank_click", GetPicBagData().GetName()); 
			Intent hotintent = new Intent(mContext, AdminHotListActivity.class);
			hotintent.putExtra("Channelid", m_sPicBagID);
			hotintent.putExtra("picbagtype", m_oShowPicBagType);
			startActivityForResult(hotintent,OTHERUSERTYPE);
			break;
		case R.id.tv_select:
		case R.id.iv_arrows:
		case R.id.rl_topClick:
			// The arrow stays flipped while the popup is open; the dismiss listener turns it back.
			iv_arrows.setRotation(180);
			imageListTitlePopup.show(v);
			break;
		default:
			break;
		}
	}
	


	/**
	 * Builds and shows a focusable popup below the anchor with three square tiles for ranking,
	 * upload and subscription. It writes the activity's tv_sub, iv_sub and tile fields, and its
	 * own SubPicGatherR updates those after a subscription change.
	 */
	public class PopUpWindowsMenu extends PopupWindow implements View.OnClickListener{
		private Handler handler = new Handler();
		
		public PopUpWindowsMenu(Context mContext,View parent) {
			super(mContext);
			View view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.photo_item_popupwindows_menu, null); 
        	if(view != null){
                this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT-parent.getHeight());
                // A background drawable is set so that the outside-touchable setting takes effect
                // and a touch outside closes the popup.
                this.setBackgroundDrawable(new BitmapDrawable());
                 
                this.setFocusable(true);
                this.setOutsideTouchable(true);
                this.setContentView(view);
                this.showAsDropDown(parent,0,0); 
                this.update();
                InitView(view,mContext);
                RelativeLayout relative_ontouch = (RelativeLayout) view.findViewById(R.id.relative_ontouch);
                // A touch on the overlay area dismisses the menu; returning false lets the touch
                // continue to other handlers.
                relative_ontouch.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						dismiss();
						return false;
					}
				});
        	}
		}
		
		private void InitView(View view ,Context mContext){
			// Each tile is a third of the screen width less one pixel, so a 1080 px wide screen
			// gives 359 px tiles.
			int win_wh = PhoneAttribute.GetInstance().GetScWidth(mContext) / 3 - 1;
			tv_sub = (TextView) view.findViewById(R.id.tv_dingyue);
			
			relative_bang = (RelativeLayout)view.findViewById(R.id.relative_bang);
			relative_upload = (RelativeLayout)view.findViewById(R.id.relative_upload);
			relative_dingyue = (RelativeLayout)view.findViewById(R.id.relative_dingyue);
			iv_sub = (ImageView)view.findViewById(R.id.iv_dingyue);
			relative_bang.setOnClickListener(this);
			relative_dingyue.setOnClickListener(this);
			relative_upload.setOnClickListener(this);
			
			PhoneAttribute.GetInstance().SetViewWH(relative_bang, win_wh, win_wh);
			PhoneAttribute.GetInstance().SetViewWH(relative_upload, win_wh, win_wh);
			PhoneAttribute.GetInstance().SetViewWH(relative_dingyue, win_wh, win_wh);


			SubPicGatherType(tv_sub);
		}
		
		private void SubPicGatherType(TextView tv_sub){
			// The icon and label match the topic's current collect flag at the moment the menu
			// opens.
			if(GetPicBagData().GetIsCollect()){
				iv_sub.setBackgroundResource(R.drawable.mysub_two_icon);
				tv_sub.setText("已订阅");
			}else{
				iv_sub.setBackgroundResource(R.drawable.mysub_one_icon);
				tv_sub.setText("未订阅");
			}
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relative_bang:
				StatService.onEvent(mContext, "ip_topic_rank_click", GetPicBagData().GetName()); 
				Intent hotintent = new Intent(mContext, AdminHotListActivity.class);
				hotintent.putExtra("Channelid", m_sPicBagID);
				hotintent.putExtra("picbagtype", m_oShowPicBagType);
				startActivityForResult(hotintent,OTHERUSERTYPE);
				break;
				case R.id.relative_upload:
					// Uploading needs a logged-in user; otherwise the login screen opens instead.
					if(!UserCenter.GetInstance(mContext).GetUserData().IsLoGin()){
						Intent intent = new Intent(mContext, UserLoginActivity.class);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, ActivityUploadPics.class);
						intent.putExtra("typeid", m_sPicBagID);
						intent.putExtra("picbagtype", m_oShowPicBagType);
						mContext.startActivity(intent);
					}
					break;
				case R.id.relative_dingyue:
					SubPicGather();						
					break;
					
				default:
					break;
			}
		}
		
		
		/**
		 * 订阅主题
		 */
		private void SubPicGather(){
			// Without a network it only shows a toast; without login it opens the login screen.
			// Otherwise the request runs on a new thread and the result step is posted to
			// m_oLoadHandler, which was built on the activity's thread, so the views are changed
			// there.
			if(!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
				return;
			}else{
				if(!UserCenter.GetInstance(mContext).GetUserData().IsLoGin()){
					Intent intent = new Intent(mContext,UserLoginActivity.class);
					startActivity(intent);
				}else{
					if(!GetPicBagData().GetIsCollect()){
						m_sSubType = "1";
					}else if(GetPicBagData().GetIsCollect()){
						m_sSubType = "2";
					}
					new Thread(){
						public void run() {
							ReqHttpData.GetInstance().ReqSubPicGatherListData(mContext, GetPicBagData().GetID(), m_sSubType);
							// Inside this class the name resolves to the menu's own SubPicGatherR,
							// not the activity's, so the menu's icon and label are the ones
							// updated.
							m_oLoadHandler.postDelayed(SubPicGatherR,0);	
						};
					}.start();
					
				}
			}
		}
		/**
		 * Applies m_sSubType to the topic, then adds the topic to or removes it from the MYSUB
		 * list, records a StatService event, updates the menu's icon and label, and sends
		 * subscription event 2.
		 */
		Runnable SubPicGatherR = new Runnable() {
			@Override
			public void run() {
				GetPicBagData().SetIsCollect(m_sSubType);
				if(GetPicBagData().GetIsCollect()){
					StatService.onEvent(mContext, "topic_collect_click", GetPicBagData().GetName());
					iv_sub.setBackgroundResource(R.drawable.mysub_two_icon);
					tv_sub.setText("已订阅");
					PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYSUB).AddList(GetPicBagData());
					EventManage.GetInstance().GetSubEvent(2);
				}else{
					StatService.onEvent(mContext, "topic_collect_cancel_click", GetPicBagData().GetName());
					iv_sub.setBackgroundResource(R.drawable.mysub_one_icon);
					tv_sub.setText("未订阅");
					PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYSUB).Remove(GetPicBagData());
					EventManage.GetInstance().GetSubEvent(2);
				}
			}
		};
		
	}


	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result of OTHERUSERTYPE from any child is passed on and this page closes; otherwise
		// only the reading-mode picker's result is handled.
		if(resultCode == OTHERUSERTYPE){
			setResult(OTHERUSERTYPE);
			finish();
		}else{
			switch (requestCode) {
			case SELCONNENTTYPE:
				// The picker has stored its choice in the setup file, so the mode is read again
				// here before opening the viewer.
				m_sReadingStyle = KFileTools.GetInstance().ReadTxtForFile(PhoneAttribute.GetInstance().GetSetUpFile(), PhoneAttribute.GetInstance().GetIsFullScreenTxt());
				//直接跳转
				Intent intent ;
				if(m_sReadingStyle.equals("1")){
					//浏览模式
					intent = new Intent(mContext,BrowseModeContextActivity.class);
				}else{
					//大图模式
					 intent = new Intent(mContext,ChoresContentActivity.class);
					
				}
				
				intent.putExtra("pos",m_nCurPos);
				intent.putExtra("type", "1");
				if(m_oShowPicBagType == ShowPicBagListData.MYSUB || m_oShowPicBagType == ShowPicBagListData.MYUSERPICBAG){
					intent.putExtra("pictype", ShowListType.MYUSER);
					startActivityForResult(intent,OTHERUSERTYPE);
				}else if(m_oShowPicBagType == ShowPicBagListData.OTHERSUB || m_oShowPicBagType == ShowPicBagListData.OTHERUSERPICBAG){
					intent.putExtra("pictype", ShowListType.OTHERUSER);//其他人的主题
					startActivityForResult(intent,OTHERUSERTYPE);
					return;
				}else{
					intent.putExtra("pictype", ShowListType.NOMAL);
					startActivity(intent);
				}
				break;
	
			default:
				break;
			}
		}
	}
	private void actionItem_one() {
		// The order of these three labels sets the positions the popup passes back with each pick.
		imageListTitlePopup.addAction(new ActionItem(this, "热度排序", R.drawable.appicon));
		imageListTitlePopup.addAction(new ActionItem(this, "时间排序", R.drawable.appicon));
		imageListTitlePopup.addAction(new ActionItem(this, "精度排序", R.drawable.appicon));
	}
	
	
	/**
	 * 显示加载中
	 */
	Runnable ShowLoadIngR = new Runnable() {

		@Override
		public void run() {
			// Shows the "adding" text; the row becomes visible only for loads after the first one,
			// and downView is set false afterwards.
			if (rl_listloading != null) {
				TextView tv_textloading = (TextView) rl_listloading.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(R.string.adding));
				if(downView){
					rl_listloading.setVisibility(View.GONE);
				} else {
					rl_listloading.setVisibility(View.VISIBLE);
				}
				
			}
			downView = false;
		}
	};
	
	/**
	 * 取消加载命令
	 */
	Runnable HideLoadIngR = new Runnable() {

		@Override
		public void run() {
			if (rl_listloading != null) {
				rl_listloading.setVisibility(View.GONE);
			}
		}
	};
	
	
	/**
	 * 加载完成
	 */
	Runnable ShowLoadIngOverR = new Runnable() {
		
		@Override
		public void run() {
			// Shows the finished text and hides the row again after 5000 ms.
			if(rl_listloading != null){
				TextView tv_textloading = (TextView)rl_listloading.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(R.string.load_finished));
				rl_listloading.setVisibility(View.VISIBLE);
				m_oLoadHandler.postDelayed(HideLoadIngR, LOADINGDELYTIME + 5000);
			}
		}
	};
	
	/**
	 * 订阅状态更新
	 */
	Runnable SubPicGatherR = new Runnable() {
		@Override
		public void run() {
			// Same flow as the menu's runnable, except that it changes btn_sub's background and
			// shows a toast instead of changing the menu's icon and label.
			GetPicBagData().SetIsCollect(m_sSubType);
			if(GetPicBagData().GetIsCollect()){
				StatService.onEvent(mContext, "topic_collect_click", GetPicBagData().GetName());
				btn_sub.setBackgroundResource(R.drawable.sub_two_icon);
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "已订阅");
				PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYSUB).AddList(GetPicBagData());
				EventManage.GetInstance().GetSubEvent(2);
			}else{
				StatService.onEvent(mContext, "topic_collect_cancel_click", GetPicBagData().GetName());
				btn_sub.setBackgroundResource(R.drawable.sub_one_icon);
				PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYSUB).Remove(GetPicBagData());
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "已取消订阅");
				EventManage.GetInstance().GetSubEvent(2);
			}
		}
	};
	
	/**
	 * 图片列表适配器
	 */
	public class ImgListAdpart extends BaseAdapter implements StickyGridHeadersSimpleAdapter, View.OnClickListener,AbsListView.OnScrollListener{
		/**
		 * The single header view, built on the first call to getHeaderView and returned on every
		 * later call.
		 */
		View view;
		private int imgWH = 0;
		public ImgListAdpart(){
			gv_imglist.setOnScrollListener(this);
			// Each picture is a square half the screen width, so a 1080 px screen gives 540 px
			// images.
			imgWH = PhoneAttribute.GetInstance().GetScWidth(mContext)/2;
		}

		@Override
		public int getCount() {
			// The count follows the shared list for this type, so clearing that list empties the
			// grid on the next rebind.
			return GetPicListData().DataListSize();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; getView reads the picture data from the shared list by
			// position instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			int pos = position;
			PicItemData data = GetPicListData().DataForItemPos(position);
			
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
				viewholder = new ViewHolder();
				convertView.setTag(viewholder);
			}else{
				viewholder = (ViewHolder)convertView.getTag();
			}
			//设置位置属性
			viewholder.pos = pos;
			//图片
			viewholder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(viewholder.iv_img, imgWH, imgWH);
			//名称
			viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewholder.tv_name.setVisibility(View.GONE);
			 	PhoneAttribute.GetInstance().disPlayImage(mContext, data.GetSPicUrl(),
							viewholder.iv_img, PhoneAttribute.GetInstance().GetListFile(),
							R.drawable.appicon_pg,
							new KImgMemoryTools.BitMapProssesListener() {
			
								@Override
								public void OnStart() {
			
								}
			
								@Override
								public void OnProsses(int current_pos, int max) {
			
								}
			
								@Override
								public void OnErr() {
			
								}
			
								@Override
								public void OnComplete(ImageView iv, Bitmap bp,
										TextView tv) {
									if (iv != null && bp != null) {
										iv.setImageBitmap(bp);
									}
								}
							});
			 	
			 	convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ViewHolder vh = (ViewHolder)v.getTag();
						SetReadingStyle(vh.pos);
					}
				});
			return convertView;
		}

		@Override
		public void onClick(View v) {
			
		}

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
			// The header is built only when no view is passed in; later calls return the stored
			// view. Building it registers a ClickHotEvent listener that updates the topic's like
			// count, rewrites the label and refreshes the grid.
			if(convertView == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.item_imglist_head, null);
				view.setTag(Integer.valueOf(position));
				
				EventManage.GetInstance().SetClickHotEvent(new ClickHotEvent() {
					
					@Override
					public void OnClickHotEvent() {
						GetPicBagData().SetPicBagClickHot();
						if(holdview.tv_linknum != null && holdview.live_view != null){
							holdview.tv_linknum.setText("赞：" + GetPicBagData().GetHot());
						}
						InitAdapter();
					}
				});
				
				holdview.hsc_view = (HorizontalScrollView) view.findViewById(R.id.hsc_view);
				holdview.live_view = (LinearLayout) view.findViewById(R.id.live_view);
				holdview.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
				holdview.tv_desc.setText(GetPicBagData().GetDesc());
				// The horizontal strip of user heads is hidden; AddHead is what fills live_view.
				holdview.hsc_view.setVisibility(View.GONE);
				
				KImgMemoryTools.BitMapProssesListener event = new KImgMemoryTools.BitMapProssesListener() {
					
					@Override
					public void OnStart() {
						
					}
					
					@Override
					public void OnProsses(int current_pos, int max) {
						
					}
					
					@Override
					public void OnErr() {
						
					}
					
					@Override
					public void OnComplete(ImageView iv, Bitmap bp, TextView tv) {
						if (iv != null && bp != null) {
							iv.setImageBitmap(bp);
						}
						// After the header image loads, the grid is refreshed so its layout
						// accounts for the image.
						InitAdapter();
					}
				};
				holdview.iv_img = (ImageView) view.findViewById(R.id.iv_img);
				holdview.tv_linknum = (TextView) view.findViewById(R.id.tv_linknum);
				// The header image is a square as wide as the screen.
				PhoneAttribute.GetInstance().SetViewWH(holdview.iv_img, PhoneAttribute.GetInstance().GetScWidth(mContext), PhoneAttribute.GetInstance().GetScWidth(mContext));
				holdview.tv_linknum.setText("赞：" + GetPicBagData().GetHot());

				PhoneAttribute.GetInstance().disPlayImage(mContext, GetPicBagData().GetPicGatherHeadUrl(), holdview.iv_img,
						PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg, event);
			}
			return view;
		}

		@Override
		public long getHeaderId(int position) {
			// Every position returns header id 1, so all pictures fall into one section under one
			// header.
			return 1;
		}
		
		
		/**
		 * Builds up to ten head slots, the last always showing the more icon. With 4 hot users
		 * size is 5: slots 0 to 3 show avatars and slot 4 the icon; with 15 users size is 10 and
		 * slot 9 is the icon. Only the last slot's click opens the hot-users page, found by
		 * comparing its tag with totalCount.
		 */
		private void AddHead(LinearLayout live_view){
			live_view.removeAllViews();
			int size = 10;
			if(PicBagHotManage.GetInstance().UserHouUserListSize()>10){
				size = 10;
			}else{
				size = PicBagHotManage.GetInstance().UserHouUserListSize() + 1;
			}
			for(int i = 0; i < size; i++){//显示10个
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_head, null);
				SelectableRoundedImageView iv_head = (SelectableRoundedImageView) view.findViewById(R.id.iv_head);
				int totalCount = size;
				if(totalCount == i+1){
					iv_head.setImageResource(R.drawable.more_piclisthot_icon);
				}else{
					PhoneAttribute.GetInstance().disPlayImage(mContext, PicBagHotManage.GetInstance().GetHouUserListForItem(i).GetPicUrl(),
							iv_head, PhoneAttribute.GetInstance().GetUserHeadCacheFile(), R.drawable.userhead,
							new KImgMemoryTools.BitMapProssesListener() {
								@Override
								public void OnStart() {
								}
		
								@Override
								public void OnProsses(int current_pos, int max) {
								}
		
								@Override
								public void OnErr() {
								}
		
								@Override
								public void OnComplete(ImageView iv, Bitmap bp,
										TextView tv) {
						
									if (iv != null && bp != null) {
										iv.setImageBitmap(bp);
									}
								}
							});
				}
				view.setTag(String.valueOf(i));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String tag = (String)v.getTag();
						if(totalCount == Integer.valueOf(tag)+1){
							StatService.onEvent(mContext, "more_hot_userlist_click", GetPicBagData().GetName()); 
							Intent intent = new Intent(mContext, PicBagGetHotActivity.class);
							intent.putExtra("picbagid", m_sPicBagID);
							startActivity(intent);
						}
					}
				});
				live_view.addView(view);
			}
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Offline, the loading flag is cleared so a later scroll can ask again once the
			// network is back.
			if(!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
				m_bIsLoading = false;
			}else{
				// Loads trigger when the last visible index reaches the item before the last one:
				// with 20 items, first 14 and 6 visible, 20 >= 19 starts the next request.
				if(m_bIsLoading == false && m_bIsLoadErr == false && (firstVisibleItem+visibleItemCount >= getCount() - 1)){
					
					// A page count of zero or an earlier end marks the list as finished; the end
					// row is posted only once because m_bIsLoadingOver is set before posting, until
					// a refresh or a sort change sets it back to false.
					if(m_nAllPageNum == 0 || m_bIsLoadingOver == true){
						 if(m_bIsLoadingOver == false){
							 m_bIsLoadingOver = true;
							 m_oLoadHandler.post(ShowLoadIngOverR);
						 }
					}else{
						// Moves to the next page; KSetGetData steps it back if that request fails.
						request_num = request_num + 1;
						//联网加载新的数据
						InitData(initDbType);
					}
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any change of scroll state clears the error flag, so a failed page is asked for
			// again on the user's next scroll.
			m_bIsLoadErr = false;
		}
		
		/**
		 * One shared holder for the single header view; the ClickHotEvent listener reads
		 * tv_linknum and live_view from it.
		 */
		HoldView holdview = new HoldView();
		public class HoldView{
			HorizontalScrollView hsc_view;
			LinearLayout live_view;
			TextView tv_desc;
			ImageView iv_img;
			TextView tv_linknum;
			int pos;
		}
		
		/**
		 * Holds the views of one grid cell and the position it was last bound to, read by the
		 * cell's click listener.
		 */
		class ViewHolder {

			ImageView iv_img;
			TextView tv_name;
			int pos;
		}
	}
}
