/*
 * Builds the movies screen, with a category column on the left and a movie grid in a TVGridView on
 * the right. Both adapters share movieList. On creation, prepareMovieData fetches the
 * subscriptions through AppManager, stores the JSON array in the static AllChannelsJson for
 * MovieCategoriesAdapter, and fills categoryList with the distinct movie categories in sorted
 * order. The grid stays empty until a category or search term fills movieList. Tapping a grid item
 * opens PlayerActivity with that movie's id and URL.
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
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MoviesActivity extends AppCompatActivity {
    MovieCategoriesAdapter cAdapter;
    MoviesAdapter mAdapter;

    /**
     * Written only by the GetMovies task, which stores the raw text it downloaded.
     */
    public static String AllMovies;
    /**
     * Static so that MovieCategoriesAdapter can filter the last subscriptions response without a
     * reference to this activity.
     */
    public static JsonArray AllChannelsJson;

    /**
     * Passed to both adapters. MovieCategoriesAdapter rewrites it and MoviesAdapter displays it,
     * so the grid's positions are indexes into this list.
     */
    private List<Movie> movieList = new ArrayList<Movie>();
    private List<Category> categoryList = new ArrayList<Category>();
    /**
     * Shared by prepareMovieData and GetMovies, each of which creates a new dialog and stores it
     * here before showing it.
     */
    private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        RecyclerView recyclerViewCategories = (RecyclerView) findViewById(R.id.recyclerView5);
        TVGridView recyclerViewMovies = (TVGridView) findViewById(R.id.recyclerView4);
        // Draws the selector over the focused item as a blue fill at 30% alpha with no stroke.
        recyclerViewMovies.setSelectorPosition(TVGridView.SELECTOR_OVER);
        recyclerViewMovies.setFilled(true);
        recyclerViewMovies.setFillColor(Color.BLUE);
        recyclerViewMovies.setFillAlpha(0.3f);
        recyclerViewMovies.setStrokeWidth(0);
        mAdapter = new MoviesAdapter(this, getApplicationContext(), movieList, recyclerViewMovies);
        cAdapter = new MovieCategoriesAdapter(categoryList, movieList, mAdapter);
        recyclerViewCategories.setFocusable(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewCategories.setLayoutManager(mLayoutManager);
        recyclerViewCategories.setItemAnimator(new DefaultItemAnimator());

        int numOfColumn;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Columns are sized for about 300 px each across 80% of the screen width. The double is
        // cast to int before dividing: 1920 px gives 1536 / 300 = 5 columns, and 1280 px gives
        // 1024 / 300 = 3. Math.max keeps at least one column when the width is under 375 px.
        double realWidth = 0.8 * displayMetrics.widthPixels;
        numOfColumn = Math.max(1, (int) realWidth / 300);

        recyclerViewMovies.setLayoutManager(new GridLayoutManager(this, numOfColumn));
        recyclerViewMovies.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCategories.setAdapter(cAdapter);
        recyclerViewMovies.setAdapter(mAdapter);
        recyclerViewMovies.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerViewMovies, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The position is the adapter position in the grid, which matches movieList
                // because MoviesAdapter shows that same list.
                Movie  movie =movieList.get(position);
                Intent i = new Intent(MoviesActivity.this, PlayerActivity.class);
                i.putExtra("media_id", movie.id);
                i.putExtra("url", movie.getUrl());
                // The boolean "movie" extra, together with media_id and url, is what
                // PlayerActivity receives for a movie, as opposed to a channel.
                i.putExtra("movie", true);
                startActivity(i);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The request is asynchronous, so the adapters are already attached and the lists are
        // empty when it is sent; the callback fills categoryList later.
        prepareMovieData();
        recyclerViewCategories.addItemDecoration(new MyDividerItemDecoration(MoviesActivity.this, DividerItemDecoration.VERTICAL, 16));
        recyclerViewMovies.addItemDecoration(new MyDividerItemDecoration(MoviesActivity.this, DividerItemDecoration.VERTICAL, 16));
        // The spacing decoration uses a span count of 3 and 10 dp of spacing, converted to pixels
        // for this display.
        recyclerViewMovies.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(10), true));
    }

    /**
     * Downloads a plain-text movie list for ChannelsActivity.token and pulls category names out of
     * it. A progress dialog is shown before the download and dismissed when it finishes.
     */
    private class GetMovies extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MoviesActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String result=null;
            try {
                URL myurl = new URL("https://203.0.113.10:17997/server/query_movie_list?token="+ChannelsActivity.token);
                HttpURLConnection urlConnection=(HttpURLConnection)myurl.openConnection();

                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();

                if (is != null) {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    try {
                        // Lines are appended without separators, so the text is treated as one
                        // continuous string by the parsing below.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        reader.close();
                    } finally {
                        is.close();
                    }
                    result = sb.toString();
                }
            } catch (Exception e) { }

            String temp=result;

            MoviesActivity.AllMovies=result;

            if(temp != null) {

                // Each pass takes the text after the next "category=" (9 characters) up to the
                // next "duration=", adds it if it is new, and cuts the string past that
                // "duration=" marker so the loop moves forward.
                while (temp.indexOf("category=") > -1)
                {
                    String category = temp.substring(temp.indexOf("category=")+9, temp.indexOf("duration="));
                    if(!IsThereCategory(categoryList,category)) {
                        categoryList.add(new Category(temp.substring(temp.indexOf("category=")+9, temp.indexOf("duration="))));
                    }
                    temp = temp.substring(temp.indexOf("duration=")+5);
                }

                Collections.sort(categoryList, new CustomComparator());
            }

            return null;
        }
        /**
         * Linear scan by exact title match; this copy is used by the background task, and the
         * outer method of the same name is used by prepareMovieData.
         */
        boolean IsThereCategory(List<Category> list,String category)
        {

            boolean ret=false;
            Iterator<Category> itr=list.iterator();

            while(itr.hasNext())
            {
                Category iteratorValue = itr.next();
                if(  iteratorValue.getTitle().equals(category))
                {
                    ret=true;
                    break;
                }
            }

            return ret;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Notifies the movies adapter, not the categories adapter, even though this task only
            // changes categoryList.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a blocking progress dialog until the subscriptions call ends. Success or failure, the
     * callback dismisses it.
     */
    private void prepareMovieData() {

        pDialog = new ProgressDialog(MoviesActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Call<JsonArray> call = AppManager.getAppApi().getSubscriptions();

        call.enqueue(new retrofit2.Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                // An error response or an empty body goes to the same path as a network failure,
                // which only closes the dialog and leaves both lists empty.
                if (!response.isSuccessful()) {
                    onFailure(null, null);
                    return;
                }

                if (response.body() == null) {
                    onFailure(null, null);
                    return;
                }

                // Stored before the loop so that category clicks and searches filter this exact
                // array.
                MoviesActivity.AllChannelsJson = response.body();

                for (JsonElement media :response.body()) {

                    // Only movie items add categories. Each new title is checked against the whole
                    // list, so the cost grows with items times categories.
                    if(media.getAsJsonObject().get("media_type").getAsString().equals("movie")) {

                        String category = media.getAsJsonObject().get("category").getAsJsonObject().get("display_name").getAsString();

                        if (!IsThereCategory(categoryList, category)) {
                            categoryList.add(new Category(category));
                        }
                    }
                }

                // Sorting with CustomComparator after collecting fixes the order of the category
                // rows.
                Collections.sort(categoryList, new CustomComparator());

                if (pDialog.isShowing())
                    pDialog.dismiss();

                // Only the category column is refreshed; movieList remains empty until the user
                // chooses a category or searches.
                cAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });

    }

    /**
     * Adds even spacing around grid cells by splitting the horizontal gap between neighbours
     * according to each item's column.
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
            // Columns are derived from the adapter position and spanCount alone, so the result
            // assumes the grid has exactly spanCount columns.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With includeEdge, the outer edges get the full spacing. For spanCount 3 and
                // spacing 30, column 0 gets left 30 and right 10, column 1 gets 20 and 20, and
                // column 2 gets 10 and 30. Integer division is done after multiplying.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every item gets bottom spacing, so the gap
                // between rows equals spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, neighbours share the gap and the outer sides get none. For
                // spanCount 3 and spacing 30, column 0 gets left 0 and right 20, and column 2 gets
                // left 20 and right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Returns true as soon as a Category whose title equals the given string is found, and false
     * for an empty list.
     */
    boolean IsThereCategory(List<Category> list,String category)
    {

        boolean ret=false;
        Iterator<Category> itr=list.iterator();

        while(itr.hasNext())
        {
            Category iteratorValue = itr.next();
            if(  iteratorValue.getTitle().equals(category))
            {
                ret=true;
                break;
            }
        }

        return ret;
    }

    /**
     * Converts density-independent pixels with the display's metrics and rounds, so 10 dp at
     * density 2.0 becomes 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
