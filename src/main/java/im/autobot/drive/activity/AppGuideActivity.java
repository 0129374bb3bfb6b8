/*
 * Shows a four-page swipeable guide and records in shared preferences that it has been seen.
 * onCreate inflates the four page layouts into a list, and the inner pager adapter adds and
 * removes those same views by position. Leaving with back, or by tapping the text on the last
 * page, sets the same flag. The tap also opens the camera setup screen when Tools.isInChina
 * reports true.
 */
package im.autobot.drive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import im.autobot.drive.R;
import im.autobot.drive.util.Tools;
import im.autobot.drive.view.camera.ChooseSetAutoBotActivity;

import java.util.ArrayList;
import java.util.List;

public class AppGuideActivity extends Activity {
    private SharedPreferences sp;
    private ViewPagerAdapter vpAdapter;
    private ViewPager vp;
    private List<View> views;
    private TextView mIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_first);
        LayoutInflater inflater = LayoutInflater.from(this);
        vp = (ViewPager) findViewById(R.id.viewpage);
        // The list order fixes the page order; the adapter's count and positions index straight
        // into it.
        views = new ArrayList<>();
        views.add(inflater.inflate(R.layout.guide_layout1, null));
        views.add(inflater.inflate(R.layout.guide_layout2, null));
        views.add(inflater.inflate(R.layout.guide_layout3, null));
        views.add(inflater.inflate(R.layout.guide_layout4, null));
        // Both exit paths write the guide flag into this preferences file, so it must be opened
        // before any page is shown or back is pressed.
        sp = this.getSharedPreferences("sp_app", Context.MODE_PRIVATE);
        vp.setVisibility(View.VISIBLE);
        vpAdapter = new ViewPagerAdapter();
        vp.setAdapter(vpAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back counts as finishing the guide: the flag is written the same way as from the last
        // page's button.
        super.onBackPressed();
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean("sp_app_guide_enabled", true);
        e.commit();
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // Only the fourth page (index 3) gets the click handler; findViewById searches the
            // activity's view tree, which holds that page once it has been added to the pager
            // above.
            if (position == 3) {
                mIn = (TextView) findViewById(R.id.tv_lay4);
                mIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putBoolean("sp_app_guide_enabled", true);
                        e.commit();
                        // The setup screen starts only when this check is true; either way the
                        // guide finishes.
                        if (Tools.isInChina(AppGuideActivity.this)) {
                            startActivity(new Intent(AppGuideActivity.this, ChooseSetAutoBotActivity.class));
                        }
                        AppGuideActivity.this.finish();
                    }
                });

            }
            // With four views and positions 0 to 3, position % 4 equals position, so the key
            // returned is the view just added.
            return views.get(position % 4);
        }

        @Override
        public int getCount() {
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key, so an identity comparison is enough.
            return view == object;
        }

        /**
         * Removal uses the same list and position as instantiateItem, so the view taken out is the
         * one that was added.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

    }
}
