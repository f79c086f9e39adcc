package com.samsung.HD.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Pause screen that AdManager opens for a result before an ad shows. It shows the "postcards" text
 * and finishes with RESULT_OK after "discomfort" milliseconds. Left early, it keeps RESULT_CANCELED.
 */
public class repairing extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable done = () -> {
        setResult(RESULT_OK);
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("postcards"));
        setContentView(text);

        handler.postDelayed(done, getIntent().getLongExtra("discomfort", 0));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(done);
        super.onDestroy();
    }
}
