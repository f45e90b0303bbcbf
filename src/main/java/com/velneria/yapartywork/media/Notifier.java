/*
 * Builds and posts the media-playback notification for PlayService. init must run first; until
 * then showPlay and showPause post nothing. showPlay puts the service in the foreground with the
 * notification. showPause leaves the foreground but reposts under the same id, so the paused
 * notification replaces the playing one. Each build picks a detail screen for the tap action from
 * the track's data type and fills one reused RemoteViews with the title, the artist and two
 * buttons that send broadcasts.
 */
package com.velneria.yapartywork.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.LearnNineteenMeetingObj;
import com.velneria.yapartywork.bean.PartRegulationData;
import com.velneria.yapartywork.bean.RemainAspirationsData;
import com.velneria.yapartywork.media.model.Music;
import com.velneria.yapartywork.media.service.PlayService;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.activitis.MindMissionDetialActivity;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesDetailActivity;
import com.velneria.yapartywork.ui.activity.headlines.HeadlinesWebActivity;
import com.velneria.yapartywork.ui.activity.learn.LearnNineteenMeetingDetaialActivity;
import com.velneria.yapartywork.ui.activity.learn.LearnWebActivity;
import com.velneria.yapartywork.ui.activity.yavoice.PartyMienActivity;

import java.util.ArrayList;
import java.util.List;

public class Notifier {

    /**
     * The foreground and paused notifications share this id, so each post replaces the previous
     * entry instead of adding another.
     */
    private static final int NOTIFICATION_ID = 0x111;

    /**
     * Stays null until init, which keeps showPlay and showPause from posting.
     */
    private PlayService playService;
    private NotificationManager notificationManager;

    /**
     * The holder class creates the single instance the first time get loads it, and JVM class
     * initialisation runs that only once.
     */
    public static Notifier get() {
        return Notifier.SingletonHolder.instance;
    }

    private Notifier() {
    }

    private static class SingletonHolder {
        private static Notifier instance = new Notifier();
    }

    /**
     * Stores the service and gets the system NotificationManager from it; a later call replaces
     * both.
     */
    public void init(PlayService context) {
        playService = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showPlay(Music music) {
        if (music == null) {
            return;
        }

        if (playService != null) {
            // startForeground posts the notification and keeps the service in the foreground while
            // the track plays.
            playService.startForeground(NOTIFICATION_ID, buildNotification(playService, music, true));
        }
    }

    public void showPause(Music music) {
        if (music == null) {
            return;
        }

        if (playService == null || notificationManager == null) {
            return;
        }

        // false leaves the current notification on screen while the service leaves the foreground,
        // so the notify below updates it in place.
        playService.stopForeground(false);
        notificationManager.notify(NOTIFICATION_ID, buildNotification(playService, music, false));

    }

    /**
     * Removes every notification this app has posted, not only the playback one; it does nothing
     * before init.
     */
    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }


    /**
     * Created on the first getRemoteViews call and reused by every later build, so all
     * notifications share one view set and overwrite its contents.
     */
    private RemoteViews remoteViews;

    /**
     * Matches the track's data type to a target screen and an extra key. It writes that type into
     * the attached bean's notifyType field, which changes the bean the track holds, and then puts
     * the bean in the intent. For example, "HEAD_LINES" with a headline bean opens
     * HeadlinesWebActivity with the bean under "HEADLINE_ACTIVITIS_DATA". An unknown type or a
     * null bean leaves intent null.
     */
    private Notification buildNotification(Context context, Music music, boolean isPlay) {
        Intent intent = null;
        if (TextUtils.equals(music.getDataType(), "LEARN_NINETEEN")) {
            LearnNineteenMeetingObj mMeetingObj = music.getLearnNineteen();
            if (mMeetingObj != null) {
                mMeetingObj.notifyType = "LEARN_NINETEEN";
                intent = new Intent(context, LearnNineteenMeetingDetaialActivity.class);
                intent.putExtra("NINETEEN_DATA", mMeetingObj);
            }
        } else if (TextUtils.equals(music.getDataType(), "ACTIVITIS_HEAD_LINES")) {
            HeadlinesBean.HeadlinesDataBean mHeadLinesObj = music.getHeadLines();
            if (mHeadLinesObj != null) {
                mHeadLinesObj.notifyType = "ACTIVITIS_HEAD_LINES";
                intent = new Intent(context, ActivitisHeadlinesDetailActivity.class);
                intent.putExtra("HEADLINE_ACTIVITIS_DATA", mHeadLinesObj);
            }
        } else if (TextUtils.equals(music.getDataType(), "HEAD_LINES")) {
            HeadlinesBean.HeadlinesDataBean mHeadLinesObj = music.getHeadLines();
            if (mHeadLinesObj != null) {
                mHeadLinesObj.notifyType = "HEAD_LINES";
                intent = new Intent(context, HeadlinesWebActivity.class);
                intent.putExtra("HEADLINE_ACTIVITIS_DATA", mHeadLinesObj);
            }
        } else if (TextUtils.equals(music.getDataType(), "LEARN_PARTY_CONSTIT")) {
            PartRegulationData mMeetingObj = music.getPartyRegulation();
            if (mMeetingObj != null) {
                mMeetingObj.notifyType = "LEARN_PARTY_CONSTIT";
                intent = new Intent(context, LearnWebActivity.class);
                intent.putExtra("CONSTIT_DATA", mMeetingObj);
            }
        } else if (TextUtils.equals(music.getDataType(), "LEARN_SPEECH")) {
            PartRegulationData mMeetingObj = music.getPartyRegulation();
            if (mMeetingObj != null) {
                mMeetingObj.notifyType = "LEARN_SPEECH";
                intent = new Intent(context, LearnWebActivity.class);
                intent.putExtra("SERISESPEECH_DATA", mMeetingObj);
            }
        } else if (TextUtils.equals(music.getDataType(), "LEARN_PUBLIC_CLASS")) {
            PartRegulationData mMeetingObj = music.getPartyRegulation();
            if (mMeetingObj != null) {
                mMeetingObj.notifyType = "LEARN_PUBLIC_CLASS";
                intent = new Intent(context, LearnWebActivity.class);
                intent.putExtra("PUBLIC_CLASS_DATA", mMeetingObj);
            }
        } else if (TextUtils.equals(music.getDataType(), "GOOD_VOICE")) {
            GoodVoiceListDataBean mMeetingObj = music.getGoodVoice();
            if (mMeetingObj != null) {
                mMeetingObj.notifyType = "GOOD_VOICE";
                intent = new Intent(context, PartyMienActivity.class);
                intent.putExtra("GOOD_VOIC_DATA", mMeetingObj);
            }
        } else if (TextUtils.equals(music.getDataType(), "MIND_MISSION")) {
            RemainAspirationsData mMeetingObj = music.getRemainAsprisa();
            if (mMeetingObj != null) {
                mMeetingObj.notifyType = "MIND_MISSION";
                intent = new Intent(context, MindMissionDetialActivity.class);
                intent.putExtra("GOOD_VOIC_DATA", mMeetingObj);
            }
        }

        // Casting uptime in milliseconds to int gives a new request code on each build, so each
        // PendingIntent is created anew instead of matching an older one. FLAG_CANCEL_CURRENT
        // would also cancel any match first.
        int requestCode = (int) SystemClock.uptimeMillis();
        PendingIntent pendingIntent;
        // No target screen matched, so a tap opens MainTableActivity, with the same extra, action
        // and flags as the other branch.
        if (intent == null) {
            intent = new Intent(context, MainTableActivity.class);
            // true under the Extras package-name key marks the launch as coming from this
            // notification.
            intent.putExtra(Extras.EXTRA_NOTIFICATION, true);
            intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK lets the PendingIntent start the activity from outside an activity context.
            // CLEAR_TOP removes any activities above an existing instance of the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            return new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.icon_audio_notice)
                    .setCustomContentView(getRemoteViews(context, music, isPlay))
                    .build();
        } else {
            intent.putExtra(Extras.EXTRA_NOTIFICATION, true);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            return new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.icon_audio_notice)
                    .setCustomContentView(getRemoteViews(context, music, isPlay))
                    .build();
        }

    }

    /**
     * The first call inflates layout_audio_notify. Each call then resets the title and artist text
     * and rebinds the play/pause icon and both button broadcasts on the shared views.
     */
    private RemoteViews getRemoteViews(Context context, Music stateData, boolean isPlay) {
        String title = stateData.getTitle();
        String secondTitle = stateData.getArtist();

        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_audio_notify);
        }

        remoteViews.setTextViewText(R.id.tv_lan_title, title);
        remoteViews.setTextViewText(R.id.tv_lan_second_title, secondTitle);

        // True when the default notification text colour is near black.
        boolean dark = isLightNotificationTheme(playService);
        Intent playpauseintent = new Intent("com.velneria.yapartywork.STATUS_BAR_ACTIONS");
        playpauseintent.putExtra("extra", "play_pause");
        // Both buttons send the same action, and Intent matching ignores extras. The separate
        // request codes 1 and 2 keep the two PendingIntents apart, and FLAG_UPDATE_CURRENT
        // refreshes the extra on an existing one.
        PendingIntent puseintent = PendingIntent.getBroadcast(context, 1, playpauseintent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_lan_puse, getPlayIconRes(dark, isPlay));
        remoteViews.setOnClickPendingIntent(R.id.iv_lan_puse, puseintent);


        Intent playstopintent = new Intent("com.velneria.yapartywork.STATUS_BAR_ACTIONS");
        playstopintent.putExtra("extra", "play_stop");
        PendingIntent closeintent = PendingIntent.getBroadcast(context, 2, playstopintent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_lan_close, closeintent);

        return remoteViews;
    }

    /**
     * Text near black means dark text, which is read as a light notification background.
     */
    private boolean isLightNotificationTheme(Context context) {
        return isSimilarColor(Color.BLACK, getNotificationTextColor(context));
    }

    /**
     * Builds an empty default notification and inflates its standard content layout to read the
     * colour the system gives to titles.
     */
    @ColorInt
    private int getNotificationTextColor(Context context) {
        int notificationTextColor;

        Notification notification = new NotificationCompat.Builder(context).build();
        RemoteViews remoteViews = notification.contentView;
        // A notification without a content view has no layout to inspect, so black is returned.
        if (remoteViews == null) {
            return Color.BLACK;
        }

        int layoutId = remoteViews.getLayoutId();

        // Inflated without a parent only to read text attributes; the layout is never attached.
        ViewGroup notificationLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView title = (TextView) notificationLayout.findViewById(android.R.id.title);
        if (title != null) {
            notificationTextColor = title.getCurrentTextColor();
        } else {
            notificationTextColor = findTextColor(notificationLayout);
        }

        return notificationTextColor;
    }

    /**
     * Collects every TextView depth-first. A text size is zero or more, so each one passes the
     * check and the last one collected sets the colour. A layout with no TextView keeps black.
     */
    @ColorInt
    private int findTextColor(ViewGroup notificationLayout) {
        int notificationTextColor = Color.BLACK;

        List<TextView> textViews = new ArrayList<>();
        findTextView(notificationLayout, textViews);

        TextView titleTextView = null;
        for (TextView textView : textViews) {
            float textSize = textView.getTextSize();
            if (textSize > -1) {
                titleTextView = textView;
            }
        }

        if (titleTextView != null) {
            notificationTextColor = titleTextView.getCurrentTextColor();
        }

        return notificationTextColor;
    }

    /**
     * Depth-first walk in child order that adds leaf TextViews to textViewList; ViewGroups are
     * descended into but never added.
     */
    private void findTextView(View view, List<TextView> textViewList) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                findTextView(childView, textViewList);
            }
        } else if (view instanceof TextView) {
            textViewList.add((TextView) view);
        }
    }

    /**
     * OR-ing in 0xff000000 makes both colours opaque, so alpha is ignored. The RGB distance is
     * then compared with 180, out of a maximum near 441.7. Against black, (100,100,100) gives
     * √30000 ≈ 173.2 and counts as similar; (128,128,128) gives √49152 ≈ 221.7 and does not.
     */
    private boolean isSimilarColor(@ColorInt int baseColor, @ColorInt int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor);
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int red = Color.red(simpleColor);
        int green = Color.green(simpleColor);
        int blue = Color.blue(simpleColor);
        double distance = Math.sqrt((baseRed - red) * (baseRed - red) + (baseGreen - green) * (baseGreen - green) + (baseBlue - blue) * (baseBlue - blue));
        return distance < 180f;
    }

    /**
     * Chosen by isPlay: icon_puse while playing, icon_audio_player when paused.
     */
    private int getPlayIconRes(boolean dark, boolean isPlay) {
        if (isPlay) {
            return R.mipmap.icon_puse;
        } else {

            return R.mipmap.icon_audio_player;
        }
    }

}
