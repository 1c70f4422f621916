/*
 * Shows one shop product in a list cell that takes half the screen width: image, price, name, old
 * price, a "new" badge and a coloured seller label. fill reads every value from the item's JSON
 * with opt lookups, so a missing key gives 0, an empty string or false rather than an error.
 * Because holders are reused, fill sets each view's state on every call, including the click
 * target and the badge and old-price visibility. A tap on the image opens the item's url in the
 * in-app browser or the external browser, as the item's webview flag says.
 */
package kids.com.rhyme.holders;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    private TextView priceView, nameView, oldView, companyView, isNewView;
    private ImageView imageView;
    private String name;
    private Boolean webview = false;

    public ProductViewHolder(View view) {
        super(view);
        // Half the screen width per cell, so two products fit across a horizontal list.
        view.findViewById(R.id.rl_product).getLayoutParams().width = ActivitySwitchHelper.getScreenWidth() / 2;
        imageView = view
                .findViewById(R.id.product_image);
        priceView = view.findViewById(R.id.product_price);
        isNewView = view.findViewById(R.id.is_new);
        nameView = view.findViewById(R.id.product_name);
        oldView = view.findViewById(R.id.old_price);
        companyView = view.findViewById(R.id.company);
        isNewView.setVisibility(View.GONE);
    }

    /**
     * Holders are recycled, so the badge is shown or hidden on every fill.
     */
    public void fill(final JSONObject object, int i) {
        Glide.with(ActivitySwitchHelper.context).load(object.optString("image")).into(imageView);
        int price = object.optInt("price");
        // A missing price reads as 0, so the cell then shows " ₹: 0".
        priceView.setText(" ₹: " + price);
        name = object.optString("name");
        nameView.setText(name);
        boolean isnew = object.optBoolean("is_new");
        if (isnew) {
            isNewView.setVisibility(View.VISIBLE);
        } else {
            isNewView.setVisibility(View.GONE);
        }
        int old = object.optInt("old_price");

        // OR-ing the strike-through flag into the current flags leaves it set however often a
        // reused view is filled.
        oldView.setPaintFlags(oldView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldView.setText(" ₹:  " + old);

        String company = object.optString("company");
        setCompanyIcon(company);
        // An empty company, which optString returns when the key is missing, stays empty;
        // "amazon" becomes "Amazon".
        String capitalize = company.isEmpty() ? company : company.substring(0, 1).toUpperCase() + company.substring(1);
        companyView.setText(capitalize);

        // Kept in a field that the click listener reads when tapped, so the tap follows the item
        // this holder was filled with last.
        webview = object.optBoolean("webview", false);

        // A new listener replaces the old one on every fill, so a reused cell opens the current
        // item's url, not the previous one's.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview) {
                    ActivitySwitchHelper.openInAppBrowser(object.optString("url"), object.optString("name"), object.optBoolean("ad", false));
                } else {
                    ActivitySwitchHelper.openInBrowser(object.optString("url"));
                }
            }
        });

        // The old price is hidden unless the item asks for it, and is hidden again when a reused
        // cell gets such an item.
        Boolean show_old = object.optBoolean("show_old", false);
        if (show_old) {
            oldView.setVisibility(View.VISIBLE);
        } else {
            oldView.setVisibility(View.GONE);
        }

    }

    /**
     * Matching is case-sensitive substring, checked in this order; an unmatched company gets no
     * background, so a recycled view drops the previous item's colour.
     */
    public void setCompanyIcon(String company) {
        if (company.contains("amazon")) {
            companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.amazon_color));
        } else if (company.contains("flipkart")) {
            companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.flipkart_color));
        } else if (company.contains("paytm")) {
            companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.paytm_color));
        } else if (company.contains("dreamstore")) {
            companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.paytm_color));
        } else {
            companyView.setBackground(null);
        }
    }

}
