/*
 * Holds one page of favourites as a dataset list of DatasetEntity rows. A single row type carries
 * the fields of every favourite kind, from titles, images and a view field to prices, colour names
 * and user names. Each row fills only the fields its kind uses and leaves the rest null. The row's
 * toString picks the title when present and the name otherwise.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * One page of favourites (articles, designers or series).
 */
public class FavoriteListEntity extends BaseEntity {

    private List<DatasetEntity> dataset;

    public List<DatasetEntity> getDataset() {
        return dataset;
    }

    public void setDataset(List<DatasetEntity> dataset) {
        this.dataset = dataset;
    }

    public static class DatasetEntity extends BaseEntity {

        /**
         * The row has no field that says which kind of favourite it is. The caller must know the
         * kind from the list it requested, and interpret aim_id and the other fields by that kind.
         */
        private String aim_id;
        private String title;
        private String front_img_path;
        private String create_time;
        private String author_img_path;
        private String uname;
        /**
         * view is held as a string, so any numeric use needs parsing first.
         */
        private String view;
        private String position;
        private String url;
        private String cover_id_path;
        private String designer_id;
        private String designer_name;
        /**
         * The price is a string rather than a number, so the caller must parse or format it.
         */
        private String price;
        /**
         * Unlike the other fields, colour names come as a list rather than one string; the list
         * may be null.
         */
        private List<String> color_name;
        private String name;
        /**
         * toString does not use en_name, so filtering on that text never matches against it.
         */
        private String en_name;
        private String description;
        private String nickname;
        private String head_pic_path;

        public String getAim_id() {
            return aim_id;
        }

        public void setAim_id(String aim_id) {
            this.aim_id = aim_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFront_img_path() {
            return front_img_path;
        }

        public void setFront_img_path(String front_img_path) {
            this.front_img_path = front_img_path;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAuthor_img_path() {
            return author_img_path;
        }

        public void setAuthor_img_path(String author_img_path) {
            this.author_img_path = author_img_path;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover_id_path() {
            return cover_id_path;
        }

        public void setCover_id_path(String cover_id_path) {
            this.cover_id_path = cover_id_path;
        }

        public String getDesigner_id() {
            return designer_id;
        }

        public void setDesigner_id(String designer_id) {
            this.designer_id = designer_id;
        }

        public String getDesigner_name() {
            return designer_name;
        }

        public void setDesigner_name(String designer_name) {
            this.designer_name = designer_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<String> getColor_name() {
            return color_name;
        }

        public void setColor_name(List<String> color_name) {
            this.color_name = color_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_pic_path() {
            return head_pic_path;
        }

        public void setHead_pic_path(String head_pic_path) {
            this.head_pic_path = head_pic_path;
        }

        /**
         * The text the favourite lists filter on: a design's or an article's title, a series' name.
         */
        @Override
        public String toString() {
            // The check is for null only, so a title wins whenever it is set, even when empty. For
            // example, title "Spring" with name "Line A" gives "Spring", and a title of "" still
            // gives "" rather than the name. A row with only a name gives the name. A row with
            // neither returns null, so callers that call methods on the result must guard against
            // null.
            return title != null ? title : name;
        }
    }
}
