/*
 * Shows a promo banner image and maps a tap to an action chosen by the item's "tag" text. fill
 * stores the item's tag, message and webview flag in fields, sizes and scales the image from
 * optional JSON values, and attaches the click listener only to visible promos. display, run on a
 * tap, checks the tag for a set of keywords in a fixed order. It then launches or advertises an
 * app, opens a url in the in-app or external browser, opens a custom or facts screen, starts a
 * mail, or shares the app, and logs an analytics event for the app, product and custom cases.
 */
package kids.com.rhyme.holders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.Tracker;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class PromoViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private Tracker mTracker;
    private Boolean webview, visible;
    private String tag, message;
    private JSONObject jsonObject;
    private String scaleType = null;

    public PromoViewHolder(View view) {
        super(view);
        imageView = view
                .findViewById(R.id.promo_image);
        relativeLayout = view.findViewById(R.id.rl_view);
        mTracker = AnalyticsApplication.getDefaultTracker();
    }

    public void fill(final JSONObject object, int i) {
        jsonObject = object;
        // The half-size thumbnail is shown first while the full image loads, and every version is
        // kept in the disk cache.
        Glide.with(ActivitySwitchHelper.context).load(object.optString("image"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(imageView);
        tag = object.optString("tag");
        message = object.optString("message");
        int height = object.optInt("height");
        int width = object.optInt("width");
        scaleType = object.optString("scale_type");
        webview = object.optBoolean("webview");
        visible = object.optBoolean("visible", true);
        // A width or height of 0, including a missing key, leaves the layout's current size in
        // place.
        if (width != 0) {
            imageView.getLayoutParams().width = width;
        }
        if (height != 0) {
            imageView.getLayoutParams().height = height;
        }
        // Any scale type containing "fit", such as "fit_xy", stretches the image to fill its
        // bounds.
        if (scaleType != null && scaleType.contains("fit")) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // A hidden promo is removed only when its app is already installed; either way it gets no
        // click listener. A recycled view is shown again first, and loses the previous listener.
        itemView.setVisibility(View.VISIBLE);
        if (!visible) {
            imageView.setOnClickListener(null);
            if (ActivitySwitchHelper.isAppInstalled(object.optString("app_id"))) {
                itemView.setVisibility(View.GONE);
            }
            return;
        }

        // The listener reads the tag, message and webview fields, so they must be set above before
        // a tap can arrive.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display(object);
            }
        });
    }

    private void display(JSONObject object) {
        // The first keyword found wins, so a tag like "store product" takes the store path; a tag
        // matching none of these keywords does nothing. For stores, an installed app is launched
        // directly, otherwise it is promoted with the stored message.
        if (tag.contains("store")) {
            if (ActivitySwitchHelper.isAppInstalled(object.optString("app_id"))) {
                Intent i = ActivitySwitchHelper.getContext().getPackageManager().getLaunchIntentForPackage(object.optString("app_id"));
                ActivitySwitchHelper.context.startActivity(i);
                ActivitySwitchHelper.trackEvent("Promo", "Open " + object.optString("app_id") + " installed");

            } else {
                ActivitySwitchHelper.promoApp(object.optString("app_id"), message);
                ActivitySwitchHelper.trackEvent("Promo", object.optString("app_id") + " open on play store");
            }
        } else if (tag.contains("product")) {
            if (webview) {
                ActivitySwitchHelper.openInAppBrowser(object.optString("url"), object.optString("name"), object.optBoolean("ad", false));
            } else {
                ActivitySwitchHelper.openInBrowser(object.optString("url"));
            }
            ActivitySwitchHelper.trackEvent("Promo", object.optString("url") + " open");
        } else if (tag.contains("custom")) {
            ActivitySwitchHelper.trackEvent("Promo", object.optString("name") + " open");
            ActivitySwitchHelper.openCustomFragment(object.optString("url"), object.optString("name"));
        } else if (tag.contains("contact")) {
            // A contact promo without a "mail" key ignores the tap.
            if (object.has("mail")) {
                ActivitySwitchHelper.openMailIntent(object.optString("mail"));
            }
        } else if (tag.contains("shareapp")) {
            ActivitySwitchHelper.shareApp();
        } else if (tag.contains("facts")) {
            ActivitySwitchHelper.openBabyFactsFragment();
        }
    }

}
