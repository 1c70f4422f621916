/*
 * Keeps an ordered list of JSON rows and binds each to a holder picked by the index of its "ty" in
 * TYPES. LAYOUTS supplies the layout at the same index. Rows come from a caller's list, or from a
 * url fetched by BaseCustomAsyncClass, whose "data" array replaces the rows on success. The
 * pending field marks the newest fetch, so an older reply arriving late leaves the list alone;
 * fill(rows) and clearAllBlocks reset it.
 */
package kids.com.rhyme.universalRecycler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.CommonUtils;
import kids.com.rhyme.holders.AdviewHolder;
import kids.com.rhyme.holders.AppViewHolder;
import kids.com.rhyme.holders.ArticleUnitVH;
import kids.com.rhyme.holders.ButtonViewHolder;
import kids.com.rhyme.holders.CategoryViewHolder;
import kids.com.rhyme.holders.OfflineVideoViewHolder;
import kids.com.rhyme.holders.ProductViewHolder;
import kids.com.rhyme.holders.PromoViewHolder;
import kids.com.rhyme.holders.RecyclerViewHolder;
import kids.com.rhyme.holders.VideoViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List of JSON rows, each drawn by the holder its "ty" names (rows with an unknown "ty" are left
 * out). Vertical unless the caller sets another layout manager.
 */
public class UniversalRecyclerView extends RecyclerView {

    /** Row types; the index is the view type and picks the row layout and the holder. */
    private static final List<String> TYPES = Arrays.asList(
            "rv", "yy", "vv", "button", "ad", "promo", "product", "app", "article", "cat");
    /**
     * Must stay in the same order as TYPES. For example, "promo" has index 5, which picks
     * unit_promo here and PromoViewHolder in onCreateViewHolder.
     */
    private static final int[] LAYOUTS = {
            R.layout.unit_recycler, R.layout.unit_video, R.layout.unit_offline_video,
            R.layout.unit_button, R.layout.unit_ad, R.layout.unit_promo, R.layout.unit_product,
            R.layout.unit_app, R.layout.unit_article, R.layout.unit_category};

    /**
     * Rows enter only through addToListEnd, so every row's "ty" is in TYPES.
     */
    private final ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    /** The latest fetch; rows of one that a later fill or clear overtook are dropped. */
    private BasicCallBack pending;

    private final Adapter<ViewHolder> adapter = new Adapter<ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            // optString gives "" when ty is missing, but such rows are never added, so the result
            // is always 0 to 9 and never -1.
            return TYPES.indexOf(items.get(position).optString("ty"));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent's context is the activity, which ArticleUnitVH casts to.
            View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
            // Case numbers follow TYPES; default covers index 9, "cat".
            switch (viewType) {
                case 0: return new RecyclerViewHolder(view);
                case 1: return new VideoViewHolder(view);
                case 2: return new OfflineVideoViewHolder(view);
                case 3: return new ButtonViewHolder(view);
                case 4: return new AdviewHolder(view);
                case 5: return new PromoViewHolder(view);
                case 6: return new ProductViewHolder(view);
                case 7: return new AppViewHolder(view);
                case 8: return new ArticleUnitVH(view);
                default: return new CategoryViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject row = items.get(position);
            // The branch is chosen by holder class; only VideoViewHolder also receives the row's
            // ty, which is always "yy" for that view type.
            if (holder instanceof RecyclerViewHolder) {
                ((RecyclerViewHolder) holder).fill(row, position);
            } else if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).fill(row, row.optString("ty"), position);
            } else if (holder instanceof OfflineVideoViewHolder) {
                ((OfflineVideoViewHolder) holder).fill(row, position);
            } else if (holder instanceof ButtonViewHolder) {
                ((ButtonViewHolder) holder).fill(row, position);
            } else if (holder instanceof AdviewHolder) {
                ((AdviewHolder) holder).fill(row);
            } else if (holder instanceof PromoViewHolder) {
                ((PromoViewHolder) holder).fill(row, position);
            } else if (holder instanceof ProductViewHolder) {
                ((ProductViewHolder) holder).fill(row, position);
            } else if (holder instanceof AppViewHolder) {
                ((AppViewHolder) holder).fill(row, position);
            } else if (holder instanceof ArticleUnitVH) {
                ((ArticleUnitVH) holder).fill(row, position);
            } else {
                ((CategoryViewHolder) holder).fill(row, position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public UniversalRecyclerView(Context context) {
        this(context, null);
    }

    public UniversalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Gives a vertical list by default; callers may replace it after construction, for example
        // with a grid.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    /** Shows these rows in place of the current ones. */
    public void fill(ArrayList<JSONObject> rows) {
        // Clearing pending first makes a fetch still in flight drop its rows instead of
        // overwriting these.
        pending = null;
        items.clear();
        addToListEnd(rows);
    }

    public void fill(String url) {
        fill(url, null, null);
    }

    /**
     * Shows the rows of the "data" array fetched from url, or rows when url is null or empty;
     * then calls callBack (when given) with STATUS_SUCCESS, or with the failure status when the
     * fetch fails.
     */
    public void fill(String url, ArrayList<JSONObject> rows, final BasicCallBack callBack) {
        // With no url, rows are shown at once and the callback runs synchronously with a null
        // object.
        if (CommonUtils.isNull(url)) {
            fill(rows);
            if (callBack != null) callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, null);
            return;
        }
        // Each call makes a new callback object, and the check pending == this inside it tells
        // whether a later fill or clear has replaced it. For example, after fill(urlA) then
        // fill(urlB), if A answers last, pending is B's callback, so A's rows are ignored.
        pending = new BasicCallBack() {
            @Override
            public void callBack(int status, Object object) {
                // A failed fetch keeps the current rows; the caller's callback runs either way,
                // even for a fetch that was overtaken.
                if (status == ActivitySwitchHelper.STATUS_SUCCESS && pending == this) {
                    JSONArray data = ((JSONObject) object).optJSONArray("data");
                    ArrayList<JSONObject> fetched = new ArrayList<JSONObject>();
                    // When "data" is missing, the loop adds nothing, so the result is an empty
                    // list and the rows are cleared.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        fetched.add(data.optJSONObject(i));
                    }
                    // fill(rows) also sets pending to null, so this fetch cannot apply its rows
                    // twice.
                    fill(fetched);
                }
                if (callBack != null) callBack.callBack(status, object);
            }
        };
        // Runs on the thread pool, so this fetch does not wait behind other AsyncTasks on the
        // default serial executor.
        new BaseCustomAsyncClass(pending, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Appends the rows whose "ty" has a holder. */
    public void addToListEnd(ArrayList<JSONObject> rows) {
        // Keeps the given order and adds duplicates as they come.
        for (JSONObject row : rows) {
            if (TYPES.contains(row.optString("ty"))) {
                items.add(row);
            }
        }
        // A full refresh, so every visible row is bound again.
        adapter.notifyDataSetChanged();
    }

    public void clearAllBlocks() {
        // Like fill(rows), this also stops an in-flight fetch from applying its rows.
        pending = null;
        items.clear();
        adapter.notifyDataSetChanged();
    }
}
