// Stands in for the UMeng social SDK's ShareAction (the SDK and the platforms' sign-in can't be had): share()
// hands the title, text, url and image to an Android share intent (a chooser, whatever the platform), then
// reports to the listener: onResult once the chooser is started, onError when nothing can take it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.media.UMImage;

import bean.SharePlatform;

public class ShareAction {
    private final Activity activity;
    private UMShareListener listener;
    private UMImage image;
    private String text;
    private String url;
    private String title;
    private SharePlatform platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.url = url;
        return this;
    }

    /** A second image (Weibo's); a share intent carries one image, the media image. */
    public ShareAction withExtra(UMImage extra) {
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    /** The Weibo account to follow; that needs a Weibo sign-in, which the stand-in has not. */
    public ShareAction withFollow(String follow) {
        return this;
    }

    public ShareAction setPlatform(SharePlatform platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url == null || url.isEmpty() ? text : text + " " + url);
        String imageUri = image == null || image.bitmap == null ? null
                : MediaStore.Images.Media.insertImage(activity.getContentResolver(), image.bitmap, title, text);
        if (imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        }
        try {
            activity.startActivity(Intent.createChooser(intent, title));
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
