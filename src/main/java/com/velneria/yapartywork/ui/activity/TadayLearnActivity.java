/*
 * Fetches today's learning item for the saved session and shows its mobile HTML page in a WebView.
 * initData posts the request with mHandler, and the reply comes back through getData. getData
 * loads the page and stores its path and creation date in preferences. The read button then opens
 * MainTableActivity and closes this screen.
 */
package com.velneria.yapartywork.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ToadyLearnObj;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_taday_learn)
public class TadayLearnActivity extends PartyBaseActivity {
    @LKViewInject(R.id.taday_webview)
    private WebView mWebView;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no session was saved; the request is still sent with
        // that value.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findTodayLearning", map, ToadyLearnObj.class, false);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Other message types are ignored here and left to the base class handling above.
        if (msg.obj instanceof ToadyLearnObj) {
            ToadyLearnObj toadyLearnObj = (ToadyLearnObj) msg.obj;
            // Only a reply whose level is "A" loads content; any other level leaves the WebView
            // blank and stores nothing.
            if (toadyLearnObj.level.equals("A")) {
                ToadyLearnObj.TodayLearnIng todayLearning =toadyLearnObj.todayLearning;
                if (todayLearning!=null) {
                    // Keeps the text before the first space, so a "date time" value keeps only its
                    // date; a value without spaces is kept whole.
                    String creatDate = todayLearning.showCreateTime.split(" ")[0];
                    String mobilHtmlPath = todayLearning.mobilHtmlPath;
                    // LOAD_NO_CACHE makes the page come from the network every time instead of a
                    // stale cached copy.
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    mWebView.getSettings().setDefaultTextEncodingName("utf-8");
                    mWebView.loadUrl(LK.serverUrl("http://party-server.example/pmc" + mobilHtmlPath));
                    // These preferences are written only when a learning item was present, so an
                    // earlier day's values stay in place otherwise.
                    LKPrefUtils.putString("TODAYHtmlPath", mobilHtmlPath);
                    LKPrefUtils.putString("CREATTIME", creatDate);
                }
            }
        }

    }

    @LKEvent(value = R.id.btn_read)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_read:
                startActivity(new Intent(TadayLearnActivity.this, MainTableActivity.class));
                // Finishing here means Back from the main screen does not reopen this page.
                finish();
                break;
        }
    }
}
