/*
 * Binds an article card from JSON: a title, an image taken from the first "subData" entry, and a
 * tap that opens the article URL in a Chrome custom tab, falling back to the in-app browser. A
 * Facebook share button is always wired up. A second button, configured by "butConf", is shown
 * only when that key exists. The holder is the click listener for both buttons, and onClick reads
 * the fields that the latest fill stored, so fill must run before any button is tapped.
 * buttonConfig is assigned only in the "butConf" case, and that is the only case in which the
 * button that uses it is visible.
 */
package kids.com.rhyme.holders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.novoda.simplechromecustomtabs.SimpleChromeCustomTabs;
import com.novoda.simplechromecustomtabs.navigation.NavigationFallback;

import java.net.URLEncoder;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class ArticleUnitVH extends RecyclerView.ViewHolder implements View.OnClickListener{

    NavigationFallback navigationFallback;
    ImageView articleImage;
    TextView titleView;
    TextView shareVideoView;
    TextView shareOnFbView;
    String url;
    String title;
    String itemId;
    String imageUrl;
    JSONObject buttonConfig;

    public ArticleUnitVH(View itemView) {
        super(itemView);
        articleImage = itemView.findViewById(R.id.article_image);
        titleView = itemView.findViewById(R.id.article_title);
        shareVideoView = itemView.findViewById(R.id.share_video);
        shareOnFbView = itemView.findViewById(R.id.share_on_fb);
    }

    @RequiresApi(api=Build.VERSION_CODES.JELLY_BEAN)
    public void fill(JSONObject j, int pos){
        // Used only when no custom-tab provider can take the link; the fallback then opens the
        // same URI in the in-app browser.
        navigationFallback = new NavigationFallback() {
            @Override
            public void onFallbackNavigateTo(@NonNull Uri uri) {
                ActivitySwitchHelper.openInAppBrowser(uri.toString(),"Brightnest App",false,0);
            }
        };
        title = j.optString("t");
        // Needs a "subData" array whose first element is an object; the image URL is read from
        // that object, not from the top-level item.
        JSONObject subData = j.optJSONArray("subData").optJSONObject(0);
        imageUrl = subData.optString("img");
        url = j.optString("url");
        itemId = j.optString("id");
        if (title != null) {
            titleView.setText(title);
        }

        if (imageUrl != null) {
            Glide.with(ActivitySwitchHelper.context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(articleImage);
        }

        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Uri link = Uri.parse(url);
                // The cast needs the item view's context to be an Activity, because custom tabs
                // are launched from an Activity.
                SimpleChromeCustomTabs.getInstance().withFallback(navigationFallback).navigateTo(link, (Activity) itemView.getContext());
            }
        });
        shareOnFbView.setOnClickListener(this);
        shareVideoView.setOnClickListener(this);
        if (j.has("butConf")){
            buttonConfig = j.optJSONObject("butConf");
            // A missing "dname" gives an empty label; the text is shown upper-cased, so "call us"
            // becomes "CALL US".
            String text = buttonConfig.optString("dname").toUpperCase();
            // The background follows the same three-way choice that onClick makes, in the same
            // order. A "share" action or a "phone" entry gets the WhatsApp-style background, and
            // anything else gets the pink one.
            if (buttonConfig.has("action") && buttonConfig.optString("action").equals("share")){
                shareVideoView.setBackground(ActivitySwitchHelper.getContext().getResources().getDrawable(R.drawable.rounded_whatsapp_bg));
            }else if(buttonConfig.has("phone")){
                shareVideoView.setBackground(ActivitySwitchHelper.getContext().getResources().getDrawable(R.drawable.rounded_whatsapp_bg));
            }
            else{
                shareVideoView.setBackground(ActivitySwitchHelper.getContext().getResources().getDrawable(R.drawable.rounded_pink_bg));
            }

            shareVideoView.setText(text);
            shareVideoView.setVisibility(View.VISIBLE);
            // A recycled row may hold the full-width params set below; the button shares the row.
            shareOnFbView.setLayoutParams(new LinearLayout.LayoutParams((LinearLayout.LayoutParams) shareVideoView.getLayoutParams()));
        }
        else{
            // With no configurable button, the Facebook button takes the whole row with
            // MATCH_PARENT in both directions; the other branch replaces these params when the row
            // is reused.
            shareVideoView.setVisibility(View.GONE);
            shareOnFbView.setText("Share on fb");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            shareOnFbView.setLayoutParams(lp);
        }
    }

    @Override
    public void onClick(View view) {
        // The cases are tried in the order action "share", then a "phone" key, then "buttonUrl",
        // matching the background chosen in fill.
        if(view.getId() == R.id.share_video ){

            String buttonUrl = buttonConfig.optString("buttonUrl");
            String action = buttonConfig.optString("action");
            // Shares the article title and URL, with a download line, as text through WhatsApp.
            if(action != null && action.equals("share")) {
                String shareText = "Have a look at this short article\n" + title + "\n" + url + "\n Download Brightnest App Now : www.brightnest.example/mobile";
                ActivitySwitchHelper.onWhatsAppShare(shareText);
            }else if (buttonConfig.has("phone")){
                String phone_no = buttonConfig.optString("phone");
                try {
                    // The message is the whatsapp_message string resource followed by the item id.
                    // It is URL-encoded so that spaces and line breaks survive in the query
                    // parameter.
                    String msg = ActivitySwitchHelper.getContext().getResources().getString(R.string.whatsapp_message) + itemId;
                    String encoded_msg = URLEncoder.encode(msg, "UTF-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="+ phone_no + "&text=" + encoded_msg));
                    // Pinning the intent to the WhatsApp package makes startActivity throw when
                    // that app is absent; the catch turns that, or an encoding error, into a
                    // toast.
                    intent.setPackage("com.whatsapp");
                    ActivitySwitchHelper.getContext().startActivity(intent);
                }catch(Exception e){
                    ActivitySwitchHelper.showToast(ActivitySwitchHelper.getContext().getResources().getString(R.string.whatsapp_not_installed));
                }

            }
            else{
                // A missing "buttonUrl" key passes an empty string to the browser helper.
                ActivitySwitchHelper.openInBrowser(buttonUrl);
            }

        } else if(view.getId() == R.id.share_on_fb){
            // The post text is the article URL plus a download line, and the URL is also passed
            // separately as the link to share.
            String shareOnFb = url + "\n Download Brightnest App Now : www.brightnest.example/mobile";
            ActivitySwitchHelper.shareLinkOnFacebook(shareOnFb, url);

        }
    }
}
