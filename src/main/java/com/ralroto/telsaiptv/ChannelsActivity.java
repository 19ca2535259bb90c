/*
 * Shows the channel browser: a category sidebar beside a grid of channels, with a progress dialog
 * while subscriptions load. onCreate wires both lists to one shared channel list and then fetches
 * subscriptions. The response is stored in the static AllChannelsJson, which CategoriesAdapter
 * filters to fill the grid. The response's distinct channel categories are sorted into the
 * sidebar. Clicking a grid item opens PlayerActivity with that channel's id, URL and position.
 */
package com.ralroto.telsaiptv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ralroto.telsaiptv.player.PlayerActivity;

import info.ralrevan.tvgrid.library.TVGridView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelsActivity extends AppCompatActivity {
    private ChannelsAdapter mAdapter;
    private RecyclerView recyclerViewChannels;
    private RecyclerView recyclerViewCategories;
    private CategoriesAdapter cAdapter;
    private ProgressDialog pDialog;
    public static String token;
    public static String AllChannels;
    private List<Channel> channelList = new ArrayList<>();
    private List<Category> categoryList = new ArrayList<>();

    /**
     * The whole subscriptions response, written on each successful load and read by
     * CategoriesAdapter whenever it filters. Null until the first load succeeds.
     */
    public static JsonArray AllChannelsJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_channels);
        // This local, not the field of the same name, is the grid that is configured and used
        // below.
        TVGridView recyclerViewChannels = (TVGridView) findViewById(R.id.recyclerView1);
        // Draws a translucent blue fill over the selected item, with no outline.
        recyclerViewChannels.setSelectorPosition(TVGridView.SELECTOR_OVER);
        recyclerViewChannels.setFilled(true);
        recyclerViewChannels.setFillColor(Color.BLUE);
        recyclerViewChannels.setFillAlpha(0.3f);
        recyclerViewChannels.setStrokeWidth(0);

        recyclerViewCategories = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewCategories.setFocusable(true);

        // Both adapters get the same channelList, so CategoriesAdapter's edits to it are what the
        // grid shows.
        mAdapter = new ChannelsAdapter(this, getApplicationContext(), channelList, recyclerViewChannels);
        cAdapter = new CategoriesAdapter(categoryList, channelList, mAdapter);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewCategories.setLayoutManager(mLayoutManager);
        recyclerViewCategories.setItemAnimator(new DefaultItemAnimator());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Columns come from 80% of the screen width at 300 px each, with at least one. A 1920 px
        // wide screen gives 1536 / 300 = 5 columns. A 300 px screen gives 0, which is raised to 1.
        double realWidth = displayMetrics.widthPixels * 0.8;
        int numOfColumn = Math.max(1, ((int) realWidth) / 300);
        recyclerViewChannels.setLayoutManager(new GridLayoutManager(this, numOfColumn));

        recyclerViewChannels.setItemAnimator(new DefaultItemAnimator());

        recyclerViewCategories.setAdapter(cAdapter);
        recyclerViewChannels.setAdapter(mAdapter);

        recyclerViewChannels.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerViewChannels, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position indexes channelList, which matches the grid because the grid
                // adapter shows that same list.
                Channel channel = channelList.get(position);
                Intent intent = new Intent(ChannelsActivity.this, PlayerActivity.class);
                intent.putExtra("media_id", channel.id);
                intent.putExtra("url", channel.getUrl());
                intent.putExtra("current_pos", position);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        // Retrofit's enqueue is asynchronous, so the decorations below are added before any data
        // arrives.
        prepareChannelData();

        recyclerViewCategories.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        recyclerViewChannels.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        // The spacing assumes 3 columns with 10 dp gaps, outer edges included.
        recyclerViewChannels.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(10), true));
    }

    /**
     * Loads the subscriptions and collects the channel categories from them.
     */
    private void prepareChannelData() {
        // Not cancelable, so the screen stays blocked until onResponse or onFailure dismisses the
        // dialog.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Call<JsonArray> call = AppManager.getAppApi().getSubscriptions();
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // An error status and an empty body both call onFailure directly, only to dismiss
                // the dialog. The category list is left as it was.
                if (!response.isSuccessful()) {
                    onFailure(null, null);
                    return;
                } else if (response.body() == null) {
                    onFailure(null, null);
                    return;
                }

                // Stored before the categories are collected, so category clicks and searches read
                // the new data.
                AllChannelsJson = response.body();
                for (JsonElement media : response.body()) {
                    if(media.getAsJsonObject().get("media_type").getAsString().equals(( "channel"))){
                        String category = media.getAsJsonObject().get("category").getAsJsonObject().get("display_name").getAsString();
                        // Linear dedup by exact title. The All entry that CategoriesAdapter added
                        // is already in the list, so a server category titled All is not added
                        // again.
                        if (!IsThereCategory(categoryList, category)) {
                            categoryList.add(new Category(category));
                        }
                    }
                }
                // The sort includes the All entry, so where All lands depends on CustomComparator.
                Collections.sort(categoryList, new CustomComparator());
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Only the sidebar is refreshed here. The grid changes when CategoriesAdapter
                // refills channelList.
                cAdapter.notifyDataSetChanged();
                    }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();


            }

        });
    }



    /**
     * Returns true at the first category whose title equals Cat exactly, case-sensitive. Returns
     * false for an empty list.
     */
    boolean IsThereCategory(List<Category> categoryList, String Cat) {
        boolean ismatch = false;
        for (Category e : categoryList) {
            if (e.getTitle().equals(Cat)) {
                ismatch = true;
                break;
            }
        }

        return ismatch;
    }

    /**
     * Item offsets for an evenly spaced grid. Each column gives up a share of the spacing so that
     * adjacent gaps add up to one spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Takes the column from the position, assuming items fill rows left to right with
            // spanCount items per row.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With includeEdge, spanCount 3 and spacing 30: column 0 gets left 30 and right
                // 10, column 1 left 20 and right 20, column 2 left 10 and right 30. Each inner gap
                // is 10 + 20 = 30, and both outer edges are 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap. Every row gets a bottom gap, so rows sit
                // spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0. With spanCount 3 and spacing 30: column 0
                // gets left 0 and right 20, column 1 left 10 and right 10, column 2 left 20 and
                // right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Here the gap sits above every row except the first.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converts dp to whole pixels using the current display density; 10 dp at density 2.0 gives 20
     * px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Background loader that fetches a plain-text channel list from a second server and extracts
     * its categories. onPostExecute then refreshes the sidebar.
     */
    private class GetChannels extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
// Showing progress dialog
            pDialog = new ProgressDialog(ChannelsActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpURLConnection urlConnection = null;
            String result = null;
            try {

                // Sends the static token as the token query parameter.
                URL myurl = new URL("https://203.0.113.11:17997/server/query_channel_list?token=" + ChannelsActivity.token);
                urlConnection = (HttpURLConnection) myurl.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();
                if (is != null) {
                    StringBuilder sb = new StringBuilder();
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        for (String line; (line = reader.readLine()) != null; ) {
                            sb.append(line);
                        }
                        reader.close();
                    } finally {
                        is.close();
                    }
                    result = sb.toString();
                }


            } catch (Exception e) {
            }

            // Any exception leaves result null, so no categories are parsed.
            String temp = result;
            AllChannels = result;
            if (temp != null) {
                // each entry carries "category=<name>type=..."
                while (temp.indexOf("category=") > -1) {
                    // Takes the text between category= (9 characters) and the next type=. For
                    // example, category=Newstype=live yields News. Scanning then resumes after
                    // type= (5 characters).
                    String category = temp.substring(temp.indexOf("category=") + 9, temp.indexOf("type="));
                    if (!IsThereCategory(categoryList, category)) {
                        categoryList.add(new Category(temp.substring(temp.indexOf("category=") + 9, temp.indexOf("type="))));
                    }
                    temp = temp.substring(temp.indexOf("type=") + 5);
                }
                // Sorting happens on the background thread, before onPostExecute refreshes the
                // adapter.
                Collections.sort(categoryList, new CustomComparator());

            }

            return null;
        }

        /**
         * Same exact-title lookup as the outer IsThereCategory.
         */
        boolean IsThereCategory(List<Category> categoryList, String Cat) {
            boolean ismatch = false;
            for (Category e : categoryList) {
                if (e.getTitle().equals(Cat)) {
                    ismatch = true;
                    break;
                }
            }

            return ismatch;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
// Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            cAdapter.notifyDataSetChanged();
        }

    }


}
