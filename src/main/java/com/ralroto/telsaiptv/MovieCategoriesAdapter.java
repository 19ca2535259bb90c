/*
 * Feeds the category list on the movies screen, with a search box as the first row and one row per
 * Category after it. Typing in the search box or clicking a category rebuilds the movie list in
 * place from MoviesActivity.AllChannelsJson. It then calls notifyDataSetChanged on the
 * MoviesAdapter, which shows the same list object. Clicking a category clears the search text, and
 * an empty search text leaves the list unchanged.
 */
package com.ralroto.telsaiptv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

public class MovieCategoriesAdapter extends RecyclerView.Adapter<MovieCategoriesAdapter.MyViewHolder> {

    /**
     * One holder type is used for both layouts; only the field that matches the inflated row
     * (search or title) is read for that row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public EditText search;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            search = (EditText) view.findViewById(R.id.search);
        }
    }

    /**
     * Position 0 is always the search row and every other position is a category, which is why the
     * item count is one larger than the category list.
     */
    private static final int SEARCH_VIEW = 0;
    private static final int CONTENT_VIEW = 1;
    private List<Category> categoriesList;
    /**
     * The same List instance that MoviesAdapter displays, so clearing and refilling it here
     * changes what the grid shows once mAdapter is notified.
     */
    private List<Movie> moviesList;
    /**
     * Remembered from the last bind of row 0 so that category clicks can reach the search box and
     * clear it.
     */
    private MyViewHolder searchHolder;
    private MoviesAdapter mAdapter;
    public MovieCategoriesAdapter(List<Category> categoriesList, List<Movie> moviesList, MoviesAdapter mAdapter) {
        this.categoriesList = categoriesList;
        this.moviesList = moviesList;
        this.mAdapter = mAdapter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays 0 only for an unknown view type; getItemViewType returns just the two constants
        // handled here.
        int layout = 0;
        switch (viewType) {
            case SEARCH_VIEW:
                layout = R.layout.category_search_list_row;
                break;
            case CONTENT_VIEW:
                layout = R.layout.category_list_row;
                break;
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (getItemViewType(position) == SEARCH_VIEW) {

            searchHolder = holder;
            ((View) holder.search.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.search.requestFocus();

                    InputMethodManager imgr = (InputMethodManager) holder.search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imgr != null) {
                        imgr.showSoftInput(holder.search, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

            });
            holder.search.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Empty text returns before the list is cleared, so clearing the box, as the
                    // category click does, keeps the current category's movies on screen.
                    if(s.toString().isEmpty())
                        return;

                    // Filled by MoviesActivity when its subscriptions request succeeds; until then
                    // it is null, and a search simply leaves the list empty.
                    JsonArray AllChannelsJson = MoviesActivity.AllChannelsJson;

                    moviesList.clear();
                    if(AllChannelsJson != null) {

                        for (JsonElement media : AllChannelsJson) {

                            if(media.getAsJsonObject().get("media_type").getAsString().equals("movie")) {

                                String dname = media.getAsJsonObject().get("display_name").getAsString();

                                // Matching is a case-insensitive substring test on display_name,
                                // so for example "mat" matches "The Matrix". Only elements whose
                                // media_type is "movie" are considered.
                                if (dname.toLowerCase().contains(holder.search.getText().toString().toLowerCase())) {
                                    moviesList.add(new Movie(media.getAsJsonObject().get("id").getAsString(),
                                            media.getAsJsonObject().get("display_name").getAsString()
                                            , media.getAsJsonObject().get("media_url").getAsString()
                                            , media.getAsJsonObject().get("photo_url").getAsString()));
                                }
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();

                }
            });
        } else {
            // The search row takes position 0, so adapter position 3 maps to categoriesList index
            // 2.
            final int pos = position - 1;
            Category category = categoriesList.get(pos);
            holder.title.setText(category.getTitle());
            // The first category row asks for focus when it is bound, so D-pad navigation starts
            // on the categories rather than on the search box.
            if (pos == 0) {
                ((View) holder.title.getParent()).requestFocus();
            }
            ((View) holder.title.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clearing the search text first keeps the box from showing a term that no
                    // longer matches the list; the watcher ignores the empty text.
                    if (searchHolder != null) {
                        searchHolder.search.setText("");
                    }

                    Category category = categoriesList.get(pos);

                    JsonArray AllChannelsJson = MoviesActivity.AllChannelsJson;

                    moviesList.clear();
                    if (AllChannelsJson != null) {

                        for (JsonElement media : AllChannelsJson) {

                            // Reads category.display_name before testing media_type, so every
                            // element in AllChannelsJson must carry a category object, including
                            // items that are not movies.
                            String ccategory = media.getAsJsonObject().get("category").getAsJsonObject().get("display_name").getAsString();

                            // A category titled "All" matches every movie; any other title must
                            // equal the element's category display_name exactly.
                            if ((ccategory.equals(category.getTitle()) || category.getTitle().equals("All")) && media.getAsJsonObject().get("media_type").getAsString().equals("movie")) {
                                moviesList.add(new Movie(media.getAsJsonObject().get("id").getAsString(),
                                        media.getAsJsonObject().get("display_name").getAsString()
                                        , media.getAsJsonObject().get("media_url").getAsString()
                                        , media.getAsJsonObject().get("photo_url").getAsString()));
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();

                }
            });


        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return SEARCH_VIEW;
            default:
                return CONTENT_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        return categoriesList.size() + 1;
    }

}
