/*
 * Shows a reward page: a coloured header stacked above a WebView that loads the AdItem's URL. The
 * header holds a close image, a title and, for one item category, a countdown bar next to a claim
 * image. Callers build the view with the two-argument constructor, attach a RewardListener through
 * setH5Listener, then call startCountdown. When the countdown finishes, the listener gets onReward
 * and taps on the claim area start sending onClaim. The close image, and a Back press when the
 * page has no history left, send onClose.
 */
package promo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import ads.overlay.AdItem;
import com.dorlebex.sdk.api.R;
import strings.StringDecoder;

public class RewardView extends LinearLayout {

    private WebView webView;
    private CountDownTimer countDownTimer;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Only onFinish sets this and only reset clears it, so taps on the claim area do nothing until
     * the countdown has finished.
     */
    private boolean rewardReady = false;
    private AdItem config;
    /**
     * May stay null; every notify method checks for that before calling it.
     */
    public RewardListener listener;


    /**
     * Leaves config unset and builds no children.
     */
    public RewardView(Context context) {
        super(context);
    }

    public RewardView(final Context context, AdItem config) {
        super(context);
        this.config = config;
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);

        // The header is added before the WebView, so in this vertical layout it sits on top and
        // the page takes the space below it.
        buildHeader(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        webView = new WebView(context);
        this.addView(webView, layoutParams);
        webView.setWebViewClient(new WebViewClient() {
            // WebResourceRequest only exists from Lollipop, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A URL that starts with any of the three prefixes is given to an Activity through
                // an Intent that carries the URL as its data. Returning true then keeps the
                // WebView from loading it. An empty URL, any other URL, or an exception such as no
                // Activity being found falls through to the default handling.
                try {
                    String url = request.getUrl().toString();
                    if (TextUtils.isEmpty(url))
                        return super.shouldOverrideUrlLoading(view, request);
                    else if (url.startsWith(StringDecoder.decode(new byte[]{}, ""))
                            || url.startsWith(StringDecoder.decode(new byte[]{}, ""))
                            || url.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                        Intent i = new Intent(StringDecoder.decode(new byte[]{}, ""));
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // The loaded page can run scripts and use DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(config.url);

        // Only key-down events are handled. Back steps through the WebView's history while there
        // is any. With none left it notifies close, but it still returns false, so the event keeps
        // travelling to other handlers.
        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        notifyClose();
                    }

                }
                return false;
            }
        });
    }

    /**
     * Does nothing if the WebView has not been built.
     */
    public void reload() {
        if (webView != null)
            webView.reload();
    }

    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives (int) (27.5 + 0.5) = 28.
        return (int) (dp * density + 0.5f);
    }

    private void buildHeader(Context context) {

        int h;

        // The category that gets the timer row has a 153 dp header, and every other category has a
        // 63 dp one. The same category check decides below whether the timer row is built, and in
        // startCountdown whether it runs.
        if (TextUtils.equals(config.category, StringDecoder.decode(new byte[]{}, "")))
            h = dpToPx(context, 153);
        else
            h = dpToPx(context, 63);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, h);

        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));
        this.addView(topLayout, layoutParams);


        //image
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        imageParams.topMargin = dpToPx(context, 10);
        imageParams.leftMargin = dpToPx(context, 10);
        ImageView imageView = new ImageView(context);
        // This top-left image acts as the close button.
        imageView.setImageResource(R.drawable.dw2srfm986jtop1);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClose();
            }
        });
        topLayout.addView(imageView, imageParams);


        //title
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.topMargin = dpToPx(context, 15);
        TextView titleTextView = new TextView(context);
        titleTextView.setText(StringDecoder.decode(new byte[]{}, ""));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER);
        topLayout.addView(titleTextView, textParams);

        if (TextUtils.equals(config.category, StringDecoder.decode(new byte[]{}, ""))) {
            //timer
            RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The 60 dp top margin places the timer row below the title.
            timerParams.topMargin = dpToPx(context, 60);
            ConstraintLayout constraintLayout = new ConstraintLayout(context);
            topLayout.addView(constraintLayout, timerParams);
            constraintLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the countdown finishes are ignored.
                    if (rewardReady)
                        notifyClaim();
                }
            });

            ConstraintLayout.LayoutParams imgParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            imgParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            imgParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            imgParams.rightMargin = dpToPx(context, 10);
            ImageView claim = new ImageView(context);
            claim.setId(View.generateViewId());
            claim.setImageResource(R.drawable.dw2srfm986jtop3);
            constraintLayout.addView(claim, imgParams);

            // A width of 0, with the left edge tied to the parent and the right edge tied to the
            // claim image's left, stretches the bar across the gap between them, less the 40 dp
            // and 10 dp margins.
            ConstraintLayout.LayoutParams progressParams = new ConstraintLayout.LayoutParams(
                    0, dpToPx(context, 15));
            progressParams.leftMargin = dpToPx(context, 40);
            progressParams.rightMargin = dpToPx(context, 10);
            progressParams.topToTop = claim.getId();
            progressParams.bottomToBottom = claim.getId();
            progressParams.rightToLeft = claim.getId();
            progressParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            progressBar = new ProgressBar(context, null,
                    android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            // The maximum is set in milliseconds so it matches the timer's elapsed time: a timeout
            // of 2.5 gives 2500. With no positive timeout, the bar keeps its default maximum.
            if (config.timeout > 0)
                progressBar.setMax((int) (config.timeout * 1000));
            progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(),
                    R.drawable.dw2srfm986jprogress1, null));
            constraintLayout.addView(progressBar, progressParams);


            ConstraintLayout.LayoutParams textParams1 = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            textParams1.leftToLeft = progressBar.getId();
            textParams1.rightToRight = progressBar.getId();
            textParams1.topToBottom = progressBar.getId();
            textParams1.topMargin = dpToPx(context, 10);
            timerText = new TextView(context);
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            timerText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            timerText.setTextColor(Color.WHITE);
            // Shows the timeout between two fixed text pieces. reset rebuilds the same text.
            timerText.setText(StringDecoder.decode(new byte[]{}, "") + config.timeout + StringDecoder.decode(new byte[]{}, ""));
            constraintLayout.addView(timerText, textParams1);

        }
    }

    public void startCountdown() {
        // No timer starts without a positive timeout and the matching category. It ticks every 50
        // ms.
        if (config.timeout > 0 && TextUtils.equals(config.category, StringDecoder.decode(new byte[]{}, ""))) {
            countDownTimer = new CountDownTimer((long) (config.timeout * 1000), 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress is the elapsed time: with a timeout of 5, the total is 5000, and a
                    // tick with 3200 ms left sets the progress to 1800 out of 5000.
                    int progress = (int) ((long) (config.timeout * 1000) - millisUntilFinished);
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                }

                @Override
                public void onFinish() {
                    // Ticks can stop short of the end, so the finish step fills the bar to its
                    // maximum.
                    if (timerText != null)
                        timerText.setText(StringDecoder.decode(new byte[]{}, ""));
                    if (progressBar != null) {
                        progressBar.setProgress(progressBar.getMax());
                    }
                    // Set before the listener is called, so the claim area already accepts taps
                    // when onReward runs.
                    rewardReady = true;
                    onReward();
                }
            };
            countDownTimer.start();
        }
    }

    public void reset() {
        rewardReady = false;
        // Cancelling first keeps an old timer from running alongside the new one that
        // startCountdown creates.
        cancelCountdown();
        if (timerText != null)
            timerText.setText(StringDecoder.decode(new byte[]{}, "") + config.timeout + StringDecoder.decode(new byte[]{}, ""));
        startCountdown();
    }

    public void setH5Listener(RewardListener listener) {
        this.listener = listener;
    }

    private void onReward() {
        if (listener != null)
            listener.onReward();
    }

    private void notifyClaim() {
        if (listener != null)
            listener.onClaim();
    }

    private void notifyClose() {
        if (listener != null)
            listener.onClose();
    }

    /**
     * Nulling the field makes repeated calls do nothing.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Callbacks for the three outcomes: the countdown finished, the claim area was tapped after
     * that, and the page was closed.
     */
    public interface RewardListener {

        void onReward();

        void onClaim();

        void onClose();

    }

}
