/*
 * Singleton hub that passes callback events from whoever calls a Get method to the listeners
 * earlier handed to the matching Set method. Each Get call runs its listeners synchronously on the
 * calling thread and passes its arguments through unchanged. Some kinds keep a list of listeners
 * and others a single slot, and none of these methods take a lock. The class also implements eight
 * of the callback interfaces with empty bodies.
 */
package com.prisavia.everyimg.event;

import android.view.View;
import android.widget.ListView;

import com.prisavia.everyimage.data.AppInfo;

import java.util.ArrayList;

public class EventManage implements SubLoadData, SubToPicBag, PicBagDelete,
        ChangeUserInfo, ExitLogin, ClickHotEvent,ChangePicListHead,SubPic{
	/**
	 * Shared instance, null until the first GetInstance call creates it; later calls return that
	 * same object.
	 */
	private static EventManage m_oInstance = null;
	/**
	 * List-backed kinds: Set appends without a duplicate check and Get calls every entry in
	 * registration order, so an object added twice is called twice.
	 */
	private ArrayList<SubLoadData> m_zSubEventArr = new ArrayList<SubLoadData>();
	private ArrayList<SubToPicBag> m_zSubToPicBagArr = new ArrayList<SubToPicBag>();
	private ArrayList<PicBagDelete> m_zPicBagDeleteArr = new ArrayList<PicBagDelete>();
	private ArrayList<ChangeUserInfo> m_zChangeUserInfoArr = new ArrayList<ChangeUserInfo>();
	private ArrayList<ExitLogin> m_zExitLoginArr = new ArrayList<ExitLogin>();
	
	//对象加载数据后的事件
	private ArrayList<LoadNewDataList> m_zLoadNewDataListArr = new ArrayList<LoadNewDataList>();
	
	public static EventManage GetInstance() {
		if (m_oInstance == null)
			m_oInstance = new EventManage();

		return m_oInstance;
	}
	
	private ArrayList<HomeSelItemListen> m_zHomeSelItemListenEventArr = new ArrayList<HomeSelItemListen>();
	private ArrayList<OnViewPageListener> m_zViewPageListener = new ArrayList<OnViewPageListener>();
	private ArrayList<TopTextListener> m_zTopText = new ArrayList<TopTextListener>();
	/**
	 * Public, unlike the other slots, so code can also assign or read it directly instead of going
	 * through SetImgListListenEvent.
	 */
	public ImgListListener m_zImgList = null;
	private ArrayList<DownLoadPhotoListener> m_zDownLoad = new ArrayList<DownLoadPhotoListener>();
	/**
	 * Single-slot kinds: a Set call overwrites the previous listener, null included, and the
	 * matching Get method does nothing while the slot is null.
	 */
	private WeiXinLogin m_oWeiXinLogin = null;
	private ClickHotEvent m_oClickHot = null;
	private ClickImmserion m_oClickImmserion = null;
	private OnItemClickEvent m_clickItem = null;
	private ClickTagEvent m_clickTag = null;
	private ChangeSaerchViewPageTitle m_oChangeSaerchViewPageTitle = null;
    private ArrayList<ChangePicListHead> m_zChangePicHeadListArr = new ArrayList<ChangePicListHead>();//改变图片列表Head
	private SubPic m_oSubPic = null;
	
	private UpLoadPicEvent loadPicEvent = null;

	/**
	 * Empty bodies: calling these on the manager itself has no effect and does not reach the
	 * registered listeners; only the Get methods do that.
	 */
	public void OnSubLoadData(int type) {

	}
	
	
	
	@Override
	    public void OnSubToPicBag(int type, int picbag_id) {

	}
	
	@Override
	    public void OnPicBagDelete(int type, int picbagid) {

	}
	
	@Override
	    public void OnChangeUserInfo() {

	}
	
	@Override
	    public void OnExitLogin() {

	}
	
	@Override
	    public void OnClickHotEvent() {

	}

	@Override
	public void OnChangePicListHead() {
		
	}
	
	@Override
	public void OnSubPic(String picbag_id){
		
	}
	
	
	//设置加载数据后的事件
	public void SetLoadNewDataListEvent(LoadNewDataList event){
		m_zLoadNewDataListArr.add(event);
	}
	
	//加载数据后调用此方法
	public void GetLoadNewDataListEvent(String picbagid){
		// Listeners must not add to or remove from this list inside the callback, because changing
		// an ArrayList during its for-each makes the loop throw ConcurrentModificationException.
		// The other for-each Get methods share this rule.
		for(LoadNewDataList event :m_zLoadNewDataListArr){
			event.OnLoadNewDataList(picbagid);
		}
	}
	
	//加载数据之后
	public void GetLoadNewDataListOKEvent(String picbagid){
		// This index loop rereads the size on each step, so a listener appended during the round
		// is called too; removing the current entry would make the next one be skipped.
		for(int i =0;i<m_zLoadNewDataListArr.size();i++){
			m_zLoadNewDataListArr.get(i).OnLoadNewDataListOK(picbagid);
		}
	}
	
	//清空数据加载之后的事件
	public void ClearLoadNewDataListOKEvent(){
		// Empties the list behind both the loading and OK callbacks, so neither Get method reaches
		// anyone until new listeners are set.
		m_zLoadNewDataListArr.clear();
	}

	
	
	public void SetSubEvent(SubLoadData event) {
		m_zSubEventArr.add(event);
	}

	public void GetSubEvent(int type) {
		for (SubLoadData event : m_zSubEventArr) {
			event.OnSubLoadData(type);
		}
	}

	public void SetSubToPicBagEvent(SubToPicBag event) {
		m_zSubToPicBagArr.add(event);
	}

	public void GetSubToPicBagEvent(int type, int picbag_id) {
		for (SubToPicBag event : m_zSubToPicBagArr) {
			event.OnSubToPicBag(type, picbag_id);
		}
	}

	public void SetPicBagDeleteEvent(PicBagDelete event) {
		m_zPicBagDeleteArr.add(event);
	}

	public void GetPicBagDeleteEvent(int type, int picbagid) {
		for (PicBagDelete event : m_zPicBagDeleteArr) {
			event.OnPicBagDelete(type, picbagid);
		}
	}

	/**
	 * Drops every PicBagDelete listener at once; the class has no method that removes just one.
	 */
	public void RemoveDelete() {
		m_zPicBagDeleteArr.clear();
	}

	public void GetChangeUserInfoEvent() {
		for (ChangeUserInfo event : m_zChangeUserInfoArr) {
			event.OnChangeUserInfo();
		}
	}

	public void SetChangeUserInfoEvent(ChangeUserInfo event) {
		m_zChangeUserInfoArr.add(event);
	}

	/**
	 * ArrayList.remove drops only the first equal entry, so a listener registered twice stays
	 * registered once.
	 */
	public void RemoveChangeUserInfoEvent(ChangeUserInfo event) {
		m_zChangeUserInfoArr.remove(event);
	}

	public void GetExitLoginEvent() {
		for (ExitLogin event : m_zExitLoginArr) {
			event.OnExitLogin();
		}
	}

	public void SetExitLoginEvent(ExitLogin event) {
		m_zExitLoginArr.add(event);
	}
	
	public void GetClickHotEvent(){
		if(m_oClickHot != null){
			m_oClickHot.OnClickHotEvent();
		}
	}
	public void SetClickHotEvent(ClickHotEvent event){
		m_oClickHot = event;
	}
	
	public void GetClickImmserionEvent(boolean bPrivate){
		if(m_oClickImmserion != null){
			m_oClickImmserion.OnClickImmserionEvent(bPrivate);
		}
	}
	public void SetClickImmserionEvent(ClickImmserion event){
		m_oClickImmserion = event;
	}
	
	public void GetClickTagEvent(String tag){
		if(m_clickTag != null){
			m_clickTag.ClickTagChange(tag);
		}
	}
	
	public void SetClickTagEvent(ClickTagEvent event){
		m_clickTag = event;
	}
	
	/**
	 * Hands the caller's list object and the position straight to the single item-click listener.
	 */
	public void GetOnItemClickEvent(ArrayList<AppInfo> listInfo, int position){
		if(m_clickItem != null){
			m_clickItem.OnItemListener(listInfo, position);
		}
	}
	
	public void SetOnItemClickEvent(OnItemClickEvent event){
		m_clickItem = event;
	}
	
	public void SetWeiXinLoginEvent(WeiXinLogin event){
		m_oWeiXinLogin = event;
	}
	
	public void GetWeiXinLoginEvent(int type){
		if(m_oWeiXinLogin != null){
			m_oWeiXinLogin.LogInState(type);
		}
	}
	
	public void SetChangePicListHeadEvent(ChangePicListHead event){
       m_zChangePicHeadListArr.add(event);		
	}
	
	public void GetChangePicListHeadEvent(){
		// This list only grows: no method in this class removes ChangePicListHead listeners.
		for(ChangePicListHead event : m_zChangePicHeadListArr){
			event.OnChangePicListHead();
		}
	}
	
	public void SetLoadPicEvent(UpLoadPicEvent event){
		loadPicEvent = event;
	}
	
	/**
	 * The int is forwarded as it is; nothing here checks its range before OnCompleteProess
	 * receives it.
	 */
	public void GetLoadPicEvent(int idx){
		if(loadPicEvent != null){
			loadPicEvent.OnCompleteProess(idx);
		}
	}
			
	public void SetSubPicEvent(SubPic event){
		m_oSubPic = event;
	}
	
	public void GetSubPicEvent(String picbag_id){
		if(m_oSubPic != null){
			m_oSubPic.OnSubPic(picbag_id);
		}
	}
	
	//监听滑动List事件
	
	public void SetHomeSelItemListenEvent(HomeSelItemListen event){
		m_zHomeSelItemListenEventArr.add(event);
	}
	
	/**
	 * Calls each item listener with the same position and name; clearHomeSelItemListener is the
	 * only method here that empties this list.
	 */
	public void GetHomeSelItemListenEvent(int pos,String itemName){
		for(HomeSelItemListen event :m_zHomeSelItemListenEventArr){
			event.OnClickItem(pos, itemName);
		}
	}
	
	//监听点击viewpage 预览图
	
	public void SetViewPageListenerEvent(OnViewPageListener event){
		m_zViewPageListener.add(event);
	}
	
	public void GetViewPageListenerEvent(int pos){
		for(OnViewPageListener event : m_zViewPageListener){
			event.viewPageListener(pos);
		}
	}
	
	//监听返回上一页
	public void SetTopTextListenerEvent(TopTextListener event){
		m_zTopText.add(event);
	}
	
	public void GetTopTextListenerEvent(String textChange){
		for(TopTextListener event: m_zTopText){
			event.topTextChangeListener(textChange);
		}
	}
	
	//监听selectimgList
	public void SetImgListListenEvent(ImgListListener event){
		 m_zImgList = event;
	}
	
	/**
	 * Clears the home item listeners.
	 */
	public void clearHomeSelItemListener(){
		m_zHomeSelItemListenEventArr.clear();
	}
	
	/**
	 * Reads the public slot, so a listener assigned directly to the field is called as well.
	 */
	public void GetImgListListenEvent(int pos,String itemName,View view,ListView listview){
			if(m_zImgList != null){
				m_zImgList.ImgListItem(pos, itemName,view,listview);
			}
	
	}
	
	
	//监听下载图片
	
	public void GetDownLoadPhotoListenerEvent(Boolean flag){
		// The boxed flag is passed as given, null included, to each download listener.
		for(DownLoadPhotoListener event :m_zDownLoad){
			   event.dowmLoadPhoto(flag);
		}
	}
	
	
	public void SetDownLoadPhotoListenerEvent(DownLoadPhotoListener event){
		m_zDownLoad.add(event);
	}
	
}
