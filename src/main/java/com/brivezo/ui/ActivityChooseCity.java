/*
 * Shows the city names from the string resources in a plain list. A tap stores that city's id and
 * name through MovieApp.setSelectedCity and closes the screen.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.MovieApp;

/**
 * 选择城市: the cities of res/values/arrays.xml; picking one keeps it as the selected city.
 */
public class ActivityChooseCity extends ActivityBaseCommonTitle implements AdapterView.OnItemClickListener {

    /**
     * Parallel to cityNames: index i of both arrays is the same city, so the two resources must
     * have the same length and order.
     */
    private String[] cityIds;
    private String[] cityNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        cityIds = getResources().getStringArray(R.array.city_ids);
        cityNames = getResources().getStringArray(R.array.city_names);
        ListView cityList = (ListView) findViewById(R.id.lv_city);
        cityList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityNames));
        cityList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter built from cityNames, so the same index also picks the
        // matching id.
        MovieApp.setSelectedCity(cityIds[position], cityNames[position]);
        finish();
    }
}
