/*
 * Maps a single zodiac character to its icon drawable resource id.
 */
package com.nc.homesecondary.helper;

import com.nc.homesecondary.AppResources;

/**
 * 生肖图标映射工具
 */
public class ZodiacIconMapper {
    public static int getZodiacIcon(String icon) {
        int resourceId=0;
        // The match is exact, by String `equals`. A null `icon` throws `NullPointerException`,
        // since a String switch dereferences its argument.
        switch (icon) {
            case "鼠":
                resourceId = AppResources.DrawableRes.icon_zodiac_rat;
                break;
            case "牛":
                resourceId = AppResources.DrawableRes.icon_zodiac_ox;
                break;
            case "虎":
                resourceId = AppResources.DrawableRes.icon_zodiac_tiger;
                break;
            case "兔":
                resourceId = AppResources.DrawableRes.icon_zodiac_rabbit;
                break;
            case "龙":
                resourceId = AppResources.DrawableRes.icon_zodiac_dragon;
                break;
            case "蛇":
                resourceId = AppResources.DrawableRes.icon_zodiac_snake;
                break;
            case "马":
                resourceId = AppResources.DrawableRes.icon_zodiac_horse;
                break;
            case "羊":
                resourceId = AppResources.DrawableRes.icon_zodiac_sheep;
                break;
            case "猴":
                resourceId = AppResources.DrawableRes.icon_zodiac_monkey;
                break;
            case "鸡":
                resourceId = AppResources.DrawableRes.icon_zodiac_rooster;
                break;
            case "狗":
                resourceId = AppResources.DrawableRes.icon_zodiac_dog;
                break;
            case "猪":
                resourceId = AppResources.DrawableRes.icon_zodiac_pig;
                break;
        }
        // Returns 0 when the text matches none of the twelve cases, so callers must treat 0 as "no
        // icon".
        return resourceId;
    }
}
