/*
 * Process-wide holder for one RefreshData callback, which gets a start year and month, an end year
 * and month, and a title. A later registration replaces the earlier one.
 */
package com.velneria.yapartywork.interfaces;

public class RefreshDataInterface {

    private static RefreshDataInterface mInstance;
    private RefreshData mRegion;

    private RefreshDataInterface() {
    }

    public static RefreshDataInterface getInstance() {
        if (mInstance == null) {
            synchronized (RefreshDataInterface.class) {
                if (mInstance == null) {
                    mInstance = new RefreshDataInterface();
                }
            }
        }
        return mInstance;
    }

    public RefreshData getRegion() {
        return mRegion;
    }

    public void setQuestionRegion(RefreshData region) {
        this.mRegion = region;
    }

    public interface RefreshData {
        public void confirmButton(int startYear, int startMonth, int endYear, int endMonth, String title);
    }

    /**
     * Drops only the shared reference, so the next getInstance builds a new holder whose callback
     * is null until it is set again.
     */
    public void setNull() {
        mInstance = null;
    }
}
