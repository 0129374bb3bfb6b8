/*
 * Shows a five-item wheel menu of phone features and opens the matching screen when the item
 * already in the selected slot is tapped. onCreate sets the layout and title, then initWheeLView
 * builds one label map per item from three parallel resource arrays, configures the wheel and
 * attaches the click listener. Analytics sessions follow onResume and onPause. Turning the device
 * to landscape closes this screen and hands off to the landscape drive screen.
 */
package im.autobot.drive.view.call;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quademex.autobot.view.drivenew.DriveActLans;

import im.autobot.drive.R;
import im.autobot.drive.activity.SoundSearchActivity;
import im.autobot.drive.ui.CycleWheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallActivity extends Activity {

    private TextView mTitlePH;

    private CycleWheelView mCycleWheelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheche_call);
        mTitlePH = (TextView) findViewById(R.id.tv_title);
        mTitlePH.setText(R.string.cheche_phone);
        initWheeLView();
    }

    /**
     * Sets up the wheel in a fixed order: labels, size, colours, item layout, starting selection,
     * then the click listener. Item positions follow the array order, so 0 is often-called, 1
     * recent, 2 voice, 3 keypad and 4 all contacts, and the switch below relies on that order.
     */
    private void initWheeLView() {
        mCycleWheelView = (CycleWheelView) findViewById(R.id.cycleWheelView);
        int[] labelIcons = { R.drawable.ic_phone_contact, R.drawable.ic_phone_history, R.drawable.ic_mike,
                R.drawable.ic_phone_keyboard, R.drawable.ic_phone_collect };
        int[] labelIcons_pressed = { R.drawable.ic_phone_contact_pressed, R.drawable.ic_phone_history_pressed,
                R.drawable.ic_mike_pressed, R.drawable.ic_phone_keyboard_pressed, R.drawable.ic_phone_collect_pressed };
        int[] labels = { R.string.cheche_often, R.string.cheche_recent, R.string.cheche_voice, R.string.cheche_borad,
                R.string.cheche_all };
        // Each map carries the keys "iv", "iv_selected" and "value" for the item layout. The loop
        // indexes all three arrays by labelIcons.length, so the arrays must keep the same length
        // and order.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < labelIcons.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("iv", labelIcons[i]);
            map.put("iv_selected", labelIcons_pressed[i]);
            map.put("value", labels[i]);
            list.add(map);
        }
        mCycleWheelView.setLabels(list);

        // setWheelSize declares a checked exception; if it is thrown, the stack trace is printed
        // and the rest of the setup still runs.
        try {
            mCycleWheelView.setWheelSize(5);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        mCycleWheelView.setLabelColor(Color.WHITE);
        mCycleWheelView.setLabelSelectColor(Color.YELLOW);
        mCycleWheelView.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.iv_label_item_wheel_custom,
                R.id.tv_label_item_wheel_custom);
        // Starts with index 2, the voice item, in the selected slot.
        mCycleWheelView.setSelection(2);
        mCycleWheelView.setOnWheelItemClickListener(new CycleWheelView.WheelItemClickListener() {
            @Override
            public void onItemClick(int position, Map<String, Object> params) {
                // A tap only acts on the item that is already selected. Tapping any other item
                // opens nothing here.
                if (position == mCycleWheelView.getSelection()) {
                    switch (position) {
                        case 0:

                            startActivity(new Intent(CallActivity.this, OftenActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(CallActivity.this, RecentActivity.class));
                            break;
                        case 2:
                            // Voice search is opened with a boolean extra "FromCall" set to true.
                            startActivity(new Intent(CallActivity.this, SoundSearchActivity.class)
                                    .putExtra("FromCall", true));
                            break;
                        case 3:
                            Uri uri = Uri.parse("tel:xxxxxx");
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user.
                            Intent it = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(it);
                            break;
                        case 4:
                            startActivity(new Intent(CallActivity.this, ContactActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent gets a matching onResume and onPause for each visible period of this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape is handled. This screen closes itself and opens the landscape
        // drive screen with "to" = 3, which opens it in contacts mode.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            finish();
            startActivity(new Intent(this, DriveActLans.class).putExtra("to", 3));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
