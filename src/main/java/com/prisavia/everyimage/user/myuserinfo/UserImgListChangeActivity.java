/*
 * Shows the pictures of one of the current user's picture bags as a four-column grid of checkable
 * cells, and acts on the checked ones. The "changetype" extra picks the action: move them to
 * another bag, remove them, or set the first one as the bag's cover. Pages of 20 are requested
 * through ReqPicListData. KSetGetData parses each reply into the shared MYUSER list,
 * KGetDataCallBack refreshes the adapter, and the adapter's onScroll asks for the next page. The
 * checked items live in m_zSelitem, which the cells read for their checkbox state and which the
 * actions read to build comma-joined ID batches sent on background threads.
 */
package com.prisavia.everyimage.user.myuserinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ChangeuserPicBagTypeEnum;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.PicItemData;
import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.ChoosePicBagActivity;
import com.prisavia.everyimage.manage.UserInfoManage;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.mydialog.QANiftyDialogBuilder;
import com.prisavia.everyimage.stickygridheaders.StickyGridHeadersGridView;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.SubToPicBag;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

import java.util.ArrayList;

public class UserImgListChangeActivity extends MyActivity implements
		OnClickListener {
	/**
	 * The activity itself, used for toasts, requests, dialogs and inflating cells.
	 */
	private Context mContext = UserImgListChangeActivity.this;

	private StickyGridHeadersGridView gv_imglist = null;

	private RelativeLayout rl_listloading = null;

	/**
	 * Zero delay, so the loading row is shown on the next turn of the handler.
	 */
	private final int LOADINGDELYTIME = 0;

	// 分页
	private int m_nAllPageNum = 0;
	/**
	 * Zero-based page index; the request offset is request_num * 20, so page 2 asks from item 40.
	 */
	private int request_num = 0;

	// 数据加载
	private ImgListAdpart imglistadpart = null;
	/**
	 * Posts the runnables that show and hide the loading row.
	 */
	private Handler m_oLoadHandler = new Handler();

	/**
	 * Set once a reply reports zero pages; after that onScroll sends no more requests and the
	 * finished text is shown only once.
	 */
	private Boolean m_bIsLoadingOver = false; // 是否加载完毕
	/**
	 * True while a page request is in flight, so onScroll does not send a second one.
	 */
	private Boolean m_bIsLoading = false;
	private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll

	private Button btn_submit = null;

	private String m_sSubType = "";
	private String m_sPicBagID = "";

	// 图集数据
	private String m_sReadingStyle = "";
	/**
	 * Cached bag record, looked up by m_sPicBagID in the MYUSERPICBAG list.
	 */
	private PicBagData m_oPicBagData = null;
	private ShowPicBagListData m_oShowPicBagType;
	private ImageView iv_line = null;

	/**
	 * Checked items in the order they were picked; the cover action uses only element 0.
	 */
	private ArrayList<PicItemData> m_zSelitem = new ArrayList<PicItemData>();// 已选择列表

	/**
	 * MOVE, DEL or SETHEADPIC; it decides which buttons InitView and SetSettingView show and wire.
	 */
	private ChangeuserPicBagTypeEnum m_oChangeuserPicBagTypeEnum;

	@Override
	protected void KCreate(Bundle savedInstanceState) {

		setContentView(R.layout.mychangepicbaglist);

		Intent intent = getIntent();
		m_sPicBagID = intent.getStringExtra("picbagid");

		m_oShowPicBagType = ShowPicBagListData.MYUSERPICBAG;
		m_oChangeuserPicBagTypeEnum = (ChangeuserPicBagTypeEnum) intent
				.getSerializableExtra("changetype");

		// Looks up the bag before super.KCreate runs; if the lookup gives null, GetPicBagData
		// tries again later.
		SetPicBagData();

		super.KCreate(savedInstanceState, 3);

	}

	public void SetPicBagData() {
		m_oPicBagData = PicBagShowListManage.GetInstance()
				.GetPicListData(m_oShowPicBagType)
				.GetPicDataForItemID(m_sPicBagID);
	}

	/**
	 * Looks the bag up again only when the cached value is null.
	 */
	public PicBagData GetPicBagData() {
		if (m_oPicBagData == null) {
			m_oPicBagData = PicBagShowListManage.GetInstance()
					.GetPicListData(m_oShowPicBagType)
					.GetPicDataForItemID(m_sPicBagID);
		}
		return m_oPicBagData;
	}

	/**
	 * Every call returns the shared MYUSER list rather than a per-bag copy; paging fills it, the
	 * adapter reads it, and move and remove prune it.
	 */
	public PicListData GetPicListData() {
		return PicShowListManage.GetInstance().GetPicListData(
				ShowListType.MYUSER);
	}

	@Override
	public void KInit() {

		// Restarts paging at offset 0.
		request_num = 0;

		InitView();

		InitData();

		super.KInit();
	}

	public void MyResume(Context c) {
		super.MyResume(c);

	}

	@Override
	public void MyPause(Context c) {
		super.MyPause(c);

	}

	/**
	 * The first call creates the adapter, whose constructor also registers it as the grid's scroll
	 * listener; later calls only redraw the cells.
	 */
	private void InitAdapter() {
		if (imglistadpart == null) {
			imglistadpart = new ImgListAdpart();
			gv_imglist.setAdapter(imglistadpart);
		} else {
			imglistadpart.notifyDataSetChanged();
		}
	}

	private RelativeLayout relative_back;
	private TextView tv_titlename;

	private void InitView() {

		LinearLayout ll_setting = (LinearLayout) findViewById(R.id.ll_setting);

		gv_imglist = (StickyGridHeadersGridView) findViewById(R.id.gv_imglist);
		gv_imglist.setAreHeadersSticky(false);
		// Four columns, matching imgWH, which is a quarter of the screen width.
		gv_imglist.setNumColumns(4);

		iv_line = (ImageView) findViewById(R.id.iv_line);

		relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);

		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setText(GetPicBagData().GetName());

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		// MOVE and DEL show the bottom bar with select-all and action buttons. SETHEADPIC hides
		// the bar and shows a confirm button, replacing the activity listener set just above with
		// its own.
		if (m_oChangeuserPicBagTypeEnum == ChangeuserPicBagTypeEnum.MOVE) {
			btn_submit.setVisibility(View.GONE);
			ll_setting.setVisibility(View.VISIBLE);
		} else if (m_oChangeuserPicBagTypeEnum == ChangeuserPicBagTypeEnum.DEL) {
			btn_submit.setVisibility(View.GONE);
			ll_setting.setVisibility(View.VISIBLE);
		} else if (m_oChangeuserPicBagTypeEnum == ChangeuserPicBagTypeEnum.SETHEADPIC) {
			ll_setting.setVisibility(View.GONE);
			btn_submit.setVisibility(View.VISIBLE);
			iv_line.setVisibility(View.GONE);
			btn_submit.setText("确定");
			btn_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// At least one picture must be checked; only the first checked item becomes
					// the cover.
					if (m_zSelitem.size() < 1) {
						KPhoneTools.GetInstance().ShowToastCENTER(mContext,
								"请选择封面图");
					} else {
						// The request runs off the main thread; its reply string is passed to
						// handler, which was created with the activity and handles it there.
						new Thread() {
							public void run() {
								String IsChangeHeadPicOk = ReqHttpData
										.GetInstance().ReqSetPicBagHeadPic(
												mContext, m_sPicBagID,
												m_zSelitem.get(0).GetID());
								Message msg = new Message();
								msg.obj = IsChangeHeadPicOk;
								handler.sendMessage(msg);
							}
						}.start();
					}
				}
			});
		}

		SetSettingView();

	}

	/**
	 * Sets only the width and keeps the height; a null view is skipped, and any exception is
	 * printed and ignored.
	 */
	public void SetViewWH(View view, int w) {
		if (view != null) {
			try {
				ViewGroup.LayoutParams para = view.getLayoutParams();
				para.width = w;
				view.setLayoutParams(para);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Button btn_sel = null;
	private Button btn_set = null;

	private void SetSettingView() {
		btn_sel = (Button) findViewById(R.id.btn_sel);
		// The select-all and action buttons each take half the screen width.
		SetViewWH(btn_sel, PhoneAttribute.GetInstance().GetScWidth(mContext) / 2);
		// The tag records what the next press does: "1" selects every loaded item, "-1" clears the
		// selection.
		btn_sel.setTag("1");
		btn_sel.setText("全选");
		btn_sel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (arg0.getTag().equals("1")) {
					AddAllData();
				} else {
					DelAllData();
				}
			}
		});
		btn_set = (Button) findViewById(R.id.btn_set);
		SetViewWH(btn_set, PhoneAttribute.GetInstance().GetScWidth(mContext) / 2);

		if (m_oChangeuserPicBagTypeEnum == ChangeuserPicBagTypeEnum.MOVE) {
			btn_set.setText("移动至");
			btn_set.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (m_zSelitem.size() < 1) {
						KPhoneTools.GetInstance().ShowToastCENTER(mContext,
								"请选择需要移动的图片");
					} else {
						StatService.onEvent(mContext, "move_pic_confirm_click",
								"");

						// The callback is registered before the chooser is started. Only type 10
						// moves anything. The success toast shows for any type unless the size
						// check returns early.
						EventManage.GetInstance().SetSubToPicBagEvent(
								new SubToPicBag() {

									@Override
									public void OnSubToPicBag(final int type,
											final int target_id) {
										// 目标图集为移动
										if (type == 10) {
											// 移动
											// 判断目标图集是否超出
											if (PicBagShowListManage
													.GetInstance()
													.GetPicListData(
															ShowPicBagListData.MYUSERPICBAG)
													.GetPicDataForItemID(
															target_id + "")
													.IsDeafultPicBag() == false) {
												// Non-default target bags are capped: the selection
												// plus the bag's current count must not exceed 20.
												// For example, 5 picked into a bag holding 16 gives
												// 21 and is rejected.
												int tagnums = PicBagShowListManage
														.GetInstance()
														.GetPicListData(
																ShowPicBagListData.MYUSERPICBAG)
														.GetPicDataForItemID(
																target_id + "")
														.GetCurBagNum();
												if (m_zSelitem.size() + tagnums > 20) {
													KPhoneTools
															.GetInstance()
															.ShowToastCENTER(
																	mContext,
																	"您选择的图集上限为20张图片!");
													return;
												}
											}
											// 拼接图片ID, 分批提交
											String movedata = "";
											// Each ID is appended with a trailing comma, and a
											// batch is sent when i reaches 50, 100 and so on. The
											// first batch therefore holds indices 0 to 50, which
											// is 51 IDs, and later ones hold 50. With 120 checked,
											// the batches are 51 and 50, and the remaining 19 are
											// sent below.
											for (int i = 0; i < m_zSelitem
													.size(); i++) {
												movedata = movedata
														+ m_zSelitem.get(i)
																.GetID() + ",";
												if (i != 0 && i % 50 == 0) {
													final String nmovedata = movedata;
													// Each batch gets its own thread. The reply is not
													// read here, and the list is pruned and the activity
													// finished without waiting for it.
													new Thread() {
														public void run() {
															ReqHttpData
																	.GetInstance()
																	.ReqMovePicBagPicToPic(
																			mContext,
																			m_sPicBagID,
																			target_id
																					+ "",
																			nmovedata);
														}
													}.start();
													movedata = "";
												}
											}
											// 提交剩余的ID
											if (movedata.equals("") == false) {
												final String nmovedata = movedata;
												new Thread() {
													public void run() {
														ReqHttpData
																.GetInstance()
																.ReqMovePicBagPicToPic(
																		mContext,
																		m_sPicBagID,
																		target_id
																				+ "",
																		nmovedata);
													}
												}.start();
											}
											// 删除列表数据
											int size = m_zSelitem.size();
											// Drops the moved items from the shared list so
											// listings built from it no longer show them.
											for (int i = 0; i < size; i++) {
												GetPicListData().Remove(
														m_zSelitem.get(i));
											}

											finish();
										}

										KPhoneTools.GetInstance()
												.ShowToastCENTER(mContext,
														"移动成功");
									}
								});

						// Opens the bag chooser with type "10", the value the registered callback
						// acts on.
						Intent t = new Intent(mContext,
								ChoosePicBagActivity.class);
						t.putExtra("type", "10");
						UserImgListChangeActivity.this.startActivity(t);
					}
				}
			});
		} else if (m_oChangeuserPicBagTypeEnum == ChangeuserPicBagTypeEnum.DEL) {
			btn_set.setText("移除");
			btn_set.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (m_zSelitem.size() < 1) {
						KPhoneTools.GetInstance().ShowToastCENTER(mContext,
								"请选择需要移除的图片");
					} else {
						// 执行删除操作
						StatService.onEvent(mContext,
								"remove_pic_confirm_click", "");

						ShowDeleteDiaLog(mContext);
					}
				}
			});
		}
	}

	/**
	 * Kept as a field so the dialog's own button handlers can cancel it.
	 */
	QANiftyDialogBuilder dialogBuilder;

	/**
	 * Asks to confirm the removal. Cancel only closes the dialog. Agree sends the checked IDs in
	 * the same batches as a move (the first batch 51 IDs, then 50 each, then the rest) through
	 * ReqReMovePicBagPic, prunes the shared list and finishes.
	 */
	public void ShowDeleteDiaLog(Context context) {
		dialogBuilder = QANiftyDialogBuilder.getInstance(context);
		dialogBuilder
				.withTitle(
						context.getResources().getString(R.string.dele_tips))
				.withTitleColor("#66000000").withDividerColor("#11000000")
				.withMessage("确定要移除吗?!").withMessageColor("#66000000")
				.withDialogColor("#FFFFFF").isCancelableOnTouchOutside(false)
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
				})
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 确认删除
						dialogBuilder.cancel();

						String movedata = "";
						for (int i = 0; i < m_zSelitem.size(); i++) {
							movedata = movedata + m_zSelitem.get(i).GetID()
									+ ",";
							if (i != 0 && i % 50 == 0) {
								final String nmovedata = movedata;
								new Thread() {
									public void run() {
										ReqHttpData.GetInstance()
												.ReqReMovePicBagPic(mContext,
														m_sPicBagID, nmovedata);
									}
								}.start();
								movedata = "";
							}
						}
						// 提交剩余的ID
						if (movedata.equals("") == false) {
							final String nmovedata = movedata;
							new Thread() {
								public void run() {
									ReqHttpData.GetInstance().ReqReMovePicBagPic(
											mContext, m_sPicBagID, nmovedata);
								}
							}.start();
						}
						// 删除列表数据
						int size = m_zSelitem.size();
						for (int i = 0; i < size; i++) {
							GetPicListData().Remove(m_zSelitem.get(i));
						}

						finish();

					}
				}).show();
	}

	/**
	 * Selects only the items loaded so far, not pages that have not been fetched yet.
	 */
	public void AddAllData() {
		for (int i = 0; i < GetPicListData().DataListSize(); i++) {
			PicItemData data = GetPicListData().DataForItemPos(i);
			AddItem(data);
		}
		// Redraws the grid so every visible checkbox shows as checked.
		InitAdapter();
		btn_sel.setTag("-1");
		btn_sel.setText("取消选择");
	}

	public void DelAllData() {
		for (int i = 0; i < GetPicListData().DataListSize(); i++) {
			PicItemData data = GetPicListData().DataForItemPos(i);
			DelItem(data);
		}
		InitAdapter();
		btn_sel.setTag("1");
		btn_sel.setText("全选");
	}

	/**
	 * Removing first means adding the same item again, as judged by its equals, does not add a
	 * duplicate.
	 */
	public void AddItem(PicItemData data) {
		DelItem(data);
		m_zSelitem.add(data);
		btn_sel.setTag("-1");
		btn_sel.setText("取消选择");
	}

	/**
	 * Removing an item that is not selected does nothing; exceptions are swallowed.
	 */
	public void DelItem(PicItemData data) {
		try {
			m_zSelitem.remove(data);
		} catch (Exception e) {
		}
	}

	/**
	 * Matches by ID rather than by object, so an item whose ID is already selected shows as
	 * checked.
	 */
	public Boolean GetSelStateForID(PicItemData data) {
		for (PicItemData ldata : m_zSelitem) {
			if (ldata.GetID().equals(data.GetID())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows the loading row, then requests the page at offset request_num * 20. When offline it
	 * only hides the row after 800 ms, and m_bIsLoading stays false, so a later scroll can try
	 * again.
	 */
	private void InitData() {
		m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
		if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
			m_bIsLoading = true;
			String reqhttp = ReqHttpData
					.GetInstance()
					.ReqPicListData(mContext, m_sPicBagID,
							UserCenter.GetInstance(mContext).GetUserData()
									.GetID(), request_num * 20, "1");
			KInitData(reqhttp, 1);
		} else {
			m_oLoadHandler.postDelayed(HideLoadIngR, 800);
		}
	}

	@Override
	public void KSetGetData(String httpcallback) {
		// On IO or server errors nothing is parsed; the page number is stepped back and
		// m_bIsLoading is cleared so a later scroll requests the same page again, and
		// super.KSetGetData hides the loading views.
		if (httpcallback.equals(KHttp.IOERR)
				|| httpcallback.equals(KHttp.SEVERERR)) {
			// The counter never goes below 0; after a failed first page it stays at 0.
			if (request_num > 0) {
				request_num--;
			}
			m_bIsLoadErr = true;
			m_bIsLoading = false;
			super.KSetGetData(httpcallback);
		} else {
			// The parser adds the parsed items to the shared list and returns the page count; zero
			// makes onScroll mark loading as over.
			m_nAllPageNum = CBackHttpData.GetInstance()
					.AnalyticalPicListCallBack2(httpcallback, GetPicBagData(),
							GetPicListData());
			m_bIsLoading = false;
			super.KSetGetData(httpcallback);
		}
	}

	@Override
	public void KGetDataCallBack() {
		// Redraws the grid with the new page, then hides the loading row after 800 ms.
		InitAdapter();
		m_oLoadHandler.postDelayed(HideLoadIngR, 800);
		super.KGetDataCallBack();
	}

	Runnable HideLoadIngR = new Runnable() {
		public void run() {
			if (rl_listloading != null) {
				rl_listloading.setVisibility(View.GONE);
			}
		}
	};

	Runnable ShowLoadIngR = new Runnable() {
		public void run() {
			if (rl_listloading != null) {
				TextView tv_textloading = (TextView) rl_listloading
						.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(
						R.string.adding));
				rl_listloading.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Shows the finished text, then hides the row after 5 seconds.
	 */
	Runnable ShowLoadIngOverR = new Runnable() {
		public void run() {
			if (rl_listloading != null) {
				TextView tv_textloading = (TextView) rl_listloading
						.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(
						R.string.load_finished));
				rl_listloading.setVisibility(View.VISIBLE);
				m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
			}
		}
	};

	/**
	 * Draws each cell from the shared list at that position, sizes it to a quarter of the screen,
	 * and ties its checkbox to m_zSelitem.
	 */
	public class ImgListAdpart extends BaseAdapter implements OnScrollListener,
			OnClickListener {
		private int imgWH = 0;

		public ImgListAdpart() {
			gv_imglist.setOnScrollListener(this);
			// On a 1080-pixel-wide screen each cell is 270 pixels square.
			imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 4f);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Loads the next page once the last visible cell reaches the second-to-last item.
			// m_bIsLoading blocks repeat requests while one is in flight; it is cleared in
			// KSetGetData when the reply arrives.
			if (m_bIsLoading == false && m_bIsLoadErr == false
					&& firstVisibleItem + visibleItemCount >= getCount() - 1) {

				// Example: with 40 items loaded and cells 28 to 39 visible, 28 + 12 = 40 is at
				// least 39, so the next page is requested. A nonzero page count asks for it only
				// when online. A zero count marks loading as over and shows the finished text
				// once.
				if (m_nAllPageNum != 0 && m_bIsLoadingOver == false) {
					if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
						request_num++;
						InitData();
					}
				} else if (m_bIsLoadingOver == false) {
					m_bIsLoadingOver = true;
					m_oLoadHandler.post(ShowLoadIngOverR);
				}
			}
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		public int getCount() {
			return GetPicListData().DataListSize();
		}

		@Override
		public Object getItem(int position) {
			// Cells read their data straight from the shared list, so this returns nothing.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			final PicItemData data = GetPicListData().DataForItemPos(pos);
			View view = convertView;
			ViewHolder holder;

			// A reused cell keeps its holder in the view tag, but its child views are looked up
			// again on every bind.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.userchangeitem_img, null);
				holder = new ViewHolder();

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.pos = pos;

			holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_name.setVisibility(View.GONE);
			PhoneAttribute.GetInstance().disPlayImage(
					mContext,
					data.GetSPicUrl(),
					holder.iv_img,
					PhoneAttribute.GetInstance().GetListFile(),
					R.drawable.appicon_pg, new KImgMemoryTools.BitMapProssesListener() {

						@Override
						public void OnStart() {

						}

						@Override
						public void OnProsses(int max, int pos) {

						}

						@Override
						public void OnErr() {

						}

						@Override
						public void OnComplete(ImageView imagev, Bitmap bl,
								TextView arg2) {
							if (imagev != null && bl != null) {
								imagev.setImageBitmap(bl);
							}
						}
					});
			holder.cb_sel = (CheckBox) view.findViewById(R.id.cb_sel);
			PhoneAttribute.GetInstance().SetViewWH(holder.cb_sel, imgWH, imgWH);
			// Cells are recycled, so the checkbox state is set again from the selection each time.
			if (GetSelStateForID(data)) {
				holder.cb_sel.setChecked(true);
			} else {
				holder.cb_sel.setChecked(false);
			}
			Log.d("test", m_zSelitem.size() + "");
			// The item travels in the checkbox tag, so the listener acts on the item currently
			// bound, not the one from when the listener was made.
			holder.cb_sel.setTag(data);
			holder.cb_sel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					PicItemData data = (PicItemData) view.getTag();
					// The checkbox has already toggled when the click arrives. In cover mode
					// DelAllData clears every other choice first, so only one item is ever
					// selected. It also resets the select-all button and redraws the grid.
					if (((CompoundButton) view).isChecked()) {
						if (m_oChangeuserPicBagTypeEnum == ChangeuserPicBagTypeEnum.SETHEADPIC) {
							DelAllData();
						}

						AddItem(data);

						btn_set.setTextColor(mContext.getResources().getColor(
								R.color.everycolor));
					} else {
						DelItem(data);
						// When the last check is removed, the select-all button goes back to
						// "select all" and the action text returns to black.
						if (m_zSelitem.size() < 1) {
							btn_sel.setTag("1");
							btn_sel.setText("全选");
							btn_set.setTextColor(mContext.getResources()
									.getColor(R.color.black));
						}
					}
				}
			});
			return view;
		}

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
			// Any change in scroll state clears the error flag, so the next onScroll may request
			// the failed page again.
			m_bIsLoadErr = false;
		}

		class ViewHolder {
			int pos;
			ImageView iv_img;
			TextView tv_name;
			CheckBox cb_sel;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.relative_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the cover-change reply. "1" updates the cover URL in both the bag list and the
	 * user's gather, fires the head-change event and finishes. "-1" reports that the image is too
	 * small, and any other value reports a failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String IsChangeHeadPicOk = (String) msg.obj;
			if (IsChangeHeadPicOk.equals("1") == true) {
				// 成功
				StatService.onEvent(mContext, "repace_topic_head_pic",
						GetPicBagData().GetName());

				// 刷新本地数据
				PicBagShowListManage.GetInstance()
						.GetPicListData(ShowPicBagListData.MYUSERPICBAG)
						.GetPicDataForItemID(m_sPicBagID)
						.SetPicUrl(m_zSelitem.get(0).GetSPicUrl());
				UserInfoManage
						.GetInstance()
						.GetUserPicGather(
								UserCenter.GetInstance(mContext).GetUserData()
										.GetID())
						.GetPicDataForItemID(m_sPicBagID)
						.SetPicUrl(m_zSelitem.get(0).GetSPicUrl());

				EventManage.GetInstance().GetChangePicListHeadEvent();

				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设封面图成功");

				finish();
			} else if (IsChangeHeadPicOk.equals("-1") == true) {
				// 失败
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,
						"图片尺寸太小，无法设置封面图");
			} else {
				// 失败
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置封面图失败");
			}
		}
	};

}
