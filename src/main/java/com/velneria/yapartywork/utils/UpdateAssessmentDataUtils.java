/*
 * Lazily created, process-wide holder for three assessment refresh callbacks, so one screen can
 * register a listener and another can fetch it and call onUpdate. Each slot holds a single
 * listener: setting it replaces the previous one, and its getter returns null until something is
 * set.
 */
package com.velneria.yapartywork.utils;

import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;

public class UpdateAssessmentDataUtils {
    private static UpdateAssessmentDataUtils mInstance;
    private UpdateSelfAssesssmentInfer selfAssesssmentInfer;
    private UpdateEndAssesssmentInfer endAssesssmentInfer;
    private UpdateCompleteAssesssmentInfer completeAssesssmentInfer;

    private UpdateAssessmentDataUtils(){}
    public static UpdateAssessmentDataUtils getInstance(){
        if (mInstance == null) {
            // Double-checked creation: the lock, taken on the ChoseQuestionRegion class object, is
            // entered only while no instance exists, and the second check stops two threads that
            // both passed the first from each creating one.
            synchronized (ChoseQuestionRegion.class) {
                if (mInstance == null) {
                    mInstance = new UpdateAssessmentDataUtils();
                }
            }
        }

        return mInstance;
    }

    public UpdateSelfAssesssmentInfer getSelfAssesssmentInfer() {
        return selfAssesssmentInfer;
    }

    public UpdateEndAssesssmentInfer getEndAssesssmentInfer() {
        return endAssesssmentInfer;
    }

    public UpdateCompleteAssesssmentInfer getCompleteAssesssmentInfer() {
        return completeAssesssmentInfer;
    }

    public void setUpdateSelfAssesssmentInfer(UpdateSelfAssesssmentInfer selfAssesssmentInfer) {
        this.selfAssesssmentInfer = selfAssesssmentInfer;
    }

    public void setUpdateEndAssesssmentInfer(UpdateEndAssesssmentInfer endAssesssmentInfer) {
        this.endAssesssmentInfer = endAssesssmentInfer;
    }

    public void setUpdateCompleteAssesssmentInfer(UpdateCompleteAssesssmentInfer completeAssesssmentInfer) {
        this.completeAssesssmentInfer = completeAssesssmentInfer;
    }

    public interface UpdateSelfAssesssmentInfer{
        void  onUpdate(boolean isUpdate);
    }

    public interface UpdateEndAssesssmentInfer{
        void  onUpdate(boolean isUpdate);
    }

    public interface UpdateCompleteAssesssmentInfer{
        void  onUpdate(boolean isUpdate);
    }

}
