/*
 * Process-wide holder for one QuestionRegion callback. One screen registers it and another fetches
 * it to pass a chosen id and content. A new registration replaces the old one, and getRegion
 * returns null until one is set.
 */
package com.velneria.yapartywork.interfaces;

public class ChoseQuestionRegion {

    private static ChoseQuestionRegion mInstance;
    private QuestionRegion mRegion;

    private ChoseQuestionRegion() {
    }

    public static ChoseQuestionRegion getInstance() {
        if (mInstance == null) {
            synchronized (ChoseQuestionRegion.class) {
                if (mInstance == null) {
                    mInstance = new ChoseQuestionRegion();
                }
            }
        }
        return mInstance;
    }

    public QuestionRegion getRegion() {
        return mRegion;
    }

    public void setQuestionRegion(QuestionRegion region) {
        this.mRegion = region;
    }

    public interface QuestionRegion {
        public  void confirmButton(String id, String content);
    }
}
