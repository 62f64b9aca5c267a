/*
 * Describes a delivery schedule that Android can pass between components as a Parcel. Each
 * ShippingTime is one weekday for one region and holds a list of Config time slots, and each
 * Config holds a list of MenuItem options. Every class writes its fields in a fixed order in
 * writeToParcel and reads them back in the same order in its protected Parcel constructor. Its
 * CREATOR calls that constructor. The Config list is written with the generic writeList, while
 * menu items use writeTypedList, so the two lists are read back differently.
 */
package com.jaldavan.daao.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShippingTime implements Parcelable {
    /**
     * Android finds this static CREATOR field by name to rebuild a ShippingTime from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<ShippingTime> CREATOR = new Creator<ShippingTime>() {
        @Override
        public ShippingTime createFromParcel(Parcel in) {
            return new ShippingTime(in);
        }

        @Override
        public ShippingTime[] newArray(int size) {
            return new ShippingTime[size];
        }
    };
    private String week_day;
    private String week_day_text;
    private String region_id;
    private List<Config> config;

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public String getWeek_day_text() {
        return week_day_text;
    }

    public void setWeek_day_text(String week_day_text) {
        this.week_day_text = week_day_text;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public List<Config> getConfig() {
        return config;
    }

    public void setConfig(List<Config> config) {
        this.config = config;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(week_day);
        dest.writeString(week_day_text);
        dest.writeString(region_id);
        dest.writeList(config);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ShippingTime() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them: week_day, week_day_text,
     * region_id, then config.
     */
    protected ShippingTime(Parcel in) {
        this.week_day = in.readString();
        this.week_day_text = in.readString();
        this.region_id = in.readString();
        // readList adds items to a list that already exists, so the list is created first. Because
        // of this, config is never null after unparceling. Config's class loader is used to
        // resolve the element class recorded by writeList.
        this.config = new ArrayList<Config>();
        in.readList(this.config, Config.class.getClassLoader());
    }

    /**
     * One selectable option inside a Config slot. cost and is_default are kept as strings exactly
     * as supplied.
     */
    public static class MenuItem implements Parcelable {
        public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
            @Override
            public MenuItem createFromParcel(Parcel in) {
                return new MenuItem(in);
            }

            @Override
            public MenuItem[] newArray(int size) {
                return new MenuItem[size];
            }
        };
        private int id;
        private String option_title;
        private String cost;
        private String is_default;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOption_title() {
            return option_title;
        }

        public void setOption_title(String option_title) {
            this.option_title = option_title;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public MenuItem() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.option_title);
            dest.writeString(this.cost);
            dest.writeString(this.is_default);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected MenuItem(Parcel in) {
            this.id = in.readInt();
            this.option_title = in.readString();
            this.cost = in.readString();
            this.is_default = in.readString();
        }
    }

    /**
     * One time slot for the day, with full and enabled states held as ints, plus its optional menu
     * of MenuItem entries.
     */
    public static class Config implements Parcelable {
        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
        private String time;
        private int isfull;
        private int enable;
        private String remark;
        private int date_id;
        private String menu_title;
        private List<MenuItem> menu_items;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getIsfull() {
            return isfull;
        }

        public void setIsfull(int isfull) {
            this.isfull = isfull;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getDate_id() {
            return date_id;
        }

        public void setDate_id(int date_id) {
            this.date_id = date_id;
        }

        public String getMenu_title() {
            return menu_title;
        }

        public void setMenu_title(String menu_title) {
            this.menu_title = menu_title;
        }

        public List<MenuItem> getMenu_items() {
            return menu_items;
        }

        public void setMenu_items(List<MenuItem> menu_items) {
            this.menu_items = menu_items;
        }

        public Config() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.date_id);
            dest.writeString(this.time);
            dest.writeInt(this.isfull);
            dest.writeInt(this.enable);
            dest.writeString(this.remark);
            dest.writeString(this.menu_title);
            // writeTypedList writes no class names, so reading it needs MenuItem.CREATOR. A null
            // list is written as a length of -1 and comes back as null, not as an empty list.
            dest.writeTypedList(this.menu_items);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Config(Parcel in) {
            this.date_id = in.readInt();
            this.time = in.readString();
            this.isfull = in.readInt();
            this.enable = in.readInt();
            this.remark = in.readString();
            this.menu_title = in.readString();
            // Unlike config in ShippingTime, menu_items can be null after unparceling if it was
            // null when written.
            this.menu_items = in.createTypedArrayList(MenuItem.CREATOR);
        }
    }
}
