/*
 * Shows the current administrator of one picture bag and a ranking of other users fetched from the
 * server, with buttons that lead to AdminApplyActivity. KCreate reads the bag type and id from the
 * intent and clears the shared OtherUserManage list. KInit then builds the views, fills the
 * administrator from the cached bag data and, when online, starts the ranking request. KSetGetData
 * parses a reply that is neither KHttp.IOERR nor KHttp.SEVERERR into OtherUserManage, and
 * KGetDataCallBack inflates one row per entry. Tapping a user other than yourself either stores
 * their id and returns to the caller or opens OtherUserInfoActivity.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.OtherUserManage;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.manage.UserInfoManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.SelectableRoundedImageView;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.prisavia.everyimage.user.otheruserinfo.OtherUserInfoActivity;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

public class AdminHotListActivity extends MyActivity implements
		View.OnClickListener {

	/**
	 * Result codes for the caller: 12 after a chosen user's id is stored in UserInfoManage, 13
	 * when leaving through back.
	 */
	private static final int OTHERUSERTYPE = 12;
	private static final int ONOTHERUSERTYPE = 13;
	private LinearLayout line_good_ranking = null;
	private SelectableRoundedImageView manage_head = null;
	private TextView manage_name = null;
	private TextView tv_titlename = null;
	private RelativeLayout relative_back = null;
	private TextView tv_manage_tips = null;
	private TextView tv_notdata = null;

	private Button btn_soon_admin = null;
	private Button btn_admin = null;

	private ShowPicBagListData m_oShowPicBagType;

	private Context mContext = AdminHotListActivity.this;

	private String m_sPicBagID = "";

	private RelativeLayout relative_top = null;

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.picgather_managethe_activity);

		Intent intent = getIntent();

		m_oShowPicBagType = (ShowPicBagListData) intent
				.getSerializableExtra("picbagtype");

		// The bag id arrives under "Channelid" and is passed on as "topicid" to
		// AdminApplyActivity.
		m_sPicBagID = intent.getStringExtra("Channelid");

		// Cleared before any request, so InitGoodUserView builds rows only from entries this
		// screen's reply parses.
		OtherUserManage.GetInstance().Clear();

		super.KCreate(savedInstanceState, 3);
	}

	@Override
	public void MyResume(Context context) {
		super.MyResume(context);
	}

	@Override
	public void MyPause(Context context) {
		super.MyPause(context);
	}

	@Override
	public void KInit() {

		InitView();
		// Depends on GetPicBagData, which needs the bag type and id already read in KCreate.
		DownIpUserHead();
		InitData();
		super.KInit();
	}

	/**
	 * 初始化控件
	 */
	private void InitView() {
		line_good_ranking = (LinearLayout) findViewById(R.id.line_good_ranking);
		// 标题名
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		manage_head = (SelectableRoundedImageView) findViewById(R.id.manage_head);
		manage_head.setOnClickListener(this);
		manage_name = (TextView) findViewById(R.id.manage_name);
		manage_name.setOnClickListener(this);
		tv_notdata = (TextView) findViewById(R.id.tv_notdata);

		// 返回键
		relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		// 马上申请
		btn_soon_admin = (Button) findViewById(R.id.btn_soon_admin);
		btn_soon_admin.setOnClickListener(this);
		// 也要申请
		btn_admin = (Button) findViewById(R.id.btn_admin);
		btn_admin.setOnClickListener(this);

		tv_manage_tips = (TextView) findViewById(R.id.tv_manage_tips);

		tv_manage_tips.setText(this.getResources()
				.getString(R.string.manage_tips));

		tv_titlename.setText("返回");

		relative_top = (RelativeLayout) findViewById(R.id.relative_top);
		relative_top.setOnClickListener(this);
	}

	// 作品列表数据
	public PicListData GetPicListData() {
		// Used here only for IsMe, which decides whether a tapped user is the signed-in user.
		return PicShowListManage.GetInstance().GetPicListData(
				ShowListType.NOMAL);
	}

	// 作品信息
	private PicBagData m_oPicBagData = null;

	public PicBagData GetPicBagData() {

		// Cached after the first lookup, so every later call returns the same bag.
		if (m_oPicBagData == null)

			m_oPicBagData = PicBagShowListManage.GetInstance()
					.GetPicListData(m_oShowPicBagType)
					.GetPicDataForItemID(m_sPicBagID);
		return m_oPicBagData;
	}

	private void InitData() {
		// When offline no request is made; KGetDataCallBack never fills rows and tv_notdata keeps
		// its layout visibility.
		if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
			String reqhttp = ReqHttpData.GetInstance()
					.ReqPicGatherManageListData(mContext, m_sPicBagID);
			KInitData(reqhttp, 1);
		}
	}

	@Override
	public void KSetGetData(String HttpCallBack) {
		// Error replies skip both the parse and super.KSetGetData.
		if (!HttpCallBack.equals(KHttp.IOERR)
				&& !HttpCallBack.equals(KHttp.SEVERERR)) {

			CBackHttpData.GetInstance().AnalyticalOtherUserManageCallBack(
					HttpCallBack);

			super.KSetGetData(HttpCallBack);
		}

	}

	@Override
	public void KGetDataCallBack() {
		InitGoodUserView();
		super.KGetDataCallBack();
	}

	/**
	 * 刷新管理员头像
	 */
	private void DownIpUserHead() {

		// Without an administrator, the name and head are hidden and btn_soon_admin is shown.
		// btn_admin keeps whatever visibility the layout gives it.
		if (GetPicBagData().IsHaveAdminUser() == true) {
			PhoneAttribute.GetInstance().disPlayImage(
					mContext,
					GetPicBagData().GetToPicAdminUserPicUrl(),
					manage_head,
					PhoneAttribute.GetInstance().GetUserHeadCacheFile(),
					R.drawable.userhead,
					new KImgMemoryTools.BitMapProssesListener() {

						@Override
						public void OnStart() {

						}

						@Override
						public void OnProsses(int currentPos, int FileSize) {

						}

						@Override
						public void OnErr() {

						}

						@Override
						public void OnComplete(ImageView imageview,
								Bitmap bitmap, TextView textview) {
							// The loader may report completion with no bitmap; the default
							// userhead drawable then stays in place.
							if (imageview != null && bitmap != null) {
								imageview.setImageBitmap(bitmap);
							}
						}
					});

			// 管理员名字
			manage_name.setText(GetPicBagData().GetToPicAdminUserName());
			manage_name.setVisibility(View.VISIBLE);
			manage_head.setVisibility(View.VISIBLE);
		} else {
			manage_name.setVisibility(View.GONE);
			manage_head.setVisibility(View.GONE);
			btn_soon_admin.setVisibility(View.VISIBLE);
		}

	}

	private void InitGoodUserView() {
		// With an empty list no rows are added and tv_notdata is shown instead.
		if (OtherUserManage.GetInstance().OtherUserListSize() > 0) {
			View view;
			for (int i = 0; i < OtherUserManage.GetInstance()
					.OtherUserListSize(); i++) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.goodranking, null);
				ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
				TextView tv_username = (TextView) view
						.findViewById(R.id.tv_username);
				TextView tv_goodnum = (TextView) view
						.findViewById(R.id.tv_goodnum);
				TextView tv_first = (TextView) view.findViewById(R.id.tv_first);

				PhoneAttribute
						.GetInstance()
						.disPlayImage(
								mContext,
								OtherUserManage.GetInstance()
										.GetOtherUserListForItem(i)
										.GetPicUrl(),
								iv_head,
								PhoneAttribute.GetInstance()
										.GetUserHeadCacheFile(),
								R.drawable.userhead,
								new KImgMemoryTools.BitMapProssesListener() {

									@Override
									public void OnStart() {

									}

									@Override
									public void OnProsses(int currentPos,
											int FileSize) {

									}

									@Override
									public void OnErr() {

									}

									@Override
									public void OnComplete(ImageView imageview,
											Bitmap bitmap, TextView textview) {
										if (imageview != null && bitmap != null) {
											imageview.setImageBitmap(bitmap);
										}
									}
								});

				tv_username.setText(OtherUserManage.GetInstance()
						.GetOtherUserListForItem(i).GetName());
				tv_goodnum.setText("已获赞"
						+ OtherUserManage.GetInstance()
								.GetOtherUserListForItem(i).GetLinkNum());
				// Ranks count from 1, so the entry at index 0 shows "1".
				tv_first.setText((i + 1) + "");

				// The row index is kept as a String tag and parsed back on click to fetch the
				// entry from OtherUserManage at that moment.
				view.setTag(String.valueOf(i));

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						String pos = (String) view.getTag();

						// Tapping your own row does nothing.
						if (GetPicListData().IsMe(
								mContext,
								OtherUserManage.GetInstance()
										.GetOtherUserListForItem(
												Integer.valueOf(pos)).GetID())) {

						} else {

							// For these two bag types, the id goes into UserInfoManage and the
							// screen closes with code 12 rather than opening another profile
							// screen.
							if (m_oShowPicBagType
									.equals(ShowPicBagListData.OTHERSUB)
									|| m_oShowPicBagType
											.equals(ShowPicBagListData.OTHERUSERPICBAG)) {

								UserInfoManage
										.GetInstance()
										.GetOtherUserdData()
										.SetID(OtherUserManage
												.GetInstance()
												.GetOtherUserListForItem(
														Integer.valueOf(pos))
												.GetID());
								setResult(OTHERUSERTYPE);
								finish();

							} else {
								Intent intent = new Intent(mContext,
										OtherUserInfoActivity.class);
								intent.putExtra(
										"uid",
										OtherUserManage.GetInstance()
												.GetOtherUserListForItem(
														Integer.valueOf(pos))
												.GetID());

								startActivity(intent);
							}
						}

					}
				});

				line_good_ranking.addView(view);
			}
		} else {
			tv_notdata.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onBackPressed() {
		// Setting the result before finish lets the caller receive 13 on back.
		setResult(ONOTHERUSERTYPE);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回键
		case R.id.relative_back:
			setResult(ONOTHERUSERTYPE);

			finish();
			break;
		case R.id.btn_soon_admin:
		case R.id.btn_admin:
			// 判断网络是否连接中
			if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
				String isnetworktips = mContext.getString(R.string.isnetwork);
				KPhoneTools.GetInstance()
						.ShowToastCENTER(mContext, isnetworktips);
				break;
			}

			// 未登录
			if (UserCenter
					.GetInstance(mContext)
					.GetUserData()
					.GetID()
					.equals("0")) {
				Intent intent = new Intent(mContext, UserLoginActivity.class);
				mContext.startActivity(intent);
				break;
			}
			// AdminApplyActivity reads exactly these two extras to find the bag.
			Intent intent = new Intent(mContext, AdminApplyActivity.class);
			intent.putExtra("topicid", m_sPicBagID);
			intent.putExtra("picbagtype", m_oShowPicBagType);
			mContext.startActivity(intent);

			break;
		case R.id.manage_name:
		case R.id.manage_head:

			// Same handling as a ranking row, but using the administrator's id from the bag data.
			if (GetPicListData().IsMe(mContext,
					GetPicBagData().GetToPicAdminUserId())) {

			} else {
				if (m_oShowPicBagType
						.equals(ShowPicBagListData.OTHERSUB)
						|| m_oShowPicBagType
								.equals(ShowPicBagListData.OTHERUSERPICBAG)) {

					UserInfoManage
							.GetInstance()
							.GetOtherUserdData()
							.SetID(GetPicBagData()
									.GetToPicAdminUserId());
					setResult(OTHERUSERTYPE);
					finish();

				} else {
					// This reuses the local intent declared in the button case: a switch block
					// forms one scope, so it is assigned fresh here before use.
					intent = new Intent(mContext,
							OtherUserInfoActivity.class);
					intent.putExtra(
							"uid",
							GetPicBagData()
									.GetToPicAdminUserId());

					startActivity(intent);

				}

			}
			break;
		default:
			break;
		}
	}
}
