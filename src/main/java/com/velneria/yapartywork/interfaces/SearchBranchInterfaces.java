/*
 * Process-wide holder for one SearchBranch callback, which gets a chosen id and code. A later
 * registration replaces the earlier one.
 */
package com.velneria.yapartywork.interfaces;

public class SearchBranchInterfaces {

    private static SearchBranchInterfaces mInstance;
    private SearchBranch mRegion;

    private SearchBranchInterfaces() {
    }

    public static SearchBranchInterfaces getInstance() {
        if (mInstance == null) {
            synchronized (SearchBranchInterfaces.class) {
                if (mInstance == null) {
                    mInstance = new SearchBranchInterfaces();
                }
            }
        }
        return mInstance;
    }

    public SearchBranch getRegion() {
        return mRegion;
    }

    public void setQuestionRegion(SearchBranch region) {
        this.mRegion = region;
    }

    public interface SearchBranch {
        public void confirmButton(String id, String code);
    }

    /**
     * The next getInstance after this creates a new holder with no callback registered.
     */
    public void setNull() {
        mInstance = null;
    }
}
