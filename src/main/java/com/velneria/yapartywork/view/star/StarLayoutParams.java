package com.velneria.yapartywork.view.star;

import android.graphics.drawable.Drawable;

/**
 * How a StarLinearLayout looks: its star images, how many stars, how many are chosen, the space
 * between them, and whether a tap may change the choice.
 */
public class StarLayoutParams {
    /**
     * Until the stars are set they are null, and the stars show no image.
     */
    Drawable normalStar;
    Drawable selectedStar;
    /**
     * When false, no click listeners are attached, so the choice can only change in code.
     */
    boolean selectable = true;
    /**
     * Stars chosen when the layout is built; the default is none.
     */
    int selectedStarNum;
    int totalStarNum = 5;
    /**
     * Pixels, used as the left margin of every star after the first.
     */
    int starHorizontalSpace;

    public StarLayoutParams setNormalStar(Drawable normalStar) {
        this.normalStar = normalStar;
        return this;
    }

    public StarLayoutParams setSelectedStar(Drawable selectedStar) {
        this.selectedStar = selectedStar;
        return this;
    }

    public StarLayoutParams setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public StarLayoutParams setSelectedStarNum(int selectedStarNum) {
        this.selectedStarNum = selectedStarNum;
        return this;
    }

    public StarLayoutParams setTotalStarNum(int totalStarNum) {
        this.totalStarNum = totalStarNum;
        return this;
    }

    public StarLayoutParams setStarHorizontalSpace(int starHorizontalSpace) {
        this.starHorizontalSpace = starHorizontalSpace;
        return this;
    }
}
