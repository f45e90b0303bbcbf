/*
 * Lets the user pick a city-level unit or the whole city and returns the choice with result code
 * 30. initData loads units with an empty name, and both typing and the search icon reload the list
 * with a name key. Each non-empty successful response replaces the list. Once a search has run, a
 * later non-empty result also hides the whole-city option and its search title. The soft keyboard
 * is closed when searching via the icon and when the screen pauses.
 */
package com.velneria.yapartywork.ui.activity.onlineStatical;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseCityUnitAdapter;
import com.velneria.yapartywork.bean.ChoseUnitObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 选择市级单位
 */
@LKContentView(R.layout.activity_chose_city_unit)
public class OnlineChoseCityActivity extends PartyBaseActivity{
	
	@LKViewInject(R.id.tv_city_unit_title)
	private TextView tv_city_unit_title;
    @LKViewInject(R.id.nv_chose_citynutil)
    private ListView nv_chose_citynutil;
    @LKViewInject(R.id.et_search_con)
    private EditText et_search_con;
  
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_chose_city)
    private TextView tv_chose_city;
    @LKViewInject(R.id.tv_city_search_title)
	private TextView tv_city_search_title;
    
    private ArrayList<ChoseUnitObj.CompanysObj> mData=new ArrayList<ChoseUnitObj.CompanysObj>();
    private ChoseCityUnitAdapter mAdapter;
    /**
     * Set by either search path and never cleared, so once any search has run the whole-city
     * option is hidden on every later non-empty result.
     */
    private boolean isSearch;
    private boolean isMember;
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党组织数据分析");
        rl_back.setVisibility(View.VISIBLE);
        et_search_con.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Queries only when the text is longer than one character, checked before
				// trimming; e.g. "a " sends "a". Shorter input or a cleared field sends nothing
				// and leaves the last results shown.
				if(s.length()>1){
                    String key=s.toString().trim();  
                    isSearch=true;
                    // Fires on every keystroke past that length without the loader, and each
                    // response replaces the list, so the one handled last is what stays shown.
                    requestData(key);   
            }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
    }
    
    @Override
    protected void initData() {
    	   showLoder();
    	 // isSearch is still false here, so this first result keeps the whole-city option visible.
    	 requestData("");
         mAdapter=new ChoseCityUnitAdapter(mData, this);
         nv_chose_citynutil.setAdapter(mAdapter);
    }
    
    @LKEvent(value={R.id.rl_back,R.id.tv_chose_city,R.id.iv_search,R.id.tv_chose_city})
    private void onClick(View v){
        switch (v.getId()) {
        case R.id.rl_back:
            finish();
            break;
        case R.id.tv_chose_city:
		    Intent i=new Intent(this,OnlineRangeActivity.class);
	       	// Returns a fixed city name with no id under the same code 30 as a unit pick, so the
	       	// two picks differ only by their extra keys.
	       	i.putExtra("CITY_NAME", "延安市");
	           setResult(30, i);
	           finish();
			break;
		case R.id.iv_search:
			closeSoftWiodow();
            String key=et_search_con.getText().toString().trim();
            // Blank input is ignored; this path shows the loader, unlike searches started by
            // typing.
            if(!TextUtils.isEmpty(key)){
                isSearch=true;
                showLoder();
                requestData(key);
            }
			break;

        default:
            break;
        }
    }
    @LKEvent(type=AdapterView.OnItemClickListener.class,value=R.id.nv_chose_citynutil)
    private void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent i=new Intent(this,OnlineRangeActivity.class);
       	i.putExtra("CITY_UNIT_NAME", mData.get(position).name);
           i.putExtra("CITY_UNIT_ID", mData.get(position).id);
           setResult(30, i);
           finish();
    }
 
    
    @Override
    protected void getData(Message msg) {
    super.getData(msg);
         dismissLoder();
    if(msg.obj instanceof ChoseUnitObj){
        ChoseUnitObj responseObj=(ChoseUnitObj) msg.obj;
        String level=responseObj.level;
        if(level.equals("A")){
        ArrayList<ChoseUnitObj.CompanysObj> companys=responseObj.companys;
        if(companys!=null&&companys.size()>0){
        	// Hiding happens only for a non-empty result, so a search with no matches leaves the
        	// whole-city option visible.
        	if(isSearch){
        		tv_chose_city.setVisibility(View.GONE);
        		tv_city_search_title.setVisibility(View.GONE);
        	
        		}
            // Replaces rather than appends, so a search result fully replaces the previous list.
            mData.clear();
            mData.addAll(companys);
            mAdapter.notifyDataSetChanged();
        }else {
            // An empty result keeps the previous rows on screen and only shows a toast.
            LKToastUtil.showToastShort(this, "暂无您要查询的数据!");
        }
        }else if(level.equals("D")) {
            PartyApplaction.getInstance().exitToLogin();
        }else if (level.equals("E")) {
           LKToastUtil.showToastShort(this, ""+responseObj.msgContent);
       }
    }
 }
    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");   
    }
 /**
  * 请求数据
  */
 private void requestData(String name) {
	String sessionID=  LKPrefUtils.getString("SESSIONID", "");
	HashMap<String, Object> params=new HashMap<String, Object>();
	params.put("SESSIONID", sessionID);
	params.put("name", name);
	// The same fixed type value goes with every query, initial or search.
	params.put("type", "SZDW");
LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/getCompanys", params, ChoseUnitObj.class, false);
	
}
 
 private void closeSoftWiodow() {
		// peekDecorView returns null while the window has no decor view yet, and then there is no
		// token to hide the keyboard with.
		View view = getWindow().peekDecorView();
        if (view != null) {
             InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
             inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
       }
     }
@Override
protected void onPause() {
	super.onPause();
	// Closes the keyboard when the screen goes to the background, for example after a pick calls
	// finish.
	closeSoftWiodow();
}
 
 
}
