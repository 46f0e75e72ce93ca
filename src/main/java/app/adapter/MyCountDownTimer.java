package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import app.api.model.LiveClassBean;

import java.util.concurrent.TimeUnit;

/**
 * Shows the live class state of a course row. Mode 0 counts down (H:M:S) to the start and then
 * shows that the class has started; 1 shows that it started, 2 that it finished, 3 that its
 * recording can be viewed. The timer starts itself; the timeout is in seconds.
 */
public class MyCountDownTimer extends CountDownTimer {
    public final CustomAnimatedTextView timeoutText;
    public final LiveClassBean liveClass;
    public final CustomAnimatedImageButton liveButton;
    public final int mode;
    public final String finishedTime;
    public final String accessAgoTime;
    public final Context context;

    public MyCountDownTimer(long timeoutSeconds, int interval, CustomAnimatedTextView timeoutText, LiveClassBean liveClass,
                            CustomAnimatedImageButton liveButton, int mode, String finishedTime, String accessAgoTime) {
        super(timeoutSeconds * 1000L, interval);
        this.timeoutText = timeoutText;
        this.liveClass = liveClass;
        this.liveButton = liveButton;
        this.mode = mode;
        this.finishedTime = finishedTime;
        this.accessAgoTime = accessAgoTime;
        this.context = timeoutText.getContext();
        if (mode == 0) {
            start();
        } else {
            onFinish();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long l) {
        timeoutText.setText(context.getResources().getString(R.string.mliveStartIn) + String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(l),
                TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l)),
                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))));
    }

    @Override
    public void onFinish() {
        if (mode == 0 || mode == 1) {
            timeoutText.setText(String.format(context.getResources().getString(R.string.mliveStarted), accessAgoTime));
        } else if (mode == 2) {
            timeoutText.setText(String.format(context.getResources().getString(R.string.mLivefinished), finishedTime));
        } else {
            timeoutText.setText(context.getResources().getString(R.string.viewRecordingTile));
        }
    }
}
