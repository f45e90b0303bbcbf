// Stand-in for the video player fork's player view: keeps the URL it is set up with and, when
// clicked, plays it through JZMediaSystem. It has no full screen, so backPress() handles nothing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class JZVideoPlayer extends FrameLayout implements View.OnClickListener {
    private String url;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (url != null) {
            JZMediaSystem.instance().prepare(url);
        }
    }

    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        JZMediaSystem.instance().release();
    }
}
