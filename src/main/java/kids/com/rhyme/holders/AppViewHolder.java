/*
 * Binds one app-promotion row from a JSON object, showing its name and icon and fixing the click
 * action at bind time. A click does one of three things. If the row has a URL, it opens that URL
 * in the in-app browser or an external browser. Otherwise, if the package given by "app_id" is
 * installed, it launches that app. If not, it asks in a dialog whether to open the app's Play
 * Store page. The dialog also loads a banner ad, and cancelling it calls
 * ActivitySwitchHelper.openGoogleInterstitial.
 */
package kids.com.rhyme.holders;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class AppViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView name;
    TextView googleText;

    public AppViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.app_icon);
        name = itemView.findViewById(R.id.app_name);
        googleText = itemView.findViewById(R.id.google_text);
    }

    /**
     * Each call sets a new click listener over values captured from this JSON object, so a
     * recycled holder always acts on the row it was last bound to.
     */
    public void fill(JSONObject j, int pos) {
        final String appName = j.optString("name");
        final String appId = j.optString("app_id");
        final String message = j.optString("message");
        final boolean isWebView = j.optBoolean("webview");
        // A missing "url" key leaves url null, which selects the install-or-launch path below; any
        // present value, even an empty string, selects the browser path instead.
        final String url = j.optString("url", null);
        final String imageUrl = j.optString("image", null);

        name.setText(appName);
        // thumbnail(0.05f) first shows a copy at 5% of the target size while the full icon loads;
        // the placeholder drawable is used both while loading and on error.
        Glide.with(ActivitySwitchHelper.getContext())
                .load(imageUrl)
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .thumbnail(0.05f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(icon);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url == null) {
                    // An installed app is started through its launcher intent, looked up by the
                    // same package id that the Play Store link uses.
                    if (ActivitySwitchHelper.isAppInstalled(appId)) {
                        Intent launchIntent = ActivitySwitchHelper.context.getPackageManager().getLaunchIntentForPackage(appId);
                        ActivitySwitchHelper.context.startActivity(launchIntent);
                    } else {
                        // The "google" label is hidden before the dialog opens. The cast needs the
                        // row's root view to be a CardView, because it becomes the inflation
                        // parent of the dialog.
                        googleText.setVisibility(View.GONE);
                        openDownloadDialogBox((CardView) itemView, appId);
                    }

                } else {
                    if (isWebView) {
                        ActivitySwitchHelper.openInAppBrowser(url, appName, true);
                    } else {
                        ActivitySwitchHelper.openInBrowser(url);
                    }
                }
            }
        });
    }

    public void openDownloadDialogBox(ViewGroup viewGroup, final String appId) {
        // Inflating with the row as parent but attachToRoot false lets the dialog layout resolve
        // its layout params without being added to the row.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(ActivitySwitchHelper.context).inflate(R.layout.custom_dialog,
                viewGroup, false);

        final Dialog dialog = new Dialog(ActivitySwitchHelper.context);
        dialog.setContentView(layout);
        // The window's current attributes are copied first so that only the width and height
        // change: full screen width, height wrapping the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }
        dialog.show();

        TextView title = layout.findViewById(R.id.textView_title);
        title.setText("Do you want to download this App ?");

        TextView okButton = layout.findViewById(R.id.next_button);
        TextView cancelButton = layout.findViewById(R.id.cancel_button);
        // The banner view inside the dialog layout is handed to ActivitySwitchHelper to load an
        // ad.
        AdView ad = layout.findViewById(R.id.unit_adview);
        ActivitySwitchHelper.openAdviewAd(ad);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivitySwitchHelper.showToast("App is opening.");
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
                Intent openApp = new Intent(Intent.ACTION_VIEW, uri);
                ActivitySwitchHelper.context.startActivity(openApp);

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the interstitial is requested, so the
                // interstitial is not shown over the dialog.
                dialog.dismiss();
                ActivitySwitchHelper.openGoogleInterstitial();
            }
        });

    }
}
