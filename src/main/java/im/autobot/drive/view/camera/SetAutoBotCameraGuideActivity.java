/*
 * Shows a numbered, one-screen-per-step guide in which each step is a new instance of this same
 * activity, started with the next number in its "step" extra. onCreate reads that number and picks
 * the background picture and button texts for it. It then attaches one shared listener to the
 * three buttons, and the listener reads the same number to choose which step to launch. Earlier
 * steps stay on the back stack, so Back walks through them, until the sixth step clears the task
 * and opens MainActivity.
 */
package im.autobot.drive.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import im.autobot.drive.R;
import im.autobot.drive.activity.MainActivity;

public class SetAutoBotCameraGuideActivity extends Activity {

    @Bind(R.id.tv_next)
    TextView mNextTV;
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
     * Step number taken from the launching Intent, 1 when the extra is absent; it is set once in
     * onCreate and read by MyClickListenner on every click.
     */
    private int mStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_autobotcameraguide);
        // Must come after setContentView, because the generated binder finds its required views in
        // the layout that was just inflated.
        ButterKnife.bind(this);
        mStep = getIntent().getIntExtra("step", 1);
        // Each case changes only the views it names, so all others keep the state the layout file
        // gives them. A value outside 1..6 hits default and leaves the layout exactly as inflated.
        switch (mStep) {
            case 1:
                mRootRL.setBackgroundResource(R.drawable.bg_tutorial_eye_install);
                mNextTV.setText(R.string.next);
                break;
            case 2:
                // Step 2 is the only branching screen: the single Next button is hidden and the
                // two choice buttons take its place.
                mNextTV.setVisibility(View.GONE);
                mNext1TV.setVisibility(View.VISIBLE);
                mNext2TV.setVisibility(View.VISIBLE);
                mNext1TV.setText(R.string.autobot_magic);
                mNext2TV.setText(R.string.ordinary_car_charge);
                mRootRL.setBackgroundResource(R.drawable.bg_tutorial_eye_choice);
                break;
            case 3:
                mRootRL.setBackgroundResource(R.drawable.bg_tutorial_eye_bluetooth);
                mNextTV.setText(R.string.ble_connected);
                break;
            case 4:
                mRootRL.setBackgroundResource(R.drawable.bg_tutorial_eye_start);
                mNextTV.setText(R.string.next);
                break;
            case 5:
                mRootRL.setBackgroundResource(R.drawable.bg_tutorial_eye_wifi);
                mNextTV.setText(R.string.next);
                break;
            case 6:
                mRootRL.setBackgroundResource(R.drawable.bg_tutorial_eye_finish);
                mNextTV.setText(R.string.complete);
                break;
            default:
                break;
        }

        // One listener serves all three buttons and tells them apart by view id only in step 2.
        MyClickListenner listenner = new MyClickListenner();
        mNextTV.setOnClickListener(listenner);
        mNext1TV.setOnClickListener(listenner);
        mNext2TV.setOnClickListener(listenner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics times the page between this call and the matching one in onPause, so the
        // two must stay paired.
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
            // No branch finishes the current instance, so each step stays underneath the next one.
            // Example: in step 2 a click on tv_next_magic launches step 3, and a click on the
            // other button launches step 4, skipping 3. Both paths then continue 4, 5, 6. For a
            // step outside 1..6 no branch matches and the click does nothing.
            if (mStep == 1) {
                startActivity(new Intent(SetAutoBotCameraGuideActivity.this,
                        SetAutoBotCameraGuideActivity.class).putExtra("step", 2));
            } else if (mStep == 2) {
                if (R.id.tv_next_magic == v.getId()) {
                    Intent intent = new Intent(SetAutoBotCameraGuideActivity.this, SetAutoBotCameraGuideActivity.class);
                    intent.putExtra("step", 3);
                    startActivity(intent);
                } else
                    startActivity(new Intent(SetAutoBotCameraGuideActivity.this,
                            SetAutoBotCameraGuideActivity.class).putExtra("step", 4));
            } else if (mStep == 3) {
                startActivity(new Intent(SetAutoBotCameraGuideActivity.this,
                        SetAutoBotCameraGuideActivity.class).putExtra("step", 4));
            } else if (mStep == 4) {
                startActivity(new Intent(SetAutoBotCameraGuideActivity.this, SetAutoBotCameraGuideActivity.class).putExtra("step", 5));
            } else if (mStep == 5) {
                startActivity(new Intent(SetAutoBotCameraGuideActivity.this, SetAutoBotCameraGuideActivity.class).putExtra("step", 6));
            } else if (mStep == 6) {
                // NEW_TASK with CLEAR_TASK removes every guide step from the task so that
                // MainActivity becomes its root. finish() ends this instance as well.
                startActivity(new Intent(SetAutoBotCameraGuideActivity.this,
                        MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        }

    }
}
