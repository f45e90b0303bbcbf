/*
 * Binds holiday greeting entries to rows with a title, HTML content rendered through RichText, and
 * a date reformatted from dash to dot separators. Each optional field is either set or explicitly
 * cleared, because a recycled row would otherwise keep the previous entry's values.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.FestivalsGreetingsHolder;
import com.velneria.yapartywork.bean.FestivalEntity;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class FestivalsGreetingsAdapter extends LKBaseAdapter<FestivalEntity> {

    public FestivalsGreetingsAdapter(ArrayList<FestivalEntity> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null){
            convertView = View.inflate(mActivity, R.layout.adapter_festival_greetings,null);
        }
        FestivalEntity entity = mObjList.get(position);

        FestivalsGreetingsHolder holder = FestivalsGreetingsHolder.getHolder(convertView);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.tv_afg_title.setText(""+entity.name);
        // Content is only rendered when present; otherwise the row's content text is cleared.
        if(!TextUtils.isEmpty(entity.content)){
            setTextContent(entity.content,holder.tv_afg_content);
        }else{
            holder.tv_afg_content.setText("");
        }
        String showHolidayDate = entity.showHolidayDate;
        if(!TextUtils.isEmpty(showHolidayDate)){
            // A date such as "2018-10-01" becomes "2018.10.01"; anything with fewer than three
            // dash parts is shown as is. An empty date clears the row's date.
            String[] ss = showHolidayDate.split("-");
            if(ss.length>2){
                holder.tv_afg_date.setText(ss[0]+"."+ss[1]+"."+ss[2]);
            }else{
                holder.tv_afg_date.setText(""+showHolidayDate);
            }
        }else{
            holder.tv_afg_date.setText("");
        }
        
        return convertView;
    }

    /**
     * Renders the HTML into the TextView with links made not clickable. Empty input returns early
     * and leaves the view's current text untouched, which is why the caller clears the field
     * itself when content is empty.
     */
    private void setTextContent(String html, TextView textView) {
        if (TextUtils.isEmpty(html))
            return;
        RichText.from(html).clickable(false).into(textView);
    }
}
