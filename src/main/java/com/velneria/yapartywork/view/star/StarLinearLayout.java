/*
 * setStarParams rebuilds the row from a StarLayoutParams. It adds one ImageView per star, sets a
 * margin between stars and, when the row is selectable, gives each star a click listener. The
 * inner Logic holds the chosen count and repaints the star images each time that count changes,
 * using the drawables of the current params.
 */
package com.velneria.yapartywork.view.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars for a rating: a tap on the n-th star chooses n stars.
 */
public class StarLinearLayout extends LinearLayout {

    private StarLayoutParams params = new StarLayoutParams();
    private final Logic logic = new Logic();

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The chosen number of stars.
     */
    public class Logic {
        private float curStarNum;

        public float getCurStarNum() {
            return curStarNum;
        }

        void setCurStarNum(float num) {
            curStarNum = num;
            // Star i shows as chosen when i < num. So num 3 lights the first three stars, and a
            // fraction such as 2.5 also lights three.
            for (int i = 0; i < getChildCount(); i++) {
                ((ImageView) getChildAt(i)).setImageDrawable(i < num ? params.selectedStar : params.normalStar);
            }
        }
    }

    public Logic getLogic() {
        return logic;
    }

    public void setStarParams(StarLayoutParams params) {
        this.params = params;
        removeAllViews();
        for (int i = 0; i < params.totalStarNum; i++) {
            // 1-based, so a tap on the first star chooses 1.
            final int num = i + 1;
            ImageView star = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.leftMargin = params.starHorizontalSpace;
            }
            if (params.selectable) {
                star.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logic.setCurStarNum(num);
                    }
                });
            }
            addView(star, lp);
        }
        // Runs after all the stars are added, because setCurStarNum only paints the children that
        // already exist.
        logic.setCurStarNum(params.selectedStarNum);
    }
}
