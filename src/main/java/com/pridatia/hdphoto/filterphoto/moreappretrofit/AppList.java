/*
 * Gson model of the more-apps response: a wrapper whose data array holds one DATum per listed app,
 * each with four string fields and plain accessors.
 */
package com.pridatia.hdphoto.filterphoto.moreappretrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The more-apps list as the server sends it: {"data": [{"id", "name", "packageName", "icon"}]}.
 */
public class AppList {
    @SerializedName("data")
    public List<DATum> data = new ArrayList<>();

    public List<DATum> getDATA() {
        return data;
    }

    public static class DATum {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("packageName")
        public String packageName;
        /** The icon's URL. */
        @SerializedName("icon")
        public String icon;

        public String getID() {
            return id;
        }

        public void setID(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
