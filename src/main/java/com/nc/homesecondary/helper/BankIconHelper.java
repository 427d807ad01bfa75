/*
 * Picks a bank icon for an `ImageView` from a short bank code, loading the matching drawable as
 * the view's background through `ImageLoader2`.
 */
package com.nc.homesecondary.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.common.utils.ImageLoader2;
import com.nc.homesecondary.AppResources;

/**
 * 银行图标相关帮助类
 */
public class BankIconHelper {

    public static void setBankIcon(ImageView view, String icon) {
        // `TextUtils.isEmpty` treats both null and "" as empty, so a missing code shows the
        // generic `bank_more` icon.
        if (TextUtils.isEmpty(icon)) {
            ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_more);
        } else {
            // The codes are compared exactly and case-sensitively, since a String switch uses
            // `equals`. Fifteen codes have their own drawable, for example "CCB" loads `bank_js`.
            switch (icon) {
                case "CCB":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_js);
                    break;
                case "ABC":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_ny);
                    break;
                case "ICBC":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_gs);
                    break;
                case "BOC":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_zg);
                    break;
                case "CMBC":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_ms);
                    break;
                case "CMB":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_zs);
                    break;
                case "CIB":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_xy);
                    break;
                case "BCM":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_jt);
                    break;
                case "CEB":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_gd);
                    break;
                case "CITIC":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_zx);
                    break;
                case "GDB":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_gf);
                    break;
                case "SPDB":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_pf);
                    break;
                case "SDB":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_sf);
                    break;
                case "BCCB":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_bj);
                    break;
                case "HSBC":
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_hf);
                    break;
                // Any other code, including a known code written in different case, falls back to
                // the same generic `bank_more` icon as an empty code.
                default:
                    ImageLoader2.loadBackground(view.getContext(), view, AppResources.DrawableRes.bank_more);
                    break;
            }
        }

    }

}
