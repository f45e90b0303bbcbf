/*
 * Runs an online question-bank exam screen. It fetches one question at a time from the server,
 * shows the options in a list, checks the picked answer locally against the question's answer
 * letters, and submits it when the user moves past the newest question. Questions seen in the
 * current round are cached in saveExamin by zero-based position, and questionNum walks that cache
 * so previous and next can replay answered questions read-only. getData sorts each server response
 * by its bean type: a question extends the round, a submit result fetches the next question or the
 * bank statistics, statistics switch to the result panel, and the error-review result shows the
 * error panel or refetches wrong questions. onResume, onPause and the next button also track time
 * spent, counted in blocks of at most three minutes, and report the stored total once it reaches a
 * minute.
 */
package com.velneria.yapartywork.ui.activity.exam;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.OnlineExamAdapter;
import com.velneria.yapartywork.bean.AnswerBean;
import com.velneria.yapartywork.bean.ErroExamBean;
import com.velneria.yapartywork.bean.OnLineExaminObj;
import com.velneria.yapartywork.bean.StatisQuestionObj;
import com.velneria.yapartywork.bean.SubmitExamBean;
import com.velneria.yapartywork.bean.response.SubmitSingleTimeResponseObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_online_exam)
public class OnlineExamActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_online_examin_list)
    private NoScrollListView lv_online_examin_list;
    @LKViewInject(R.id.tv_test_num)
    private TextView tv_test_num;
    @LKViewInject(R.id.tv_online_examin_title)
    private TextView tv_online_examin_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_learn_title)
    private TextView tv_learn_title;
    @LKViewInject(R.id.tv_test_score)
    private TextView tv_test_score;
    @LKViewInject(R.id.tv_test_time)
    private TextView tv_test_time;
    @LKViewInject(R.id.tv_next_btn)
    private TextView tv_next_btn;
    @LKViewInject(R.id.tv_above_btn)
    private TextView tv_above_btn;
    @LKViewInject(R.id.tv_score)
    private TextView tv_score;
    @LKViewInject(R.id.tv_text_date)
    private TextView tv_text_date;
    @LKViewInject(R.id.tv_text_all_num)
    private TextView tv_text_all_num;
    @LKViewInject(R.id.tv_look_error)
    private TextView tv_look_error;
    @LKViewInject(R.id.rl_examin)
    private RelativeLayout rl_examin;
    @LKViewInject(R.id.ll_complete_examin)
    private LinearLayout ll_complete_examin;
    @LKViewInject(R.id.tv_submit_btn)
    private TextView tv_submit_btn;
    @LKViewInject(R.id.ll_error_examin)
    private LinearLayout ll_error_examin;
    @LKViewInject(R.id.tv_congratulations)
    private TextView tv_congratulations;
    @LKViewInject(R.id.tv_continue)
    private TextView tv_continue;
    @LKViewInject(R.id.tv_submit_more_btn)
    private TextView tv_submit_more_btn;
    @LKViewInject(R.id.tv_complete_title)
    private TextView tv_complete_title;


    /**
     * Total number of questions in the bank, from the latest question response; after a submit it
     * is compared with examNum to decide whether to fetch statistics instead of another question.
     */
    private int examCount;
    /**
     * Wrong-answer count from the statistics; when it is zero, the redo-wrong-questions button
     * shows a toast instead of sending a request.
     */
    private int erroCount;
    /**
     * Zero-based index into saveExamin of the question on screen. The next button moves it one
     * past the newest cached entry before submitting, and a failed or rejected request moves it
     * back to size - 1.
     */
    private int questionNum = 0;
    private OnlineExamAdapter mAdapter;
    /**
     * Start of timing for the current answer; reset on each submit, so intervalTime is the seconds
     * spent since the previous submit.
     */
    private long starTime;
    /**
     * Record id from the latest question response; sent to close an error-review round.
     */
    private String recordId;
    /**
     * Question number as given by the server for the newest fetched question, not a cache index.
     */
    private int examNum;
    private boolean isHomeLearn;
    /**
     * isErro, isErroThis, isAgain and isAgainThis are set by the result and error panel buttons,
     * read by setVisible when the next question arrives, and cleared right after.
     */
    private boolean isErro;
    private boolean isErroThis;
    /**
     * While true, passing the newest question closes the error-review round with recordId instead
     * of submitting a single answer.
     */
    private boolean isErroExam;
    /**
     * Locks a single-choice question after its first pick; isMoreClickable does the same for a
     * multi-choice question after its submit. Both are true while a cached answered question is
     * replayed.
     */
    private boolean isClickable;
    private boolean isMoreClickable;
    private boolean isAgainThis;
    /**
     * Questions fetched in this round, keyed by zero-based position; each entry also holds the
     * user's answer letters so previous and next can replay it. Cleared whenever a new round
     * starts.
     */
    private Map<Integer, OnLineExaminObj.QuestionObj> saveExamin = new HashMap<>();
    /**
     * Option rows of the question on screen, rebuilt by addAnswer; row positions 0 to 3 stand for
     * letters A to D.
     */
    private ArrayList<AnswerBean> mData = new ArrayList<>();
    /**
     * Set from the statistics "Y" flag; when true, starting a new round sends isRest "Y".
     */
    private boolean isAllEnd;
    private boolean isAgain;
    /**
     * Start of the current time span, reset on resume and after each recorded three-minute block;
     * touchTime is the last next-button tap, 0 until one happens after a resume.
     */
    private long startLearnTime;
    private long touchTime;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("在线考试");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        isHomeLearn = getIntent().getBooleanExtra(LKOtherFinalList.IS_HOME_LEARNING, false);
        showLoder();
        requestExamData("");
        mAdapter = new OnlineExamAdapter(mData, OnlineExamActivity.this);
        lv_online_examin_list.setAdapter(mAdapter);
        // The first answer's interval is measured from here, not from when the question arrives.
        starTime = System.currentTimeMillis();
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        // Undo the next-button increment, e.g. 5 cached entries with questionNum at 5 go back to
        // 4, so tapping next again resubmits the same answer.
        if (saveExamin.size() > 0) {
            questionNum = saveExamin.size() - 1;
        }
        LKToastUtil.showToastShort(OnlineExamActivity.this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // In every branch, level A carries the payload, D sends the user back to login and E shows
        // the server message.
        if (msg.obj instanceof OnLineExaminObj) {
            OnLineExaminObj obj = (OnLineExaminObj) msg.obj;
            String level = obj.level;
            // A new question: setVisible uses the panel flags first, then they are cleared. Both
            // choice modes are unlocked and the question is stored at questionNum.
            if (level.equals("A")) {
                setVisible();
                isAgainThis = false;
                isAgain = false;
                isErro = false;
                isErroThis = false;

                rl_examin.setVisibility(View.VISIBLE);
                ll_complete_examin.setVisibility(View.GONE);
                recordId = obj.recordId;
                rl_examin.setVisibility(View.VISIBLE);
                isClickable = false;
                isMoreClickable = false;
                OnLineExaminObj.QuestionObj question = obj.question;
                OnLineExaminObj.QuestionBankObj questionBank = obj.questionBank;
                if (questionBank != null) {
                    // The bank id goes into preferences because the statistics, redo-all and
                    // wrong-question requests read it back from there.
                    LKPrefUtils.putString("BLANK_ID", questionBank.id);
                    examCount = questionBank.count;
                    tv_learn_title.setText("" + questionBank.title);
                }
                if (question != null) {
                    examNum = question.num;
                    addAnswer(question);
                    // An answer of more than one letter, e.g. "ACD", marks a multi-choice
                    // question, which needs the submit button; a single-choice question is checked
                    // on tap.
                    if (question.answer.length() > 1) {
                        tv_test_num.setText("题目" + question.num + "【多选】");
                        tv_submit_more_btn.setVisibility(View.VISIBLE);
                        tv_next_btn.setVisibility(View.GONE);
                        mAdapter.setSingleChose(false);
                    } else {
                        tv_test_num.setText("题目" + question.num + "【单选】");
                        mAdapter.setSingleChose(true);
                    }
                    tv_online_examin_title.setText(question.questions);
                    // Coming from next, questionNum equals the cache size, so the round grows by
                    // one entry.
                    saveExamin.put(questionNum, question);
                    rl_examin.setVisibility(View.VISIBLE);
                    tv_next_btn.setVisibility(View.VISIBLE);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(OnlineExamActivity.this, "" + obj.msgContent);
            }
        } else if (msg.obj instanceof SubmitExamBean) {
            SubmitExamBean obj = (SubmitExamBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                if (examCount == examNum) {//提交完最后一道题目获取结果
                    statisExamData(LKPrefUtils.getString("BLANK_ID", ""));
                } else {
                    requestExamData("");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // A rejected submit rolls questionNum back in the same way as requestFail, so the
                // answer can be sent again.
                if (saveExamin.size() > 0) {
                    questionNum = saveExamin.size() - 1;
                }
                LKToastUtil.showToastShort(OnlineExamActivity.this, "" + obj.msgContent);
            }
        } else if (msg.obj instanceof StatisQuestionObj) {
            StatisQuestionObj obj = (StatisQuestionObj) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                // Whole bank finished: show the final panel with the congratulation text and a
                // redo label. Otherwise the same numbers are shown with a continue label.
                if ("Y".equals(obj.isAllEnd)) {
                    isAllEnd = true;
                    StatisQuestionObj.BookMarkerObj bookmarker = obj.bookmarker;
                    tv_submit_btn.setVisibility(View.GONE);
                    if (bookmarker != null) {
                        erroCount = bookmarker.errorCount;
                        tv_score.setText("" + bookmarker.successCount);
                        tv_test_score.setText(bookmarker.successCount + "分");
                        // Integer addition runs before the string append, so 8 right and 2 wrong
                        // shows "10道".
                        tv_text_all_num.setText(bookmarker.successCount + bookmarker.errorCount + "道");
                        // intervalTime is in seconds; times 1000 gives the milliseconds
                        // formatLongToTimeStr takes, e.g. 125 becomes "2分钟5秒".
                        tv_test_time.setText("" + formatLongToTimeStr(bookmarker.intervalTime * 1000L));
                        tv_text_date.setText("" + formatLongToTimeStr(bookmarker.intervalTime * 1000L));
                        rl_examin.setVisibility(View.GONE);
                        tv_next_btn.setVisibility(View.GONE);
                        ll_complete_examin.setVisibility(View.VISIBLE);
                        tv_congratulations.setVisibility(View.VISIBLE);
                        tv_complete_title.setVisibility(View.VISIBLE);
                        tv_continue.setText("  重新答题");
                    }
                } else {
                    StatisQuestionObj.BookMarkerObj bookmarker = obj.bookmarker;
                    if (bookmarker != null) {
                        isAllEnd = false;
                        erroCount = bookmarker.errorCount;
                        tv_score.setText("" + bookmarker.successCount);
                        tv_test_score.setText(bookmarker.successCount + "分");
                        tv_text_all_num.setText(bookmarker.successCount + bookmarker.errorCount + "道");
                        tv_test_time.setText("" + formatLongToTimeStr(bookmarker.intervalTime * 1000L));
                        tv_text_date.setText("" + formatLongToTimeStr(bookmarker.intervalTime * 1000L));
                        tv_continue.setText("  继续答题");
                        rl_examin.setVisibility(View.GONE);
                        tv_next_btn.setVisibility(View.GONE);
                        tv_congratulations.setVisibility(View.GONE);
                        tv_complete_title.setVisibility(View.GONE);
                        ll_complete_examin.setVisibility(View.VISIBLE);

                    }
                }

            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(OnlineExamActivity.this, "" + obj.msgContent);
            }
        } else if (msg.obj instanceof ErroExamBean) {
            ErroExamBean obj = (ErroExamBean) msg.obj;
            String level = obj.level;
            int count = obj.count;
            if (level.equals("A")) {
                // No wrong questions left after the error-review submit shows the error panel; any
                // remaining ones are fetched for another pass.
                if (count == 0) {
                    rl_examin.setVisibility(View.GONE);
                    tv_next_btn.setVisibility(View.GONE);
                    ll_error_examin.setVisibility(View.VISIBLE);
                } else {
                    erroExamData(LKPrefUtils.getString("BLANK_ID", ""));
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                if (saveExamin.size() > 0) {
                    questionNum = saveExamin.size() - 1;
                }
                LKToastUtil.showToastShort(OnlineExamActivity.this, "" + obj.msgContent);
            }
        } else if (msg.obj instanceof SubmitSingleTimeResponseObj) {
            SubmitSingleTimeResponseObj obj = null;
            try {
                obj = (SubmitSingleTimeResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (obj != null) {
                String level = obj.level;
                // Once the server accepts the reported time, the stored total is zeroed so onPause
                // does not send it again.
                if (level.equals("A")) {
                    //清空离线存储
                    LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EXAMINE_TIME, 0);
                    //更新前台数据
                    sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
                } else if (level.equals("D")) {
                    PartyApplaction.getInstance().exitToLogin();
                } else if (level.equals("E")) {

                }
            }
        }
    }

    /**
     * Rebuilds the option rows from options A to D, skipping empty ones, so the row index rather
     * than the source field decides which letter later code assigns. Clearing first drops the
     * check and answer flags of the previous question.
     */
    private void addAnswer(OnLineExaminObj.QuestionObj question) {
        mData.clear();
        if (!TextUtils.isEmpty(question.optionA)) {
            AnswerBean answerA = new AnswerBean();
            answerA.question = question.optionA;
            mData.add(answerA);
        }
        if (!TextUtils.isEmpty(question.optionB)) {
            AnswerBean answerB = new AnswerBean();
            answerB.question = question.optionB;
            mData.add(answerB);
        }
        if (!TextUtils.isEmpty(question.optionC)) {
            AnswerBean answerC = new AnswerBean();
            answerC.question = question.optionC;
            mData.add(answerC);
        }
        if (!TextUtils.isEmpty(question.optionD)) {
            AnswerBean answerD = new AnswerBean();
            answerD.question = question.optionD;
            mData.add(answerD);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Maps a tapped row index to its letter, 0 to A through 3 to D, and stores it on that row; any
     * other index sets nothing.
     */
    private void userAnswer(int position) {
        if (position == 0) {
            mData.get(position).userAnswer = "A";
        } else if (position == 1) {
            mData.get(position).userAnswer = "B";
        } else if (position == 2) {
            mData.get(position).userAnswer = "C";
        } else if (position == 3) {
            mData.get(position).userAnswer = "D";
        }
    }
    /**
     * Flags every row named in a correct-answer string, e.g. "AC" flags rows 0 and 2.
     */
    private void moreChoseAnswer(String answer) {
        for (int i = 0; i < answer.length(); i++) {
            answer("" + answer.charAt(i));
        }
    }

    /**
     * Re-checks the rows named in a saved user answer, one letter at a time, when a cached
     * multi-choice question is shown again.
     */
    private void moreUserChoseAnswer(String answer) {
        for (int j = 0; j < answer.length(); j++) {
            userAnswer("" + answer.charAt(j));
        }
    }

    /**
     * Checks the row for one letter. A letter beyond the current row count, such as D with three
     * rows, is ignored, as is any letter outside A to D.
     */
    private void userAnswer(String userAnswer) {
        if (mData.size() == 4) {
            if (userAnswer.equals("A")) {
                mData.get(0).isCheck = true;
            } else if (userAnswer.equals("B")) {
                mData.get(1).isCheck = true;
            } else if (userAnswer.equals("C")) {
                mData.get(2).isCheck = true;
            } else if (userAnswer.equals("D")) {
                mData.get(3).isCheck = true;
            }
        } else if (mData.size() == 3) {
            if (userAnswer.equals("A")) {
                mData.get(0).isCheck = true;
            } else if (userAnswer.equals("B")) {
                mData.get(1).isCheck = true;
            } else if (userAnswer.equals("C")) {
                mData.get(2).isCheck = true;
            }
        } else if (mData.size() == 2) {
            if (userAnswer.equals("A")) {
                mData.get(0).isCheck = true;
            } else if (userAnswer.equals("B")) {
                mData.get(1).isCheck = true;
            }
        } else if (mData.size() == 1) {
            if (userAnswer.equals("A")) {
                mData.get(0).isCheck = true;
            }
        }
    }


    /**
     * Same letter-to-row mapping as userAnswer(String), but it marks the row as correct rather
     * than chosen.
     */
    private void answer(String answer) {
        if (mData.size() == 4) {
            if (answer.equals("A")) {
                mData.get(0).answer = true;
            } else if (answer.equals("B")) {
                mData.get(1).answer = true;
            } else if (answer.equals("C")) {
                mData.get(2).answer = true;
            } else if (answer.equals("D")) {
                mData.get(3).answer = true;
            }
        } else if (mData.size() == 3) {
            if (answer.equals("A")) {
                mData.get(0).answer = true;
            } else if (answer.equals("B")) {
                mData.get(1).answer = true;
            } else if (answer.equals("C")) {
                mData.get(2).answer = true;
            }
        } else if (mData.size() == 2) {
            if (answer.equals("A")) {
                mData.get(0).answer = true;
            } else if (answer.equals("B")) {
                mData.get(1).answer = true;
            }
        } else if (mData.size() == 1) {
            if (answer.equals("A")) {
                mData.get(0).answer = true;
            }
        }

    }

    @LKEvent(value = R.id.lv_online_examin_list, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single choice: the first tap fixes the answer and stores its letter in the cache. If it
        // differs from the correct letter, both are shown, e.g. picking row 1 when the answer is
        // "C" stores "B" and shows "C" and "B".
        if (mAdapter.isSingleChose()) {
            if (isClickable) {
                LKToastUtil.showToastShort(OnlineExamActivity.this, "该题已做答不能修改！");
                return;
            }
            for (int i = 0; i < mData.size(); i++) {
                if (i == position) {
                    mData.get(i).isCheck = true;
                    userAnswer(position);
                    saveExamin.get(questionNum).userAnswer = mData.get(i).userAnswer;
                    if (mData.get(i).userAnswer.equals(saveExamin.get(questionNum).answer)) {
                        tv_look_error.setVisibility(View.GONE);
                    } else {
                        tv_look_error.setVisibility(View.VISIBLE);
                        tv_look_error.setText("正确答案：" + saveExamin.get(questionNum).answer + "   您选择的答案：" + mData.get(i).userAnswer);

                    }
                } else {
                    mData.get(i).isCheck = false;
                }
            }
            // The correct row is flagged after the pick so the adapter can show the result, and
            // isClickable then locks the question.
            mAdapter.setChose(true);
            answer(saveExamin.get(questionNum).answer);
            isClickable = true;
        } else {
            // Multi choice: taps only toggle rows; the submit button builds the letters and checks
            // them.
            if (isMoreClickable) {
                LKToastUtil.showToastShort(OnlineExamActivity.this, "该题已做答不能修改！");
                return;
            }
            for (int i = 0; i < mData.size(); i++) {
                if (i == position) {
                    if (mData.get(i).isCheck) {
                        mData.get(i).isCheck = false;
                    } else {
                        mData.get(i).isCheck = true;
                    }

                    saveExamin.get(questionNum).userAnswer = mData.get(i).userAnswer;

                }
            }
            mAdapter.setChose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the question panel and hides the result or error panels, depending on which button
     * started the new round.
     */
    private void setVisible() {
        if (isAgain) {
            tv_look_error.setVisibility(View.GONE);
            rl_examin.setVisibility(View.VISIBLE);
            tv_next_btn.setVisibility(View.VISIBLE);
            ll_error_examin.setVisibility(View.GONE);
            tv_above_btn.setVisibility(View.GONE);
        }
        if (isAgainThis) {
            tv_above_btn.setVisibility(View.GONE);
            rl_examin.setVisibility(View.VISIBLE);
            tv_next_btn.setVisibility(View.VISIBLE);
            ll_complete_examin.setVisibility(View.GONE);
            tv_look_error.setVisibility(View.GONE);
        }
        if (isErro) {
            rl_examin.setVisibility(View.VISIBLE);
            tv_next_btn.setVisibility(View.VISIBLE);
            ll_complete_examin.setVisibility(View.GONE);
            tv_look_error.setVisibility(View.GONE);
            tv_above_btn.setVisibility(View.GONE);
            tv_above_btn.setVisibility(View.GONE);
        }
        if (isErroThis) {
            tv_look_error.setVisibility(View.GONE);
            rl_examin.setVisibility(View.VISIBLE);
            tv_next_btn.setVisibility(View.VISIBLE);
            ll_error_examin.setVisibility(View.GONE);
            tv_above_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a question for the stored bank id; the redo-all button uses it. It calls the same
     * endpoint as requestExamData but passes blankId.
     */
    private void AgainExamData(String bookId) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("blankId", bookId);
        LKPostRequest.getData(mHandler, "https://party-exam.example/pmc/mobile/getQuestionByPartyMember", map, OnLineExaminObj.class, false);
    }

    /**
     * Fetches the bank's wrong questions. The reply is parsed as an ordinary question, so it takes
     * the same question branch in getData.
     */
    private void erroExamData(String bookId) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("blankId", bookId);
        LKPostRequest.getData(mHandler, "https://party-exam.example/pmc/mobile/getErrorQuestionByPartyMember", map, OnLineExaminObj.class, false);
    }

    /**
     * isRest is "Y" when the bank was finished and the user starts again; otherwise it is empty.
     */
    private void requestExamData(String isRest) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("isRest", isRest);
        LKPostRequest.getData(mHandler, "https://party-exam.example/pmc/mobile/getQuestionByPartyMember", map, OnLineExaminObj.class, false);
    }

    private void submitExamData(String id, String answer, long intervalTime) {
        // Resetting starTime here makes the next answer's interval start at this submit.
        starTime = System.currentTimeMillis();
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("id", id);
        map.put("answer", answer);
        map.put("intervalTime", intervalTime);
        LKPostRequest.getData(mHandler, "https://party-exam.example/pmc/mobile/submitQuestionAnswer", map, SubmitExamBean.class, false);
    }

    /**
     * Closes an error-review round for recordId; the reply's count tells how many wrong questions
     * remain.
     */
    private void submitErrorExamin(String recordId) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("recordId", recordId);
        LKPostRequest.getData(mHandler, "https://party-exam.example/pmc/mobile/submitReAnswerMarker", map, ErroExamBean.class, false);
    }

    /**
     * Asks for the right count, wrong count and time of the bank; the statistics branch of getData
     * handles the reply.
     */
    private void statisExamData(String blankId) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("blankId", blankId);
        LKPostRequest.getData(mHandler, "https://party-exam.example/pmc/mobile/getStatisByQuestionBlank", map, StatisQuestionObj.class, false);
    }

    @LKEvent({R.id.rl_back, R.id.tv_next_btn, R.id.tv_exit, R.id.tv_continue,
            R.id.tv_again_all, R.id.tv_again_erro, R.id.tv_again_all_erro_exit, R.id.tv_erro_continue,
            R.id.tv_above_btn, R.id.tv_submit_more_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            // Continue: start a fresh round by clearing the cache, the index and the locks; the
            // bank-finished flag chooses isRest.
            case R.id.tv_continue:
                isAgain = true;
            //继续答题
            starTime = System.currentTimeMillis();
            isClickable = false;
            isMoreClickable = false;
            saveExamin.clear();
            questionNum = 0;
            tv_above_btn.setVisibility(View.GONE);
            tv_next_btn.setVisibility(View.VISIBLE);
            showLoder();
            if (isAllEnd) {
                requestExamData("Y");
            } else {
                requestExamData("");
            }
            break;
        case R.id.tv_again_all:
            // Redo all: the same reset, then a request by the stored bank id.
            isAgainThis = true;
            //全部重做
            starTime = System.currentTimeMillis();
            isClickable = false;
            isMoreClickable = false;
            saveExamin.clear();
            questionNum = 0;
            showLoder();
            AgainExamData(LKPrefUtils.getString("BLANK_ID", ""));
            break;
        case R.id.tv_again_erro:
            // Redo wrong questions: with no wrong answers only a toast is shown; otherwise an
            // error-review round starts, so passing its last question calls submitErrorExamin.
            isErro = true;
            if (erroCount == 0) {
                LKToastUtil.showToastShort(OnlineExamActivity.this, "你已经答对所有题了哦！");
                return;
            }
            //重新做错题
            isClickable = false;
            isMoreClickable = false;
            isErroExam = true;
            saveExamin.clear();
            questionNum = 0;
            showLoder();
            erroExamData(LKPrefUtils.getString("BLANK_ID", ""));
            break;
        case R.id.tv_next_btn:
            touchTime = System.currentTimeMillis();
            // Whole minutes since startLearnTime. Above 3, which means at least four minutes, a
            // three-minute block is recorded and the span restarts; e.g. 5 minutes records 180000
            // ms.
            long operatingInfoTime = (touchTime - startLearnTime) / 60000;
            if (operatingInfoTime > 3) {
                RecordTimesUtils.operatingExamiteTime(3 * 60 * 1000);
                startLearnTime = System.currentTimeMillis();
            }
            // An unanswered cached question blocks moving on; a missing entry, when nothing was
            // fetched yet, does not.
            if (saveExamin.get(questionNum) != null) {
                if (TextUtils.isEmpty(saveExamin.get(questionNum).userAnswer)) {
                    LKToastUtil.showToastShort(OnlineExamActivity.this, "请选择答案！");
                    return;
                }
            }
            // Below the cache size this only replays a cached question; at the cache size, the
            // question just left is submitted.
            questionNum = questionNum + 1;
            if (questionNum == 0) {
                tv_above_btn.setVisibility(View.GONE);
            } else {
                tv_above_btn.setVisibility(View.VISIBLE);
            }
            if (questionNum == saveExamin.size()) {//答完后点击下一题按钮
                tv_look_error.setVisibility(View.GONE);
            }
            if (questionNum < saveExamin.size()) {//可以点击下一题，不是最后一道题
                LKLogUtils.e("考试题==" + saveExamin.get(questionNum).userAnswer);

                // Replay: rebuild the rows, re-check the saved answer, flag the correct letters,
                // then lock the question if it was already answered.
                addAnswer(saveExamin.get(questionNum));
                if (saveExamin.get(questionNum).answer.length() > 1) {
                    tv_test_num.setText("题目" + saveExamin.get(questionNum).num + "【多选】");
                    mAdapter.setSingleChose(false);
                    if (!TextUtils.isEmpty(saveExamin.get(questionNum).userAnswer)) {
                        moreUserChoseAnswer(saveExamin.get(questionNum).userAnswer);
                        mAdapter.setChose(true);
                    } else {
                        mAdapter.setChose(false);
                    }
                    moreChoseAnswer(saveExamin.get(questionNum).answer);


                } else {
                    tv_test_num.setText("题目" + saveExamin.get(questionNum).num + "【单选】");
                    mAdapter.setSingleChose(true);
                    if (!TextUtils.isEmpty(saveExamin.get(questionNum).userAnswer)) {
                        userAnswer(saveExamin.get(questionNum).userAnswer);
                    }
                    answer(saveExamin.get(questionNum).answer);
                }
                //最后一道多选题尚未作答时显示提交按钮
                if (TextUtils.isEmpty(saveExamin.get(saveExamin.size() - 1).userAnswer)  && saveExamin.get(saveExamin.size() - 1).answer.length() > 1 && questionNum == (saveExamin.size() - 1)) {
                    tv_submit_more_btn.setVisibility(View.VISIBLE);
                    tv_next_btn.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(saveExamin.get(questionNum).userAnswer)) {
                    isClickable = true;
                    isMoreClickable = true;
                    userAnswer(saveExamin.get(questionNum).userAnswer);
                    mAdapter.setChose(true);
                } else {
                    mAdapter.setChose(false);
                    isClickable = false;
                    isMoreClickable = false;
                }

                tv_look_error.setVisibility(View.GONE);
                tv_online_examin_title.setText(saveExamin.get(questionNum).questions);

                // Shows the correct and chosen letters when they differ; for an unanswered
                // question the hint is hidden again below.
                if (saveExamin.get(questionNum).answer.equals(saveExamin.get(questionNum).userAnswer)) {
                    tv_look_error.setVisibility(View.GONE);
                } else {
                    tv_look_error.setVisibility(View.VISIBLE);
                    tv_look_error.setText("正确答案：" + saveExamin.get(questionNum).answer + "   您选择的答案：" + saveExamin.get(questionNum).userAnswer);

                }
                if (TextUtils.isEmpty(saveExamin.get(questionNum).userAnswer)) {//获取不到本地答案
                    tv_look_error.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Past the newest question: either close the error-review round, or submit the
                // answer cached at questionNum - 1.
                if (isErroExam) {
                    showLoder();
                    submitErrorExamin(recordId);
                } else {
                    long intervalTime = (System.currentTimeMillis() - starTime) / 1000;
                    LKLogUtils.e("答题时间===" + intervalTime);
                    if (saveExamin.get(questionNum - 1) != null) {
                        if (!TextUtils.isEmpty(saveExamin.get(questionNum - 1).id)) {
                            // The interval is capped at 600 seconds, e.g. 725 s gives 725 / 60 =
                            // 12, so 600 is sent, while 599 s is sent unchanged.
                            if (intervalTime / 60 >= 10) {
                                intervalTime = 10 * 60;
                                Log.e("考试答案提交1", saveExamin.get(questionNum - 1).userAnswer);
                                showLoder();
                                submitExamData(saveExamin.get(questionNum - 1).id, saveExamin.get(questionNum - 1).userAnswer, intervalTime);
                            } else {
                                Log.e("考试答案提交2", saveExamin.get(questionNum - 1).userAnswer);
                                showLoder();
                                submitExamData(saveExamin.get(questionNum - 1).id, saveExamin.get(questionNum - 1).userAnswer, intervalTime);
                            }
                        }
                    }
                }

            }
            break;
        case R.id.tv_erro_continue:

            // Continue after error review: leave error mode and start a normal round in the same
            // way as the continue button.
            isErroThis = true;

            isErroExam = false;
            isClickable = false;
            isMoreClickable = false;
            saveExamin.clear();
            questionNum = 0;
            showLoder();
            if (isAllEnd) {
                requestExamData("Y");
            } else {
                requestExamData("");
            }
            break;
        case R.id.rl_back:
            finish();
            break;
        case R.id.tv_exit:
            finish();
            break;
        case R.id.tv_again_all_erro_exit:
            finish();
            break;
        case R.id.tv_submit_more_btn:
            // Builds the chosen letters in row order, e.g. rows 0 and 2 checked give "AC". An
            // empty result keeps the question open.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isCheck) {
                    if (i == 0) {
                        builder.append("A");
                    } else if (i == 1) {
                        builder.append("B");
                    } else if (i == 2) {
                        builder.append("C");
                    } else if (i == 3) {
                        builder.append("D");
                    }
                }

            }
            if (TextUtils.isEmpty(builder.toString())) {
                LKToastUtil.showToastShort(OnlineExamActivity.this, "请选择答案！");
                return;
            }
            // The letters are cached and compared with the correct string as a whole, so only an
            // exact letter-for-letter match hides the hint.
            saveExamin.get(questionNum).userAnswer = builder.toString();
            moreChoseAnswer(saveExamin.get(questionNum).answer);
            mAdapter.notifyDataSetChanged();

            if (saveExamin.get(questionNum).answer.equals(builder.toString())) {
                tv_look_error.setVisibility(View.GONE);
            } else {
                tv_look_error.setVisibility(View.VISIBLE);
                tv_look_error.setText("正确答案：" + saveExamin.get(questionNum).answer + "   您选择的答案：" + builder.toString());
            }
            // Going back to the next button and setting isMoreClickable locks the question; the
            // server submit happens only on next.
            tv_submit_more_btn.setVisibility(View.GONE);
            tv_next_btn.setVisibility(View.VISIBLE);
            isMoreClickable = true;
            break;
        case R.id.tv_above_btn:
            // Previous: step back one cached question and show it read-only with its saved and
            // correct answers. The button is hidden at index 0, so questionNum does not go below
            // 0.
            mAdapter.setChose(true);
            tv_submit_more_btn.setVisibility(View.GONE);
            tv_next_btn.setVisibility(View.VISIBLE);
            isClickable = true;
            isMoreClickable = true;
            questionNum = questionNum - 1;

            tv_look_error.setVisibility(View.VISIBLE);
            if (questionNum == 0) {
                tv_above_btn.setVisibility(View.GONE);
            } else {
                tv_above_btn.setVisibility(View.VISIBLE);
            }
            if (saveExamin.get(questionNum) != null) {
                addAnswer(saveExamin.get(questionNum));
                if (saveExamin.get(questionNum).answer.length() > 1) {

                    tv_test_num.setText("题目" + saveExamin.get(questionNum).num + "【多选】");

                    mAdapter.setSingleChose(false);
                    if (!TextUtils.isEmpty(saveExamin.get(questionNum).userAnswer)) {
                        moreUserChoseAnswer(saveExamin.get(questionNum).userAnswer);
                    }
                    moreChoseAnswer(saveExamin.get(questionNum).answer);


                } else {
                    tv_test_num.setText("题目" + saveExamin.get(questionNum).num + "【单选】");
                    mAdapter.setSingleChose(true);
                    if (!TextUtils.isEmpty(saveExamin.get(questionNum).userAnswer)) {
                        userAnswer(saveExamin.get(questionNum).userAnswer);
                    }
                    answer(saveExamin.get(questionNum).answer);
                }
                tv_online_examin_title.setText(saveExamin.get(questionNum).questions);

                if (saveExamin.get(questionNum).answer.equals(saveExamin.get(questionNum).userAnswer)) {
                    tv_look_error.setVisibility(View.GONE);
                } else {
                    tv_look_error.setVisibility(View.VISIBLE);
                    tv_look_error.setText("正确答案：" + saveExamin.get(questionNum).answer + "   您选择的答案：" + saveExamin.get(questionNum).userAnswer);

                }

            }

            mAdapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and leaves out leading zero units, e.g.
     * 3725000 gives 3725 s, then 62 min 5 s, then "1小时2分钟5秒".
     */
    public static String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = l.intValue() / 1000;

        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        if (hour > 0) {
            return hour + "小时" + minute + "分钟" + second + "秒";
        } else {
            if (minute > 0) {
                return minute + "分钟" + second + "秒";

            } else {
                return second + "秒";

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new time span and clears touchTime, which tells onPause that no
        // next tap has happened since.
        startLearnTime = System.currentTimeMillis();
        touchTime = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        long currentTimeMillis = System.currentTimeMillis();
        // No next tap since resume: if the whole minutes are at most 3 (under four minutes), the
        // exact span is recorded, otherwise three minutes.
        if (touchTime == 0) {
            if ((currentTimeMillis - startLearnTime) / 60 / 1000 <= 3) {
                RecordTimesUtils.operatingExamiteTime(currentTimeMillis - startLearnTime);
            } else {
                RecordTimesUtils.operatingExamiteTime(3 * 60 * 1000);
            }
        } else {
            // After a next tap, more than three whole idle minutes since that tap records three
            // minutes; otherwise the span since startLearnTime is recorded.
            if ((currentTimeMillis - touchTime) / 60 / 1000 > 3) {
                RecordTimesUtils.operatingExamiteTime(3 * 60 * 1000);
            } else {
                RecordTimesUtils.operatingExamiteTime(currentTimeMillis - startLearnTime);
            }
        }
        //获取离线数据
        long offLineOperatingExamTime = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EXAMINE_TIME, 0);

        // The stored time is in milliseconds. Once it reaches one whole minute it is sent in
        // seconds as type EAL, e.g. 95000 ms is sent as 95.
        long offSecond = offLineOperatingExamTime / 60 / 1000;
        if (offSecond >= 1) { //记录大于等于一分钟，提交服务器
            recordTime("EAL", offLineOperatingExamTime / 1000);
        }

    }

    /**
     * 记录学习时间
     *
     * @param learningType 学习类型
     * @param operatingTime 时长（秒）
     */
    private void recordTime(String learningType, long operatingTime) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("app", "Android");
        map.put("learningType", learningType);//EAL考试
        // The reply is handled in the last branch of getData, which zeroes the stored total on
        // success.
        map.put("diff", operatingTime);

        LKPostRequest.getData(mHandler, "https://party-exam.example/pmc/mobile/submitLearningStatistics", map, SubmitSingleTimeResponseObj.class, false);
    }

}
