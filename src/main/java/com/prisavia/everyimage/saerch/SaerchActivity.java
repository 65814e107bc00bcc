/*
 * Search screen that keeps a history of recent search terms in one comma-separated text file and
 * opens SaerchViewPageActivity with the chosen term under the "titletxt" extra. On create, the
 * history is read from the file into m_zHisArr and shown through TxtAdapter. AddSearch moves each
 * new search to the front and rewrites the whole file, and CleanHitData empties both the file and
 * the list. m_zHisArr is the one list shared by the adapter, its row click handlers and these
 * methods, so each change to it is followed by InitAdapter to refresh the rows.
 */
package com.prisavia.everyimage.saerch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.CustomProgressDialog;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.http.KHttp;

import java.util.ArrayList;

public class SaerchActivity extends MyActivity implements View.OnClickListener
{
	private Context mContext = this;
	private TxtAdapter txtadapter = null;
	private EditText et_search = null;
	private Button btn_searcha = null;
	private ImageView iv_deleteal = null;
	/**
	 * Set from the edit box on each search click and checked by InputTxtState.
	 */
	private String m_sSaerchTxt = "";
	private String[] m_zHisSearchName = {};
	/**
	 * In-memory history, newest first; the adapter reads it directly.
	 */
	private ArrayList<String> m_zHisArr = new ArrayList<String>();
	private String m_sHisSearchName = "";
	private ListView list_view = null;
	private RelativeLayout relative_back = null;
	private CustomProgressDialog progressDialog = null;
	
	@Override
	protected void KCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_saerch);
		InitView();
		InitHitData();
		super.KCreate(savedInstanceState);
	}
	
	private void InitView()
	{
		et_search = (EditText)findViewById(R.id.et_search);
		btn_searcha = (Button)findViewById(R.id.btn_searcha);
		btn_searcha.setOnClickListener(this);
		iv_deleteal = (ImageView)findViewById(R.id.iv_deleteal);
		iv_deleteal.setOnClickListener(this);
		list_view = (ListView)findViewById(R.id.list_view);
		relative_back = (RelativeLayout)findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
	}
	
	/**
	 * Creates and attaches the adapter on first use, then always notifies it, so callers use it
	 * both to set up and to refresh the list.
	 */
	private void InitAdapter()
	{
		if (txtadapter == null)
		{
			txtadapter = new TxtAdapter();
			list_view.setAdapter(txtadapter);
		}
		txtadapter.notifyDataSetChanged();
	}
	
	private void InitHitData()
	{
		m_sHisSearchName = KFileTools.GetInstance().ReadTxtForFile(PhoneAttribute.GetInstance().GetSearchFile(),
				PhoneAttribute.GetInstance().GetHitSearchTxt());
		// An empty result leaves the adapter unset, so the list shows nothing until the first
		// search.
		if(!m_sHisSearchName.equals(""))
		{
			// String.split drops trailing empty strings, so the saved form "b,a,c," reads back as
			// three entries.
			m_zHisSearchName = m_sHisSearchName.split(",");
			for (int i = 0; i < m_zHisSearchName.length; i++)
			{
				m_zHisArr.add(m_zHisSearchName[i]);
			}
			InitAdapter();
		}
	}
	
	/**
	 * Moves searchname to the front of the history and saves it; for [a,b,c] and "b" the list
	 * becomes [b,a,c] and the file holds "b,a,c,". Empty strings are ignored.
	 */
	private void AddSearch(String searchname)
	{
		if(searchname.length() >= 1)
		{
			if (m_zHisArr.size() > 0)
			{
				for (int i = 0; i < m_zHisArr.size(); i++)
				{
					if (searchname.equals(m_zHisArr.get(i)))
					{
						m_zHisArr.remove(i);
						break;
					}
				}
				// Newest term goes first, which is the order the file is written in and read back.
				m_zHisArr.add(0, searchname);
			}
			 
			if (m_zHisArr.size() > 0)
			{
				// When a new term brings the list to eleven entries, the last and oldest one is
				// dropped, returning it to ten.
				if(m_zHisArr.size() > 10)
				{
					m_zHisArr.remove(m_zHisArr.size()-1);
				}
				StringBuilder sb = new StringBuilder();  
				for (int i = 0; i < m_zHisArr.size(); i++)
				{
					sb.append(m_zHisArr.get(i)+",");
				}
				KFileTools.GetInstance().SaveTxtForFile(PhoneAttribute.GetInstance().GetSearchFile(),
						PhoneAttribute.GetInstance().GetHitSearchTxt(), sb.toString());
			}
			else
			{
				// Reached only when the list was empty, so the front insert above was skipped; the
				// term is saved with the same trailing comma.
				m_zHisArr.add(searchname);
				KFileTools.GetInstance().SaveTxtForFile(PhoneAttribute.GetInstance().GetSearchFile(),
						PhoneAttribute.GetInstance().GetHitSearchTxt(), searchname+",");
			}
			InitAdapter();
		}
	}
	
	/**
	 * Writes an empty history and clears the list; the adapter then reports zero rows, so the
	 * clear row disappears too.
	 */
	public void CleanHitData()
	{
		KFileTools.GetInstance().SaveTxtForFile(PhoneAttribute.GetInstance().GetSearchFile(),
				PhoneAttribute.GetInstance().GetHitSearchTxt(), "");
		m_zHisArr.clear();
		InitAdapter();
	}
	
	@Override
	public void MyResume(Context mContext)
	{
		super.MyResume(mContext);
	}
	
	@Override
	public void MyPause(Context mContext)
	{
		super.MyPause(mContext);
	}
	
	public void startProgressDialog()
	{
		if (progressDialog == null)
		{
			progressDialog = CustomProgressDialog.createDialog(mContext, 0);
		}
		progressDialog.show();
	}
	
	@Override
	public void stopProgressDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Returns true only with a network connection and a non-empty processed search text; otherwise
	 * it shows a centred toast and returns false.
	 */
	private boolean InputTxtState()
	{
		boolean isvalid = false;
		if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
		{
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,mContext.getResources().getString(R.string.isnetwork));
		} 
		else if(m_sSaerchTxt.equals(""))
		{
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,"输入不能为空");
		}
		else
		{
			isvalid = true;
		}
		return isvalid;
	}
	
	/**
	 * Returns true when no history entry equals searchname, and false when one does.
	 */
	public Boolean IsHaveSearch(String searchname)
	{
		Boolean BFlag = true;

		for(String mstr : m_zHisArr)
		{
			if(mstr.equals(searchname))
			{
				BFlag = false;
				break;
			}
		}
		return BFlag;
	}
	
	@Override
	public void KSetGetData(String callback)
	{
		// Replies that equal KHttp.IOERR or KHttp.SEVERERR are dropped here, so the base class
		// never receives them.
		if (!callback.equals(KHttp.IOERR)&&!callback.equals(KHttp.SEVERERR))
		{
			super.KSetGetData(callback);
		}
	}
	
	@Override
	public void KGetDataCallBack()
	{
		super.KGetDataCallBack();
		
	}
	
	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_searcha:
			{
				if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
				{
					KPhoneTools.GetInstance().ShowToastCENTER(mContext,mContext.getResources().getString(R.string.isnetwork));
					break;
				}
				// The raw text goes through GetInputCommentmsg first, so the validation, the
				// history and the extra all use the same processed string.
				m_sSaerchTxt = PhoneAttribute.GetInstance().GetInputCommentmsg(et_search.getText().toString());
				if(InputTxtState())
				{
					AddSearch(m_sSaerchTxt);
					// Records a "topic_search_click" statistics event through StatService, with
					// the search text as its label.
					StatService.onEvent(mContext, "topic_search_click", m_sSaerchTxt);
					Intent intent = new Intent(mContext, SaerchViewPageActivity.class);
					intent.putExtra("titletxt", m_sSaerchTxt);
					startActivity(intent);
				}
				break;
			}
			case R.id.iv_deleteal:
			{
				et_search.setText("");
				break;
			}
			case R.id.relative_back:
			{
				finish();
				break;
			}
		}
	}
	
	class TxtAdapter extends BaseAdapter
	{
		class ViewHolder
		{
			TextView tv_his;
		}
		
		// The extra last row is the "clear history" entry
		@Override
		public int getCount()
		{
			// For three saved terms this gives four rows, and the clear row sits at position 3,
			// equal to m_zHisArr.size().
			return m_zHisArr.size() > 0 ? m_zHisArr.size()+1 : 0;
		}
		
		@Override
		public Object getItem(int position)
		{
			return position;
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewholder = null;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.saerch_his, null);
				viewholder = new ViewHolder();
				convertView.setTag(viewholder);
			}
			else
			{
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.tv_his = (TextView) convertView.findViewById(R.id.tv_his);
			// The position is stored on the TextView as a string so the click handler below can
			// tell which row was tapped.
			viewholder.tv_his.setTag(String.valueOf(position));
			if(position == m_zHisArr.size())
			{
				viewholder.tv_his.setText("清除历史记录");
			}
			else
			{
				viewholder.tv_his.setText(m_zHisArr.get(position));
			}
			viewholder.tv_his.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Compared with the list size at click time, so the last row clears the
					// history.
					int pos = Integer.valueOf(String.valueOf(v.getTag()));
					if(pos == m_zHisArr.size())
					{
						CleanHitData();
					}
					else
					{
						if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
						{
							KPhoneTools.GetInstance().ShowToastCENTER(mContext,mContext.getResources().getString(R.string.isnetwork));
						} 
						else
						{
							// Opening a past term does not call AddSearch, so its place in the
							// history is unchanged.
							Intent intent = new Intent(mContext, SaerchViewPageActivity.class);
							intent.putExtra("titletxt", m_zHisArr.get(pos));
							startActivity(intent);
						}
					}
				}
			});
			return convertView;
		}
	}
}
