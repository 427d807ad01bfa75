/*
 * Static helpers that build the embedded pickers used by the dialogs and load the data for the
 * place picker. Each builder call sets isDialog(false) and a decor view, so callers add the
 * picker's container layout to their own view. Place data flows from getJson, which reads asset
 * text, to parseData, which maps it with Gson into JsonBean objects, to getPlaceData. getPlaceData
 * flattens those objects into the per-province city and district lists that the options picker's
 * setPicker expects.
 */
package com.zennovio;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public class PickerViewUtils {

    public static TimePickerView createTimePickerView(Context context,
                                           ViewGroup parent,
                                           OnTimeSelectListener timeSelectListener,
                                           int layoutResId,
                                           CustomListener customListener) {
        // Defaults to year, month, day and hour wheels shown with minute and second hidden.
        return createTimePickerView(context, parent, timeSelectListener, layoutResId, customListener, new boolean[]{true, true, true, true , false, false});
    }

    public static TimePickerView createTimePickerView(Context context,
                                           ViewGroup parent,
                                           OnTimeSelectListener timeSelectListener,
                                           int layoutResId,
                                           CustomListener customListener,
                                           boolean[] type) {
        Calendar startDate = Calendar.getInstance();
        // The range starts on 1 January 1900 but keeps the current time of day, since only year,
        // month and day are set; it ends at the current moment.
        startDate.set(1900,0,1);
        Calendar endDate = Calendar.getInstance();
        Calendar defaultDate = Calendar.getInstance();
        // Opens on today's month and day, 18 years back: a current year value of Y becomes Y-18.
        // On 29 February with a non-leap target year, the lenient Calendar rolls the date over to
        // 1 March.
        defaultDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) - 18);
        // Outside taps do not cancel the picker, and its layout comes from layoutResId, whose
        // views customListener wires up once inflated.
        return new com.bigkoo.pickerview.builder.TimePickerBuilder(context, timeSelectListener)
                .setDate(defaultDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(layoutResId, customListener)
                .setType(type)
                .isCenterLabel(false)
                .setDividerColor(0xFF000000)
                .isDialog(false)
                .setDecorView(parent)
                .setOutSideCancelable(false)
                .build();

    }

    /**
     * Reads the asset line by line and joins the lines with no separator, so line breaks
     * disappear; for JSON this only drops whitespace between tokens.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // The failure is only logged, and the caller gets partial or empty text; either way
            // new JSONArray in parseData then throws and adds nothing.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    //解析数据

    /**
     * @param result json格式的地址数据
     * @param Json   添加到这个List<JsonBean>
     */
    public static void parseData(String result, ArrayList<JsonBean> Json) {
        // Any failure, such as malformed text or an element that is not an object (optJSONObject
        // gives null and toString throws), ends the loop; beans already added stay in the list.
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each element is serialised back to text and mapped by Gson onto JsonBean, whose
                // city list, names and areas getPlaceData reads next.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                Json.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends in step so that options2Items.get(i) lists the city names of province i and
     * options3Items.get(i).get(c) lists the districts of city c; the lists are not cleared, so
     * callers pass empty ones.
     */
    public static void getPlaceData(Context context, ArrayList<JsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        //  获取json数据
        String JsonData = getJson(context, "province.json");

        parseData(JsonData, options1Items);

        for (int i = 0; i < options1Items.size(); i++) {
            //遍历省份
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            // getCityList is read with no null check, so every parsed province needs a city list.
            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {
                //遍历该省份的所有城市
                String CityName = options1Items.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                //添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();
                //该城市的所有地区列表
                //如果无地区数据，添加空字符串
                if (options1Items.get(i).getCityList().get(c).getArea() == null || options1Items.get(i).getCityList().get(c).getArea().size() == 0) {
                    // This way each city carries at least one district entry, for example [""]
                    // when the area list is null or empty.
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(options1Items.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Shared by the place, number and birth-time dialogs: black divider and centre text at size
     * 20, embedded in parent rather than shown as a dialog.
     */
    public static com.bigkoo.pickerview.view.OptionsPickerView createPlacePickerView(Context context,
                                                                               ViewGroup parent,
                                                                               OnOptionsSelectListener onOptionsSelectListener,
                                                                               int layoutResId,
                                                                               CustomListener customListener) {
        return new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, onOptionsSelectListener)
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .setLayoutRes(layoutResId, customListener)
                .isDialog(false)
                .setDecorView(parent)
                .setOutSideCancelable(false)
                .build();
    }


    /**
     * Differs from createPlacePickerView in its dark grey centre text at size 16 and in making the
     * first two wheels cyclic so they wrap around; the third wheel does not.
     */
    public static com.bigkoo.pickerview.view.OptionsPickerView createZodiacPickerView(Context context,
                                                                               ViewGroup parent,
                                                                               OnOptionsSelectListener onOptionsSelectListener,
                                                                               int layoutResId,
                                                                               CustomListener customListener) {
        return new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, onOptionsSelectListener)
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF40403F)
                .setContentTextSize(16)
                .setLayoutRes(layoutResId, customListener)
                .isDialog(false)
                .setCyclic(true, true, false)
                .setDecorView(parent)
                .setOutSideCancelable(false)
                .build();
    }
}
