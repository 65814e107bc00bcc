/*
 * Shows the signed-in user's own albums in a grid and lets the user pick albums and remove them.
 * The grid reads its size and items straight from a shared list that PicBagShowListManage keeps
 * under the MYUSERPICBAG key. Both the reply parser and the remove action change that list, and
 * the grid is refreshed after each change. KInit builds the views, then either reuses the cached
 * list or requests the first page of 20, and registers listeners that refresh the grid when albums
 * are added, deleted or their heads change. Scrolling near the end asks for more pages, guarded by
 * the loading, error and loading-over flags. Edit mode, toggled by btn_submit, shows checkboxes
 * and a bar whose buttons select all, clear, or remove the checked albums after a confirmation
 * dialog.
 */
package com.prisavia.everyimage.user.myuserinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.AddNewPicBagActivity;
import com.prisavia.everyimage.manage.UserInfoManage;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.mydialog.QANiftyDialogBuilder;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimg.event.AddNewPicBagType;
import com.prisavia.everyimg.event.ChangePicListHead;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.PicBagDelete;
import com.prisavia.everyimg.event.SubToPicBag;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

import java.util.ArrayList;

/**************************************************************************
 * 标题:gather
 * 功能: 我的图集
 ***************************************************************************/
public class MyPicGatherActivity extends MyActivity implements View.OnClickListener {
    /**
     * The activity itself, passed wherever the helpers and resources need a Context.
     */
    private Context mContext = this;
    private GridView gv_view = null;
    private RelativeLayout rl_listloading = null;
    private ListAdpart listdapter = null;
    /**
     * Created while the activity is constructed, so it runs the banner show/hide runnables on the
     * main thread even when posted from request callbacks.
     */
    private Handler m_oLoadHandler = new Handler();
    private final int LOADINGDELYTIME = 0;
    /**
     * Holds the value returned by the reply parser, or the cached list size in KInit; onScroll
     * treats zero as no further pages.
     */
    private int m_nAllPageNum = 0;
    /**
     * Zero-based page index; InitData sends request_num * 20 as the offset, so page 2 asks from
     * item 40.
     */
    private int request_num = 0;
    /**
     * Set once the end of the list is reached and never cleared here, so the finished banner shows
     * once and no later page is requested.
     */
    private Boolean m_bIsLoadingOver = false;
    private Boolean m_bIsLoading = false;
    private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll

    //界面控件
    private RelativeLayout relative_back = null;
    private TextView tv_titlename = null;
    private RelativeLayout relative_newpicbag = null;

    private LinearLayout ll_setting = null;
    private Button btn_submit = null;
    private Button btn_sel = null;
    private Button btn_set = null;
    /**
     * True while in edit mode; ReFreshSetting and getView both read it to decide the bar and the
     * checkboxes.
     */
    private Boolean m_bIsShowSetting = false;
    private ImageView iv_line = null;

    /**
     * Albums currently checked for removal; RemovePicBag empties it after sending the removal
     * requests.
     */
    private ArrayList<PicBagData> m_zSelitem = new ArrayList<PicBagData>();

    private String m_sOtherUserID = "";//他人ID
    private String m_sMyUserID = "";//我的id

    @Override
    protected void KCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_picgather);
        // A restored instance keeps the IDs written by onSaveInstanceState; a fresh one fills both
        // with the same ID from UserCenter's user data, so the screen always lists the user's own
        // albums.
        if (savedInstanceState != null) {
            m_sOtherUserID = savedInstanceState.getString("m_sOtherUserID");
            m_sMyUserID = savedInstanceState.getString("m_sMyUserID");
        } else {
            m_sOtherUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
            m_sMyUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
        }
        super.KCreate(savedInstanceState, 2);
    }

    private void InitView() {
        iv_line = (ImageView) this.findViewById(R.id.iv_line);

        tv_titlename = (TextView) this.findViewById(R.id.tv_titlename);
        tv_titlename.setText("我的图集");
        relative_back = (RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        rl_listloading = (RelativeLayout) this.findViewById(R.id.rl_listloading);
        rl_listloading.setVisibility(View.GONE);

        gv_view = (GridView) this.findViewById(R.id.gv_view);

        //功能菜单0
        relative_newpicbag = (RelativeLayout) this.findViewById(R.id.relative_newpicbag);
        relative_newpicbag.setOnClickListener(this);

        ll_setting = (LinearLayout) this.findViewById(R.id.ll_setting);
        ll_setting.setVisibility(View.GONE);

        btn_submit = (Button) this.findViewById(R.id.btn_submit);
        btn_submit.setText("编辑");
        btn_submit.setOnClickListener(this);

        btn_sel = (Button) this.findViewById(R.id.btn_sel);
        // The select and remove buttons each take half the screen width, filling the bar between
        // them.
        SetViewWH(btn_sel, PhoneAttribute.GetInstance().GetScWidth(mContext) / 2);
        // The tag is the select button's mode: "1" means the next click selects all, "-1" means it
        // clears the selection; onClick reads it.
        btn_sel.setTag("1");
        btn_sel.setOnClickListener(this);

        btn_set = (Button) this.findViewById(R.id.btn_set);
        btn_set.setText("移除图集");
        btn_set.setOnClickListener(this);

        SetViewWH(btn_set, PhoneAttribute.GetInstance().GetScWidth(mContext) / 2);
    }

    /*************************************************************************
     * 功能：view 宽度设置
     * 参数：	@param w 宽度
     ************************************************************************/
    public void SetViewWH(View view, int w) {
        // Only the width is changed; if the view has no layout params yet, the null access is
        // caught and printed and the view keeps its size.
        if (view != null)
            try {
                ViewGroup.LayoutParams para = null;
                para = view.getLayoutParams();
                para.width = w;
                view.setLayoutParams(para);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void MyResume(Context c) {
        super.MyResume(c);
    }

    @Override
    public void MyPause(Context c) {
        super.MyPause(c);
    }

    /**
     * Switches the screen between edit and normal mode from m_bIsShowSetting, then rebinds the
     * cells so checkboxes appear or hide with the bar.
     */
    public void ReFreshSetting() {
        if (m_bIsShowSetting) {
            btn_submit.setText("取消");
            ll_setting.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
            // The grid gets 50dp of bottom padding only while the setting bar and its line are
            // visible.
            gv_view.setPadding(0, 0, 0, KPhoneTools.GetInstance().dip2px(mContext, 50));
        } else {
            btn_submit.setText("编辑");
            ll_setting.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
            gv_view.setPadding(0, 0, 0, 0);
        }
        InitAdapter();
    }

    /**
     * The adapter is built only once, and its constructor also attaches the scroll listener; later
     * calls just redraw from the shared list.
     */
    private void InitAdapter() {
        if (listdapter == null) {
            listdapter = new ListAdpart();
            gv_view.setAdapter(listdapter);
        } else
            listdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Redraws before resuming because the grid has no copy of its own and must reflect
        // whatever the shared list holds when this screen returns to the front.
        if (listdapter != null)
            listdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void KInit() {
        // Resets the page index before choosing between the cached list and a fresh request.
        request_num = 0;
        InitView();
        // Reuses album data already cached in the shared list and skips the network. Paging then
        // goes on from the page the cached albums end in (the next scroll steps request_num
        // first), so the albums they lack still load.
        if (PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).PicBagListSize() > 0) {
            m_nAllPageNum = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).PicBagListSize();
            // With 45 cached albums request_num becomes 1, and the next scroll raises it to 2 and
            // asks from offset 40; with 10 cached it becomes -1, then 0, offset 0.
            request_num = m_nAllPageNum / 20 - 1;
            InitAdapter();
        } else
            InitData();

        // Listeners are registered after InitView, since their handlers reach gv_view through
        // InitAdapter.
        InitEvent();
        InitDeleteEvent();
        InitChangePicevent();
        super.KInit();
    }

	/* 初始化事件通知 */

    private void InitChangePicevent() {
        EventManage.GetInstance().SetChangePicListHeadEvent(new ChangePicListHead() {

            @Override
            public void OnChangePicListHead() {
                InitAdapter();
            }
        });

    }

    /**
     * Matches on ID rather than object identity, so a rebuilt PicBagData for an album already
     * checked still shows as checked.
     */
    public Boolean GetSelStateForID(PicBagData data) {
        Boolean b = false;
        for (PicBagData ldata : m_zSelitem) {
            if (ldata.GetID().equals(data.GetID())) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Default albums are skipped, the same ones getView gives no checkbox, so select-all never
     * marks them for removal.
     */
    public void AddAllData() {
        for (int i = 0; i < PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).PicBagListSize(); i++) {
            PicBagData data = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).GetPicDataForItemPos(i);
            if (!data.IsDeafultPicBag())
                AddItem(data);
        }
        InitAdapter();
        btn_sel.setTag("-1");
        btn_sel.setText("取消选择");
        btn_set.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    /**
     * Walks every album, default ones included; an album not in the selection is simply not found,
     * and ArrayList.remove then returns false.
     */
    public void DelAllData() {
        for (int i = 0; i < PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).PicBagListSize(); i++) {
            PicBagData data = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).GetPicDataForItemPos(i);
            DelItem(data);
        }
        InitAdapter();
        btn_sel.setTag("1");
        btn_sel.setText("全选");
    }

    /**
     * Removes any equal entry before adding, so checking the same album twice leaves one entry;
     * any selection turns the remove button to the highlight colour.
     */
    public void AddItem(PicBagData data) {
        DelItem(data);
        m_zSelitem.add(data);

        btn_sel.setTag("-1");
        btn_sel.setText("取消选择");
        btn_set.setTextColor(mContext.getResources().getColor(R.color.everycolor));
    }

    /**
     * ArrayList.remove(Object) matches with PicBagData's equals and returns false when nothing
     * matches.
     */
    public void DelItem(PicBagData data) {
        try {
            m_zSelitem.remove(data);
        } catch (Exception e) {

        }
    }

    private void InitDeleteEvent() {
        EventManage.GetInstance().SetPicBagDeleteEvent(new PicBagDelete() {
            @Override
            public void OnPicBagDelete(int type, int picbagid) {
                // Only type 1 redraws the grid, and type 1 is what RemovePicBag passes to the
                // delete event.
                if (type == 1 && listdapter != null)
                    listdapter.notifyDataSetChanged();
            }
        });
    }

    private void InitEvent() {
        EventManage.GetInstance().SetSubToPicBagEvent(new SubToPicBag() {

            @Override
            public void OnSubToPicBag(int type, int picbag_id) {
                // Redraws only for the album-creation type, the same idx that the new-album button
                // passes to AddNewPicBagActivity.
                if (type == Integer.valueOf(AddNewPicBagType.ADDNEWPICBAG.idx))
                    InitAdapter();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones KCreate reads back when the activity is recreated.
        outState.putString("m_sMyUserID", m_sMyUserID);
        outState.putString("m_sOtherUserID", m_sOtherUserID);
    }


    /**
     * Requests one page of 20 albums starting at request_num * 20 and shows the loading banner at
     * once, since the delay is 0.
     */
    private void InitData() {
        PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).PicBagListSize();
        // When IsNetWorkConnected is false, nothing is requested and m_bIsLoading stays unchanged.
        if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
            // Set before the request so onScroll does not start a second request for the same page
            // while this one is pending.
            m_bIsLoading = true;
            m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
            String reqhttp = ReqHttpData.GetInstance().ReqUserPicGatherListData(mContext, m_sMyUserID, m_sOtherUserID, String.valueOf(request_num * 20));
            KInitData(reqhttp, 1);
        }
    }

    @Override
    public void KSetGetData(String httpcallback) {
        // Error replies step the page back, clear m_bIsLoading and hide the loading banner before
        // returning early, so the next scroll asks for the same page again.
        if (httpcallback.equals(KHttp.IOERR) || httpcallback.equals(KHttp.SEVERERR)) {
            // The index steps back only while above zero, so a failed first page is asked for
            // again at offset 0.
            if (request_num > 0)
                request_num--;
            m_bIsLoadErr = true;
            m_bIsLoading = false;
            m_oLoadHandler.post(HideLoadIngR);
            return;
        }
        // The parser is given the MYUSERPICBAG key, and its return becomes m_nAllPageNum; a zero
        // return ends paging in onScroll.
        m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback, ShowPicBagListData.MYUSERPICBAG);
        m_bIsLoading = false;
        super.KSetGetData(httpcallback);

    }

    @Override
    public void KGetDataCallBack() {
        super.KGetDataCallBack();
        InitAdapter();
        // The banner stays up 800ms after the grid is redrawn, then the activity's HideLoadIngR
        // hides it.
        m_oLoadHandler.postDelayed(HideLoadIngR, LOADINGDELYTIME + 800);
    }

    /**
     * Sets the banner text to the "adding" string and shows it; the null check covers a post made
     * before InitView has run.
     */
    Runnable ShowLoadIngR = new Runnable() {

        @Override
        public void run() {
            if (rl_listloading != null) {
                TextView tv_textloading = (TextView) rl_listloading.findViewById(R.id.tv_textloading);
                tv_textloading.setText(MyPicGatherActivity.this.getResources().getString(R.string.adding));
                rl_listloading.setVisibility(View.VISIBLE);
            }
        }
    };

    Runnable HideLoadIngR = new Runnable() {

        @Override
        public void run() {
            if (rl_listloading != null)
                rl_listloading.setVisibility(View.GONE);
        }
    };


    /**
     * Builds comma-terminated ID lists from the selection, sends each list on its own thread, then
     * drops the selected albums from the local lists without waiting for the replies.
     */
    private void RemovePicBag() {
        String movedata = "";
        int i = 0;
        for (; i < m_zSelitem.size(); i++) {
            movedata = movedata + m_zSelitem.get(i).GetID() + ",";
            // The first cut comes after index 50, then after each further 50: with 120 selected,
            // the first request holds indices 0–50 (51 IDs), the second 51–100 (50), and the 19
            // left go after the loop.
            if (i != 0 && i % 50 == 0) {
                final String nmovedata = movedata;
                Thread thread = new Thread() {
                    public void run() {
                        ReqHttpData.GetInstance().ReqRemoveTopPicData(mContext, nmovedata);
                    }

                    ;
                };
                thread.start();
                movedata = "";
            }
        }

        // Sends whatever IDs the batching loop left over; with 30 selected no cut happens and all
        // 30 go here.
        if (!movedata.equals("")) {
            final String nmovedata = movedata;
            Thread thread = new Thread() {
                public void run() {
                    ReqHttpData.GetInstance().ReqRemoveTopPicData(mContext, nmovedata);
                }

                ;
            };
            thread.start();
        }

        // Both the shared grid list and UserInfoManage's gather list for this user lose each
        // selected album.
        i = 0;
        for (; i < m_zSelitem.size(); i++) {
            PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).Remove(m_zSelitem.get(i));
            UserInfoManage.GetInstance().GetUserPicGather(m_sMyUserID).Remove(m_zSelitem.get(i));
        }

        m_zSelitem.clear();
        // Passes type 1 to the delete event, the type the InitDeleteEvent listener redraws on.
        EventManage.GetInstance().GetPicBagDeleteEvent(1, 1);
    }

    QANiftyDialogBuilder dialogBuilder;

    /**
     * The first button only closes the dialog; the second closes it, removes the checked albums
     * and leaves edit mode.
     */
    public void ShowDeleteDiaLog(Context context) {
        dialogBuilder = QANiftyDialogBuilder.getInstance(context);
        dialogBuilder
                .withTitle(context.getResources().getString(R.string.dele_tips))
                .withTitleColor("#66000000")
                .withDividerColor("#11000000")
                .withMessage("确定要移除吗?!")
                .withMessageColor("#66000000")
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(false)
                .withDuration(700)
                .withButton1Text(
                        context.getResources().getString(
                                R.string.soft_update_cancel))
                .withButton2Text(
                        context.getResources().getString(R.string.agree))
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogBuilder.cancel();
                    }
                }).setButton2Click(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();
                RemovePicBag();

                // The selection was just emptied, so the select button goes back to select-all
                // mode.
                btn_sel.setTag("1");
                btn_sel.setText("全选");
                m_bIsShowSetting = false;
                ReFreshSetting();
                InitAdapter();
            }
        }).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.btn_submit:
                // Each click on btn_submit flips edit mode; ReFreshSetting then updates the button
                // text, the bar and the cells.
                m_bIsShowSetting = m_bIsShowSetting ? false : true;
                ReFreshSetting();
                break;
            case R.id.relative_newpicbag:
                Intent intent = new Intent(mContext, AddNewPicBagActivity.class);
                intent.putExtra("type", AddNewPicBagType.ADDNEWPICBAG.idx);
                startActivity(intent);
                break;
            case R.id.btn_sel:
                // The tag set by AddAllData, DelAllData, AddItem and the checkbox listener decides
                // whether this click selects or clears.
                if (view.getTag().equals("1"))
                    AddAllData();
                else
                    DelAllData();
                break;
            case R.id.btn_set:
                // With nothing checked only a toast shows; otherwise a Baidu statistics event is
                // logged and the confirmation dialog opens.
                if (m_zSelitem.size() < 1)
                    KPhoneTools.GetInstance().ShowToastCENTER(mContext, "请选择需要移除的图集");
                else {
                    StatService.onEvent(mContext,
                            "remove_topic_confirm_click", "");
                    ShowDeleteDiaLog(mContext);
                }
                break;
        }
    }

    /****************************************************************************
     * 标题:ListAdpart 功能:列表适配器
     ****************************************************************************/
    public class ListAdpart extends BaseAdapter implements
            AbsListView.OnScrollListener {
        private int imgWH = 0;

        /**
         * The adapter keeps no list of its own: each call reads the shared MYUSERPICBAG list, and
         * it also serves as the grid's scroll listener for paging.
         */
        public ListAdpart() {
            gv_view.setOnScrollListener(this);
            // Half the screen width, used as the side of each square image and of the checkbox
            // laid over it.
            imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 2.0f);
        }

        @Override
        public int getCount() {
            return PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).PicBagListSize();
        }

        @Override
        public Object getItem(int position) {
            // Cells never go through getItem; the click handler reads the album from
            // ViewHolder.ndata instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // The album is fetched by position before the view is chosen, so a recycled cell is
            // always rebound to the album now at this position.
            final PicBagData data = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).GetPicDataForItemPos(pos);
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                holder = new ViewHolder();
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Holder fields are looked up again on every bind, not only when the cell is inflated.
            holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);

            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name.setText(data.GetName());

            holder.tv_like = (TextView) view.findViewById(R.id.tv_like);
            holder.tv_like.setText(data.GetHot());
            holder.tv_like.setVisibility(View.VISIBLE);

            holder.tv_nums = (TextView) view.findViewById(R.id.tv_nums);
            holder.tv_nums.setText(String.valueOf(data.GetCurBagNum()));
            holder.tv_nums.setVisibility(View.VISIBLE);
            holder.cb_selpicbag = (CheckBox) view.findViewById(R.id.cb_selpicbag);

            PhoneAttribute.GetInstance().SetViewWH(holder.cb_selpicbag, imgWH, imgWH);
            // Checked state comes from GetSelStateForID each time, since a recycled checkbox still
            // carries the state of the album it showed before.
            if (m_bIsShowSetting) {
                if (data.IsDeafultPicBag())
                    holder.cb_selpicbag.setVisibility(View.GONE);
                else {
                    if (GetSelStateForID(data))
                        holder.cb_selpicbag.setChecked(true);
                    else
                        holder.cb_selpicbag.setChecked(false);
                    holder.cb_selpicbag.setVisibility(View.VISIBLE);
                    // The tag carries the album being bound, so the click listener acts on the
                    // album the cell shows now, not one from an earlier bind.
                    holder.cb_selpicbag.setTag(data);
                    holder.cb_selpicbag.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            PicBagData data = (PicBagData) view.getTag();
                            if (((CompoundButton) view).isChecked()) {
                                AddItem(data);
                            } else {
                                DelItem(data);
                                // When the last checked album is unchecked, the select button
                                // returns to select-all mode and the remove button goes back to
                                // black.
                                if (m_zSelitem.size() < 1) {
                                    btn_sel.setTag("1");
                                    btn_sel.setText("全选");
                                    btn_set.setTextColor(mContext.getResources().getColor(R.color.black));
                                }
                            }
                        }
                    });
                }
            } else {
                // Outside edit mode the box is also unchecked, so a recycled cell starts clear
                // when edit mode opens again.
                holder.cb_selpicbag.setVisibility(View.GONE);
                holder.cb_selpicbag.setChecked(false);
            }

            PhoneAttribute.GetInstance().disPlayImage(mContext, data.GetPicUrl(), holder.iv_img, PhoneAttribute.GetInstance().GetListFile(),
                    R.drawable.appicon_pg, new KImgMemoryTools.BitMapProssesListener() {
                        @Override
                        public void OnStart() {

                        }

                        @Override
                        public void OnProsses(int Size, int curSize) {

                        }

                        @Override
                        public void OnErr() {

                        }

                        @Override
                        public void OnComplete(ImageView iv, Bitmap mapData, final TextView tv) {
                            // The bitmap is set only when both the ImageView and the decoded
                            // bitmap are present.
                            if (iv != null && mapData != null)
                                iv.setImageBitmap(mapData);
                        }

                    });
            // Stored so the cell's click handler can find the album it shows.
            holder.ndata = data;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ViewHolder vh = (ViewHolder) view.getTag();
                    StatService.onEvent(mContext, "topic_click", vh.ndata.GetName());
                    Intent intent = new Intent(mContext, MyUserImgListActivity.class);
                    // Opens the album's image list with its ID and the same list key this grid
                    // reads from.
                    intent.putExtra("picbagid", vh.ndata.GetID());
                    intent.putExtra("picbagtype", ShowPicBagListData.MYUSERPICBAG);
                    startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            ImageView iv_img;
            TextView tv_name;
            TextView tv_like;
            TextView tv_nums;
            PicBagData ndata;
            CheckBox cb_selpicbag;
        }

        /**
         * Shows the "load finished" text and hides it 5 seconds later through the adapter's own
         * HideLoadIngR, which shadows the activity's.
         */
        Runnable ShowLoadIngOverR = new Runnable() {

            @Override
            public void run() {
                if (rl_listloading != null) {
                    TextView tv_textloading = (TextView) rl_listloading.findViewById(R.id.tv_textloading);
                    tv_textloading.setText(MyPicGatherActivity.this.getResources().getString(R.string.load_finished));
                    rl_listloading.setVisibility(View.VISIBLE);
                    m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
                }
            }
        };

        Runnable HideLoadIngR = new Runnable() {

            @Override
            public void run() {
                if (rl_listloading != null)
                    rl_listloading.setVisibility(View.GONE);
            }
        };

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // m_bIsLoading is set in InitData before the request and cleared in KSetGetData when
            // the reply arrives, an IO or server error included.
            if (m_bIsLoading || m_bIsLoadErr)
                return;
            // 接近列表底部时加载下一页，无更多数据时提示加载完成
            if (firstVisibleItem + visibleItemCount >= getCount() - 5) {
                // Paging starts within 5 items of the end: with 20 albums, first visible 12 and 4
                // visible, 16 ≥ 15, so the next page is asked for if more are known to exist.
                if (m_nAllPageNum != 0 && !m_bIsLoadingOver) {
                    if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
                        request_num++;
                        InitData();
                    }
                } else {
                    // Reached when m_nAllPageNum is zero; the finished banner is posted only the
                    // first time.
                    if (!m_bIsLoadingOver) {
                        m_bIsLoadingOver = true;
                        m_oLoadHandler.post(ShowLoadIngOverR);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll state change, such as the user starting or stopping a scroll, clears the
            // error flag and lets onScroll try the page again.
            m_bIsLoadErr = false;
        }

    }

}
