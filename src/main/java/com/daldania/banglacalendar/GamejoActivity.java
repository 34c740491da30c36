/*
 * Fetches a list of games as JSON from a web endpoint, shuffles it, splits it into three lists of
 * equal length, and shows them in a RecyclerView where each item holds one game from every list.
 * Control runs from onCreate through initViews to loadGames. The asynchronous callback in
 * loadGames fills the shared row lists and only then installs the adapter that reads them. Tapping
 * any of the three rows in an item opens that game's URL in a Custom Tab. A network error hides
 * the progress bar and shows a toast instead.
 */
package com.daldania.banglacalendar;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamejoActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private Activity activity;
    /**
     * Holds every game parsed from the last response; the three row lists are sliced from it after
     * shuffling.
     */
    private final ArrayList<GameItem> allGamesArrayList = new ArrayList<>();
    /**
     * Adapter position i reads index i from each of the three row lists, so they must stay the
     * same length; the slicing in onResponse keeps them equal.
     */
    private final ArrayList<GameItem> firstRowGamesArrayList = new ArrayList<>();
    private final ArrayList<GameItem> secondRowGamesArrayList = new ArrayList<>();
    private final ArrayList<GameItem> thirdRowGamesArrayList = new ArrayList<>();

    /**
     * Stores the activity that Glide, the inflater and the toast use, then looks up views, so it
     * has to run after setContentView.
     */
    private void initViews() {
        activity = GamejoActivity.this;

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mProgressBar = findViewById(R.id.mProgressBar);

        loadGames();
    }

    private void loadGames() {

        // A GET request with one query parameter, sent with high priority; its result arrives in
        // the listener below.
        ANRequest.GetRequestBuilder anRequest = AndroidNetworking.get("https://pub.gamezop.com/v3/games");

        anRequest.addQueryParameter("id", "YOUR_GAMEZOP_ID");
        anRequest.setPriority(Priority.HIGH);

        anRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Cleared first so a second response replaces the list rather than extending
                    // it.
                    allGamesArrayList.clear();

                    // A missing games array, or a game without a name or assets object, throws
                    // JSONException. The catch only prints it, so the whole list is dropped and
                    // the progress bar stays visible.
                    JSONArray gamesArray = response.getJSONArray("games");

                    for (int i = 0; i < gamesArray.length(); i++) {
                        JSONObject mGameJsonObject = gamesArray.getJSONObject(i);

                        GameItem mGameItem = new GameItem();
                        mGameItem.setUrl(mGameJsonObject.optString("url"));
                        // optString gives an empty string when the en key is absent, so such a
                        // game is kept with a blank name.
                        String name = mGameJsonObject.getJSONObject("name").optString("en");
                        mGameItem.setName(name);
                        String thumb = mGameJsonObject.getJSONObject("assets").optString("thumb");
                        mGameItem.setThumb(thumb);

                        allGamesArrayList.add(mGameItem);
                    }

                    // An empty games array sets no adapter and leaves the progress bar showing,
                    // with no error message.
                    if (allGamesArrayList.size() > 0) {

                        Collections.shuffle(allGamesArrayList);
                        // With 10 games, end = 3, rows take indices 0-2, 3-5 and 6-8, and game 9
                        // is not shown.
                        int size = allGamesArrayList.size();
                        // Split the shuffled games into three rows of equal length
                        int end = size / 3;

                        firstRowGamesArrayList.clear();
                        secondRowGamesArrayList.clear();
                        thirdRowGamesArrayList.clear();

                        // The subList end is exclusive. With 2 games, end = 0, so all three rows
                        // are empty and the adapter shows no items.
                        firstRowGamesArrayList.addAll(allGamesArrayList.subList(0, end));
                        secondRowGamesArrayList.addAll(allGamesArrayList.subList(end, end * 2));
                        thirdRowGamesArrayList.addAll(allGamesArrayList.subList(end * 2, end * 3));

                        // A new adapter is built per response; it holds no data of its own and
                        // reads the activity's row lists.
                        GamesAdapter gamesAdapter = new GamesAdapter();
                        mRecyclerView.setAdapter(gamesAdapter);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                // On failure only the progress bar is hidden; the list is not shown.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.games_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the URL in a Custom Tab whose toolbar uses the purple_500 colour resource.
     */
    private void openGame(String url) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(activity.getResources().getColor(R.color.purple_500));
        CustomTabsIntent mCustomTabsIntent = builder.build();
        mCustomTabsIntent.launchUrl(GamejoActivity.this, Uri.parse(url));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamejo);

        initViews();
    }

    class GamesAdapter extends RecyclerView.Adapter<GamejoActivity.GamesAdapter.ViewHolder> {

        public GamesAdapter() {

        }

        /**
         * Returns 0 for positions 4, 8, 12 and so on, and 1 for every other position, including 0.
         * For example, position 8 gives 0 and position 6 gives 1. onCreateViewHolder ignores the
         * type, so both kinds inflate the same layout, but RecyclerView recycles them in separate
         * pools.
         */
        @Override
        public int getItemViewType(int position) {

            if (position == 0 || position % 4 != 0) {
                return 1;
            } else {
                return 0;
            }

        }

        @Override
        public int getItemCount() {
            // The first row's size stands for all three, which holds only while the rows have
            // equal length.
            return firstRowGamesArrayList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.graphics_games_list, parent, false);
            RelativeLayout relative_ads = v.findViewById(R.id.relative_ads);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            GameItem mFirstGameItem = firstRowGamesArrayList.get(position);
            GameItem mSecondGameItem = secondRowGamesArrayList.get(position);
            GameItem mThirdGameItem = thirdRowGamesArrayList.get(position);

            // Only the first thumbnail gets a placeholder while its image loads.
            Glide.with(activity).load(mFirstGameItem.getThumb()).placeholder(R.drawable.ic_launcher_foreground).into(holder.thumb1);
            holder.name1.setText(mFirstGameItem.getName());
            Glide.with(activity).load(mSecondGameItem.getThumb()).into(holder.thumb2);
            holder.name2.setText(mSecondGameItem.getName());
            Glide.with(activity).load(mThirdGameItem.getThumb()).into(holder.thumb3);
            holder.name3.setText(mThirdGameItem.getName());

            // Listeners are set anew on every bind and capture this position's items, so a
            // recycled holder opens the game it currently shows.
            holder.row1.setOnClickListener(view -> {
                onFirstRowClick(mFirstGameItem, view);
            });

            holder.row2.setOnClickListener(view -> {
                onSecondRowClick(mSecondGameItem, view);
            });

            holder.row3.setOnClickListener(view -> {
                onThirdRowClick(mThirdGameItem, view);
            });


        }

        /**
         * Each of the three row handlers opens the given item's URL; they differ only in which row
         * calls them.
         */
        private void onFirstRowClick(GameItem mGameItem, View v) {
            openGame(mGameItem.getUrl());
        }

        private void onSecondRowClick(GameItem mGameItem, View v) {
            openGame(mGameItem.getUrl());
        }

        private void onThirdRowClick(GameItem mGameItem, View v) {
            openGame(mGameItem.getUrl());
        }

        /**
         * Caches the row containers, thumbnails and names of one item; each row container is the
         * tap target for its game.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout row1, row2, row3;
            RoundedImageView thumb1, thumb2, thumb3;
            TextView name1, name2, name3;

            public ViewHolder(View itemView) {

                super(itemView);

                row1 = itemView.findViewById(R.id.linear_1);
                row2 = itemView.findViewById(R.id.linear_2);
                row3 = itemView.findViewById(R.id.linear_3);

                thumb1 = itemView.findViewById(R.id.riv_thumb_1);
                thumb2 = itemView.findViewById(R.id.riv_thumb_2);
                thumb3 = itemView.findViewById(R.id.riv_thumb_3);

                name1 = itemView.findViewById(R.id.txt_name_1);
                name2 = itemView.findViewById(R.id.txt_name_2);
                name3 = itemView.findViewById(R.id.txt_name_3);

            }
        }

    }
}
