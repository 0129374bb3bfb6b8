/*
 * Walks the user through a seven-step guide, one activity instance per step, each started with the
 * following number in the "step" extra. It uses the same layout as the camera guide but with
 * guide_g backgrounds. onCreate reads the number to style the screen, and one listener shared by
 * three buttons uses it to pick the next step. Step 2 branches: tv_next_magic leads to step 3 and
 * the other choice skips to step 4. Step 7 clears the whole task and opens MainActivity.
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

public class SetAutoBotGGuideActivity extends Activity {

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
     * Read once in onCreate from the "step" extra, defaulting to 1, and read again on each click
     * to choose the following step.
     */
    private int mStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_autobotcameraguide);
        // The binder looks the views up in the content view, so this call has to stay after
        // setContentView.
        ButterKnife.bind(this);
        mStep = getIntent().getIntExtra("step", 1);
        // Only the views mentioned in a case are touched; an unknown step number falls to default
        // and shows the layout unchanged.
        switch (mStep) {
            case 1:
                mRootRL.setBackgroundResource(R.drawable.guide_g_1);
                mNextTV.setText(R.string.next);
                break;
            case 2:
                // In step 2 the plain Next button disappears and the two choice buttons are shown
                // in its place.
                mNextTV.setVisibility(View.GONE);
                mNext1TV.setVisibility(View.VISIBLE);
                mNext2TV.setVisibility(View.VISIBLE);
                mNext1TV.setText(R.string.autobot_magic);
                mNext2TV.setText(R.string.ordinary_car_charge);
                mRootRL.setBackgroundResource(R.drawable.guide_g_2);
                break;
            case 3:
                mRootRL.setBackgroundResource(R.drawable.guide_g_3);
                mNextTV.setText(R.string.ble_connected);
                break;
            case 4:
                mRootRL.setBackgroundResource(R.drawable.guide_g_4);
                mNextTV.setText(R.string.next);
                break;
            case 5:
                mRootRL.setBackgroundResource(R.drawable.guide_g_5);
                mNextTV.setText(R.string.next);
                break;
            // Step 6 still says Next; only step 7 shows the complete text.
            case 6:
                mRootRL.setBackgroundResource(R.drawable.guide_g_6);
                mNextTV.setText(R.string.next);
                break;
            case 7:
                mRootRL.setBackgroundResource(R.drawable.guide_g_7);
                mNextTV.setText(R.string.complete);
                break;
            default:
                break;
        }

        // All three buttons share this listener, which distinguishes them by id only in step 2.
        MyClickListenner listenner = new MyClickListenner();
        mNextTV.setOnClickListener(listenner);
        mNext1TV.setOnClickListener(listenner);
        mNext2TV.setOnClickListener(listenner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics can time this screen.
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
            // Every branch leaves the current instance running, so Back returns step by step.
            // Example: from step 2 a click on tv_next_camera starts step 4, and steps 5, 6 and 7
            // follow. For a step number outside 1..7 no branch matches and nothing happens.
            if (mStep == 1) {
                startActivity(new Intent(SetAutoBotGGuideActivity.this,
                        SetAutoBotGGuideActivity.class).putExtra("step", 2));
            } else if (mStep == 2) {
                if (R.id.tv_next_magic == v.getId()) {
                    Intent intent = new Intent(SetAutoBotGGuideActivity.this, SetAutoBotGGuideActivity.class);
                    intent.putExtra("step", 3);
                    startActivity(intent);
                } else
                    startActivity(new Intent(SetAutoBotGGuideActivity.this,
                            SetAutoBotGGuideActivity.class).putExtra("step", 4));
            } else if (mStep == 3) {
                startActivity(new Intent(SetAutoBotGGuideActivity.this,
                        SetAutoBotGGuideActivity.class).putExtra("step", 4));
            } else if (mStep == 4) {
                startActivity(new Intent(SetAutoBotGGuideActivity.this, SetAutoBotGGuideActivity.class).putExtra("step", 5));
            } else if (mStep == 5) {
                startActivity(new Intent(SetAutoBotGGuideActivity.this, SetAutoBotGGuideActivity.class).putExtra("step", 6));
            } else if (mStep == 6) {
                startActivity(new Intent(SetAutoBotGGuideActivity.this, SetAutoBotGGuideActivity.class).putExtra("step", 7));
            } else if (mStep == 7) {
                // CLEAR_TASK, which takes effect together with NEW_TASK, empties the task of all
                // guide steps before MainActivity starts; finish() ends this one too.
                startActivity(new Intent(SetAutoBotGGuideActivity.this,
                        MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        }

    }
}
