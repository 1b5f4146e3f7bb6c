/*
 * Shows a swipeable set of exercise pages and plays the looping video of the page in view. The
 * exercise list and the starting page come from intent extras. The pager adapter builds the pages,
 * and each page selection calls nextPosition to switch the video to that item's raw resource.
 */
package com.belbelio.armworkout.Activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.belbelio.armworkout.Adapters.ViewPageAdapter;
import com.belbelio.armworkout.Model.Array;
import com.belbelio.armworkout.R;

import java.util.ArrayList;

public class ExerciseDetailActivity extends AppCompatActivity {

    ViewPager viewPager;
    VideoView videoView;
    ArrayList<Array> viewPagerList;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        viewPager = findViewById(R.id.viewPager);
        videoView = findViewById(R.id.videoView);
        // The serialized list supplies both the pages and the video name of each page, so a page
        // index doubles as a list index.
        viewPagerList = (ArrayList<Array>) getIntent().getSerializableExtra(getString(R.string.view_pager_list));
        position = getIntent().getIntExtra(getString(R.string.position), 0);
        viewPager.setAdapter(new ViewPageAdapter(this, viewPagerList));
        Toolbar toolbar = findViewById(R.id.toolBar);
        TextView textView = toolbar.findViewById(R.id.header);
        // The toolbar header is taken from the first item's getTEMP value, whatever page is shown.
        textView.setText(viewPagerList.get(0).getTEMP());
        // After jumping to the requested page, the video is started directly, since only later
        // page changes reach the listener below.
        viewPager.setCurrentItem(position);
        nextPosition(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                nextPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resolves the item's video name to a raw resource id and plays it through an android.resource
     * URI. It loops once prepared, and each call replaces the previous video.
     */
    private void nextPosition(int position){
        int resId = getResources().getIdentifier(viewPagerList.get(position).getVIDEO(),"raw",getPackageName());
        String path = "android.resource://"+getPackageName()+"/"+resId;
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
    }
}
