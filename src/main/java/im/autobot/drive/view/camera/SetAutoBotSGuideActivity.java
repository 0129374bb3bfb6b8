/*
 * Runs a seven-step guide in which each step is a new instance of this activity carrying its
 * number in the "step" extra. onCreate styles the screen for that number, and one shared listener
 * launches the following step while earlier steps remain on the back stack. Step 7 hides Next and
 * offers three choices: skip to MainActivity, open an introduction video in another app, or start
 * CalibrateGuideActivity. Calibration starts only when two CameraUtils checks both pass; otherwise
 * a toast asks for the camera connection.
 */
package im.autobot.drive.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import im.autobot.drive.R;
import im.autobot.drive.activity.MainActivity;
import im.autobot.drive.util.CameraUtils;
import im.autobot.drive.util.Tools;

public class SetAutoBotSGuideActivity extends Activity {

    @Bind(R.id.tv_next)
    TextView mNextTV;
    @Bind(R.id.tv_introduce_video)
    TextView mIntroduceVideoTV;
    @Bind(R.id.siguploading)
    ImageView mLoadingIV;
    @Bind(R.id.layout_siguploading)
    LinearLayout mLoadingLL;
    @Bind(R.id.root)
    RelativeLayout mRootRL;
    @Bind(R.id.tv_next_magic)
    TextView mNext1TV;
    @Bind(R.id.tv_next_camera)
    TextView mNext2TV;

    /**
     * Fixed in onCreate from the launching Intent, 1 when no extra is present; the listener reads
     * it to pick the next step.
     */
    private int mStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_autobotcameraguide);
        ButterKnife.bind(this);
        // These three fields are reassigned from the same ids the binder has just used, so they
        // end up holding the same views.
        mLoadingIV = (ImageView) findViewById(R.id.siguploading);
        mLoadingLL = (LinearLayout) findViewById(R.id.layout_siguploading);
        mRootRL = (RelativeLayout) findViewById(R.id.root);
        mStep = getIntent().getIntExtra("step", 1);
        switch (mStep) {
            case 1:
                mRootRL.setBackgroundResource(R.drawable.guide_s_1);
                mNextTV.setText(R.string.next);
                break;
            case 2:
                // Unlike the other two guides, step 2 here shows only Next and hides both choice
                // buttons. A click therefore comes from tv_next, not tv_next_magic, and the
                // listener sends it to step 4.
                mNextTV.setVisibility(View.VISIBLE);
                mNext1TV.setVisibility(View.GONE);
                mNextTV.setText(R.string.next);
                mNext2TV.setVisibility(View.GONE);
                mNext1TV.setText(R.string.autobot_magic);
                mNext2TV.setText(R.string.ordinary_car_charge);
                mRootRL.setBackgroundResource(R.drawable.guide_s_2);
                break;
            case 3:
                // Step 3 reuses the guide_g_3 background, and step 6 the guide_g_6 one.
                mRootRL.setBackgroundResource(R.drawable.guide_g_3);
                mNextTV.setText(R.string.next);
                break;
            case 4:
                mRootRL.setBackgroundResource(R.drawable.guide_s_3);
                mNextTV.setText(R.string.next);
                break;
            case 5:
                mRootRL.setBackgroundResource(R.drawable.guide_s_4);
                mNextTV.setText(R.string.next);
                break;
            case 6:
                mRootRL.setBackgroundResource(R.drawable.guide_g_6);
                // Step 6 shows the complete text, but its click still leads on to step 7.
                mNextTV.setText(R.string.complete);
                break;
            case 7:
                // Step 7 is the only screen here that hides Next; skip, calibrate and the video
                // link take its place.
                mRootRL.setBackgroundResource(R.drawable.guide_s_5);
                mNextTV.setVisibility(View.GONE);
                mNext1TV.setVisibility(View.VISIBLE);
                mNext2TV.setVisibility(View.VISIBLE);
                mIntroduceVideoTV.setVisibility(View.VISIBLE);
                mNext1TV.setText(R.string.skip);
                mNext2TV.setText(R.string.camera_calibrate_start);
                break;
            default:
                break;
        }

        MyClickListenner listenner = new MyClickListenner();
        mNextTV.setOnClickListener(listenner);
        mNext1TV.setOnClickListener(listenner);
        mNext2TV.setOnClickListener(listenner);
        // The video view shares the listener. Only step 7 gives it a branch of its own; in other
        // steps its clicks follow the same step rules as Next.
        mIntroduceVideoTV.setOnClickListener(listenner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class MyClickListenner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // No branch finishes this instance before step 7. Example: step 1 leads to 2, then 4,
            // 5, 6, 7. Step 3 is left only toward step 4, and a step outside 1..7 ignores clicks.
            if (mStep == 1) {
                startActivity(new Intent(SetAutoBotSGuideActivity.this,
                        SetAutoBotSGuideActivity.class).putExtra("step", 2));
            } else if (mStep == 2) {
                if (R.id.tv_next_magic == v.getId()) {
                    Intent intent = new Intent(SetAutoBotSGuideActivity.this, SetAutoBotSGuideActivity.class);
                    intent.putExtra("step", 3);
                    startActivity(intent);
                } else
                    startActivity(new Intent(SetAutoBotSGuideActivity.this,
                            SetAutoBotSGuideActivity.class).putExtra("step", 4));
            } else if (mStep == 3) {
                startActivity(new Intent(SetAutoBotSGuideActivity.this,
                        SetAutoBotSGuideActivity.class).putExtra("step", 4));
            } else if (mStep == 4) {
                startActivity(new Intent(SetAutoBotSGuideActivity.this, SetAutoBotSGuideActivity.class).putExtra("step", 5));
            } else if (mStep == 5) {
                startActivity(new Intent(SetAutoBotSGuideActivity.this, SetAutoBotSGuideActivity.class).putExtra("step", 6));
            } else if (mStep == 6) {
                startActivity(new Intent(SetAutoBotSGuideActivity.this, SetAutoBotSGuideActivity.class).putExtra("step", 7));
            } else if (mStep == 7) {
                // Step 7 tells its views apart by id in this order: skip, then video, then any
                // other view, which goes to the calibration check.
                if (R.id.tv_next_magic == v.getId()) {
                    // NEW_TASK with CLEAR_TASK removes all guide steps so MainActivity becomes the
                    // task's root.
                    startActivity(new Intent(SetAutoBotSGuideActivity.this,
                            MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                } else if (R.id.tv_introduce_video == v.getId()) {
                    Intent intent;
                    Uri uri;
                    // Which of the two pages opens depends on Tools.isInChina for the application
                    // context. The ACTION_VIEW intent leaves the page to whatever app on the
                    // device handles that URI, and this step stays open underneath.
                    uri = Tools.isInChina(SetAutoBotSGuideActivity.this.getApplicationContext()) ?
                        Uri.parse("http://guide.example/cali.html") :
                        Uri.parse("https://youtu.be/7nPS0iIS-Rk");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }  else if (CameraUtils.isWIFIConnected()&&CameraUtils.isCameraADASSelected()) {
                    startActivity(new Intent(SetAutoBotSGuideActivity.this, CalibrateGuideActivity.class));
                    finish();
                } else {
                    // If either check fails, the user stays on step 7 and only sees a short toast.
                    Toast.makeText(SetAutoBotSGuideActivity.this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
