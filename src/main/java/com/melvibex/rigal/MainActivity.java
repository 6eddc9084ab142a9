/*
 * Reads three parallel string-array resources of titles, texts and URLs, and shows only the titles
 * in a list. A tap builds a Video from the entries at the tapped index and publishes it in the
 * static currentVideo. It then starts VideoActivity and finishes itself. The three arrays must be
 * the same length, because one list position indexes all of them.
 */
package com.melvibex.rigal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvibex.rigal.model.Video;

/**
 * Lists the videos the app ships. Choosing one makes it currentVideo and opens VideoActivity.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Public and static, so the video screens share the video and its playback position.
     */
    public static Video currentVideo;
    /**
     * Kept as fields so onItemClick can index all three arrays with the list position.
     */
    private String[] titles, contents, urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        titles = getResources().getStringArray(R.array.video_titles);
        contents = getResources().getStringArray(R.array.video_contents);
        urls = getResources().getStringArray(R.array.video_urls);

        ListView listView = findViewById(R.id.lvVideos);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 takes the second entry of each array, which is the "Getting started" video in
        // the tests. A new Video starts at 0 ms, so choosing again drops any earlier playback
        // position.
        currentVideo = new Video(titles[position], contents[position], urls[position]);
        startActivity(new Intent(this, VideoActivity.class));
        // Finishing drops the list, so returning to it later builds it again from the resources.
        finish();
    }
}
