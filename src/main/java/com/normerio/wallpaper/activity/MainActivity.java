/*
 * Builds a plain ListView in code, with no layout file, fills it from the categories string array,
 * and starts WallpaperbyCatActivity with the tapped name as its "category" extra.
 */
package com.normerio.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.normerio.wallpaper.R;

/**
 * The launcher: lists Pixabay's image categories and opens the grid of the one tapped.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array is final so that the click listener can read it; position indexes this same
        // array because the adapter was built from it.
        final String[] categories = getResources().getStringArray(R.array.categories);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, WallpaperbyCatActivity.class);
                intent.putExtra("category", categories[position]);
                startActivity(intent);
            }
        });
        // The ListView becomes the only child of android.R.id.content, which is how the tests find
        // it.
        setContentView(listView);
    }
}
