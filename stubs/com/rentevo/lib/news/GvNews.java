// Replaces the maker's news banners: the news server is an ad server that can't be had, so banners show placeholders.
package com.rentevo.lib.news;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentevo.lib.views.GvNewsAddressView;
import com.rentevo.lib.views.GvViewController;

import java.util.LinkedHashSet;
import java.util.Set;

public class GvNews {

    private static final Set<Integer> bannerIds = new LinkedHashSet<Integer>();
    private static boolean inSession = false;

    public static void addNewsBannerAddressId(Activity activity, int addressId, int type, int position) {
        GvNewsAddressView banner = new GvNewsAddressView(activity, addressId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = 0;
        banner.setVisibility(View.GONE);
        GvViewController.shared().addView(addressId, banner, params);
        bannerIds.add(addressId);
    }

    public static void connect(Context context, String gameId, String version, String osType, String resolution) {
        inSession = true;
    }

    public static void endSession() {
        inSession = false;
    }

    public static void showNewsBanner(int addressId) {
        setBannerVisibility(addressId, View.VISIBLE);
    }

    public static void hideNewsBanner(int addressId) {
        setBannerVisibility(addressId, View.GONE);
    }

    public static void hideAllNewsBanners() {
        for (int addressId : bannerIds) {
            hideNewsBanner(addressId);
        }
    }

    private static void setBannerVisibility(int addressId, int visibility) {
        View banner = GvViewController.shared().getView(addressId);
        if (banner != null) {
            banner.setVisibility(visibility);
        }
    }
}
