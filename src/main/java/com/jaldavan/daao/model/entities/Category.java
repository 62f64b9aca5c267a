/*
 * Keeps each goods category as a Realm row keyed by cat_id, and the tree comes from parent_id
 * links. A public no-argument constructor is kept because Realm needs one. The all-argument
 * constructor makes an unmanaged object that belongs to no Realm, so its values stay readable
 * after the Realm is closed. Only getters are exposed, so a stored row changes only when a new
 * copy is written.
 */
package com.jaldavan.daao.model.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A goods category of any level, kept in Realm and queried by cat_id and parent_id (0 = top level).
 * isLastCate is not sent by the server; CategoryPresenter sets it on the detached copies it builds
 * to tell the rows without children to show.
 */
public class Category extends RealmObject {
    private String cat_adimg_1;
    private String cat_adimg_2;
    private String cat_adurl_1;
    private String cat_adurl_2;
    private String cat_desc;
    /**
     * The Realm primary key: it is unique over all rows and indexed, so writing a category whose
     * cat_id is already stored needs an update-style insert; a plain copyToRealm of a duplicate
     * throws.
     */
    @PrimaryKey
    private int cat_id;
    private String cat_index_rightad;
    private String cat_name;
    private String cat_nameimg;
    private int category_index;
    private String filter_attr;
    private int grade;
    private int is_show;
    private String keywords;
    private String measure_unit;
    private int parent_id;
    private int show_in_index;
    private int show_in_nav;
    private int sort_order;
    private String style;
    private String template_file;
    private String thumb;
    private String icon_light;
    private String icon_grey;
    private boolean isLastCate;
    private int agent;

    public Category() {
    }

    /**
     * Takes all 26 values in field order, positionally, with many Strings and ints side by side;
     * for example, swapping parent_id and show_in_index still compiles but files the category
     * under the wrong parent.
     */
    public Category(String cat_adimg_1, String cat_adimg_2, String cat_adurl_1, String cat_adurl_2, String cat_desc, int cat_id, String cat_index_rightad, String cat_name, String cat_nameimg, int category_index, String filter_attr, int grade, int is_show, String keywords, String measure_unit, int parent_id, int show_in_index, int show_in_nav, int sort_order, String style, String template_file, String thumb, String icon_light, String icon_grey, boolean isLastCate, int agent) {
        this.cat_adimg_1 = cat_adimg_1;
        this.cat_adimg_2 = cat_adimg_2;
        this.cat_adurl_1 = cat_adurl_1;
        this.cat_adurl_2 = cat_adurl_2;
        this.cat_desc = cat_desc;
        this.cat_id = cat_id;
        this.cat_index_rightad = cat_index_rightad;
        this.cat_name = cat_name;
        this.cat_nameimg = cat_nameimg;
        this.category_index = category_index;
        this.filter_attr = filter_attr;
        this.grade = grade;
        this.is_show = is_show;
        this.keywords = keywords;
        this.measure_unit = measure_unit;
        this.parent_id = parent_id;
        this.show_in_index = show_in_index;
        this.show_in_nav = show_in_nav;
        this.sort_order = sort_order;
        this.style = style;
        this.template_file = template_file;
        this.thumb = thumb;
        this.icon_light = icon_light;
        this.icon_grey = icon_grey;
        this.isLastCate = isLastCate;
        this.agent = agent;
    }

    public String getCat_adimg_1() {
        return cat_adimg_1;
    }

    public String getCat_adimg_2() {
        return cat_adimg_2;
    }

    public String getCat_adurl_1() {
        return cat_adurl_1;
    }

    public String getCat_adurl_2() {
        return cat_adurl_2;
    }

    public String getCat_desc() {
        return cat_desc;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getCat_index_rightad() {
        return cat_index_rightad;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_nameimg() {
        return cat_nameimg;
    }

    public int getCategory_index() {
        return category_index;
    }

    public String getFilter_attr() {
        return filter_attr;
    }

    public int getGrade() {
        return grade;
    }

    public int getIs_show() {
        return is_show;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getMeasure_unit() {
        return measure_unit;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getShow_in_index() {
        return show_in_index;
    }

    public int getShow_in_nav() {
        return show_in_nav;
    }

    public int getSort_order() {
        return sort_order;
    }

    public String getStyle() {
        return style;
    }

    public String getTemplate_file() {
        return template_file;
    }

    public String getThumb() {
        return thumb;
    }

    public String getIcon_light() {
        return icon_light;
    }

    public String getIcon_grey() {
        return icon_grey;
    }

    public boolean isLastCate() {
        return isLastCate;
    }

    public int getAgent() {
        return agent;
    }
}
