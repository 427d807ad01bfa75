package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

/**
 * 运势实体类 1.6
 */

public class FortuneBean_v_1_6 extends BaseBean {
    /*
    {
    "code": 0,
    "message": "OK",
    "data": {
        "birthdayInfo": "0",
        "todayFortune": "易钻牛角尖，不懊悔",
        "bmysName": "白羊座",
        "bmys": "4",
        "mg": "1",
        "zodiac": "2",
        "xz": "3",
        "name": "我",
        "birthday": "1995-04-27 00:00:00",
        "huangli": {
        "yi": "求嗣,出行,纳畜,安床",
        "nongli": "五月十七",
        "ganzhi": "乙亥",
        "gongli": "8月1日",
        "ji": "开市,酝酿,修饰垣墙,掘井"
        },
        "compare": "一个亢进热情，一个冷淡内敛，此对需要彼此磨合;爱情中一个像水温柔而火热情.另一个像火热情而marsh水这个样子感觉好一些了，应该更有机会发展.",
        "content": "最近运气一般，需要耐心，不要有过多的期望。",
        "good": "小吉",
        "zj": {
        "score": "2",
        "type": "财运",
        "content": "正财，正当的收入。正财运是该工资就工资，该分红就分红。一些固定的、正常的定时收入，都是正财。与之相对的是偏财，也就是投机，意外的暴利破财。"
        },
        "mhxd": [
        {
        "score": "87分",
        "date": "27日",
        "desc": "[周六]"
        },
        {
        "score": "84分",
        "date": "28日",
        "desc": "[周日]"
        },
        {
        "score": "75分",
        "date": "29日",
        "desc": "[周一]"
        },
        {
        "score": "91分",
        "date": "30日",
        "desc": "[周二]"
        },
        {
        "score": "92分",
        "date": "31日",
        "desc": "[    今日]"
        },
        {
        "score": "90分",
        "date": "1日",
        "desc": "[周四]"
        },
        {
        "score": "86分",
        "date": "2日",
        "desc": "[周五]"
        }
        ],
        "luckyColor": "橙色",
        "luckyNum": "9",
        "zc": {
        "score": "1",
        "type": "事业",
        "content": "你今天已经力不从心了，事情做多了你会发出反感的情绪，所以稍稍放慢一下工作的脚步，让自己在闲适中恢复精力吧。"
        },
        "qtsw": [
        {
        "score": "1",
        "sw": "乱",
        "hour": "子时(23-01)",
        "dz": "子"
        },
        {
        "score": "4",
        "sw": "钱",
        "hour": "丑时(01-03)",
        "dz": "丑"
        },
        {
        "score": "3",
        "sw": "客",
        "hour": "寅时(03-05)",
        "dz": "寅"
        },
        {
        "score": "5",
        "sw": "喜",
        "hour": "卯时(05-07)",
        "dz": "卯"
        },
        {
        "score": "2",
        "sw": "灾",
        "hour": "辰时(07-09)",
        "dz": "辰"
        },
        {
        "score": "3",
        "sw": "财",
        "hour": "巳时(09-11)",
        "dz": "巳"
        },
        {
        "score": "2",
        "sw": "凶",
        "hour": "午时(11-13)",
        "dz": "午"
        },
        {
        "score": "1",
        "sw": "怪",
        "hour": "未时(13-15)",
        "dz": "未"
        },
        {
        "score": "3",
        "sw": "聚",
        "hour": "申时(15-17)",
        "dz": "申"
        },
        {
        "score": "2",
        "sw": "婚",
        "hour": "酉时(17-19)",
        "dz": "酉"
        },
        {
        "score": "1",
        "sw": "病",
        "hour": "戍时(19-21)",
        "dz": "戌"
        },
        {
        "score": "4",
        "sw": "死",
        "hour": "亥时(21-23)",
        "dz": "亥"
        }
        ],
        "jrss": [
        {
        "id": 1,
        "title": "求嗣",
        "content": "包括求子，婚育等",
        "createtime": "20180710"
        },
        {
        "id": 1,
        "title": "出行",
        "content": "包括外出，旅行等",
        "createtime": "20180710"
        },
        {
        "id": 1,
        "title": "纳畜",
        "content": "购入、饲养牲口等",
        "createtime": "20180710"
        },
        {
        "id": 1,
        "title": "安床",
        "content": "安置床铺",
        "createtime": "20180710"
        }
        ]
    }
    */
    public DataBean data;

    /**
     * A plain Gson target that is not Parcelable itself, unlike its nested types.
     */
    public static class DataBean {
        /*
               星座
        */
        public String zodiac;
        /*
               等级
        */
        public String good;
        /*
               事业
        */
        public FiveAspectFortune zj, zc;
        /*
               整体评测
        */
        public String content;
        /*
               今日幸运色
        */
        public String luckyColor;
        /*
               今日幸运数字
        */
        public String luckyNum;
        /*
                八门遁甲
        */
        public String bmys;
        /*
                生肖
        */
        public String xz;
        /*
              名字
       */
        public String name;
        /*
               生日
        */
        public String birthday;
        /*
                黄历
        */
        public TodayAlmanac huangli;
        /*
                每日运势
        */
        public String todayFortune, mg;
        /**
         * In the sample, qtsw comes as twelve entries, one per two-hour period.
         */
        public List<HourFortune> qtsw;
        /**
         * common has no key in the sample response, so it stays null when the response omits it.
         */
        public List<FiveAspectFortune> common;
        public List<TodaySuitThing> jrss;
        /*
               配对
        */
        public String compare;
        /*
               生日信息 0 已填写 1 未填写'
        */
        public String birthdayInfo;
        /*
             头像
      */
        public String headImage;
        public String position;

        /**
         * birthdayInfo "0" means filled and "1" means not filled. A null or any other value counts
         * as not filled.
         */
        public boolean hasBirthdayFilled() {
            return "0".equals(birthdayInfo);
        }

        /**
         * Joins the non-empty bmys, mg, zodiac and xz, in that order, then splits on commas. For
         * bmys "4", mg "1", an empty zodiac and xz "3", the result is {"4","1","3"}. A value that
         * itself contains commas yields several labels.
         */
        public String[] getLabel() {
            String[] result = null;
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(bmys))
                builder.append(bmys).append(",");
            if (!TextUtils.isEmpty(mg))
                builder.append(mg).append(",");
            if (!TextUtils.isEmpty(zodiac))
                builder.append(zodiac).append(",");
            if (!TextUtils.isEmpty(xz))
                builder.append(xz).append(",");
            // Returns null, not an empty array, when all four are empty. The trailing comma is
            // dropped before splitting.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                result = builder.toString().split(",");
            }
            return result;
        }

        /*
                 求嗣,出行,纳畜,安床
                */
        public static class TodayAlmanac implements Parcelable {

            /**
             * As in the sample, yi and ji are each one comma-joined string. They are not split
             * here.
             */
            public String yi, nongli, ganzhi, gongli, ji;

            /**
             * Read order matches writeToParcel.
             */
            protected TodayAlmanac(Parcel in) {
                yi = in.readString();
                nongli = in.readString();
                ganzhi = in.readString();
                gongli = in.readString();
                ji = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(yi);
                dest.writeString(nongli);
                dest.writeString(ganzhi);
                dest.writeString(gongli);
                dest.writeString(ji);
            }

            public static final Creator<TodayAlmanac> CREATOR = new Creator<TodayAlmanac>() {
                @Override
                public TodayAlmanac createFromParcel(Parcel in) {
                    return new TodayAlmanac(in);
                }

                @Override
                public TodayAlmanac[] newArray(int size) {
                    return new TodayAlmanac[size];
                }
            };
        }

        /*
                 求嗣
                */
        public static class TodaySuitThing implements Parcelable {

            /**
             * id is kept as a string, though the sample sends it as a number.
             */
            public String id, title, content, createtime;

            protected TodaySuitThing(Parcel in) {
                id = in.readString();
                title = in.readString();
                content = in.readString();
                createtime = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(content);
                dest.writeString(createtime);
            }

            public static final Creator<TodaySuitThing> CREATOR = new Creator<TodaySuitThing>() {
                @Override
                public TodaySuitThing createFromParcel(Parcel in) {
                    return new TodaySuitThing(in);
                }

                @Override
                public TodaySuitThing[] newArray(int size) {
                    return new TodaySuitThing[size];
                }
            };
        }

        /*
              score: ,//星级
                sw: ',//事物
                hour: ',//时间
                dz:',//地支
        */
        public static class HourFortune implements Parcelable, Comparable<HourFortune> {
            public String score, sw, hour, dz;
            /**
             * sort is not part of the sample response. It only orders entries and travels in the
             * parcel after the four strings.
             */
            public int sort;

            /**
             * Reads the four strings, then sort, matching writeToParcel.
             */
            protected HourFortune(Parcel in) {
                score = in.readString();
                sw = in.readString();
                hour = in.readString();
                dz = in.readString();
                sort = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(score);
                dest.writeString(sw);
                dest.writeString(hour);
                dest.writeString(dz);
                dest.writeInt(sort);
            }

            public static final Creator<HourFortune> CREATOR = new Creator<HourFortune>() {
                @Override
                public HourFortune createFromParcel(Parcel in) {
                    return new HourFortune(in);
                }

                @Override
                public HourFortune[] newArray(int size) {
                    return new HourFortune[size];
                }
            };

            @Override
            public int compareTo(@NonNull HourFortune o) {
                // Ascending by sort. Equal values compare as 0.
                return this.sort - o.sort;
            }
        }

        /*
               类型  2是幸运儿，1普通，3抢手，6务农，0卑微
        score: ',
                type: '财运',
                content: '',
        */
        public static class FiveAspectFortune implements Parcelable {

            /**
             * score stays a string, for example "2". zj, zc and the common list all use this
             * shape.
             */
            public String score, type, content;

            protected FiveAspectFortune(Parcel in) {
                score = in.readString();
                type = in.readString();
                content = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(score);
                dest.writeString(type);
                dest.writeString(content);
            }

            public static final Creator<FiveAspectFortune> CREATOR = new Creator<FiveAspectFortune>() {
                @Override
                public FiveAspectFortune createFromParcel(Parcel in) {
                    return new FiveAspectFortune(in);
                }

                @Override
                public FiveAspectFortune[] newArray(int size) {
                    return new FiveAspectFortune[size];
                }
            };
        }
    }
}
