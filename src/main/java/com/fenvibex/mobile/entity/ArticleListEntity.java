/*
 * Holds one page of articles: a page-info object plus a list of ArticleEntity records, each a flat
 * set of String fields with a getter and setter per field. The getters return the stored
 * references directly, so changing a list obtained from getDataset changes this entity too.
 * Nothing here validates or converts values, and unset fields stay null.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class ArticleListEntity extends BaseEntity {

    /**
     * Page metadata for this result, stored as given.
     */
    private PageInfoEntity pageInfo;

    /**
     * Articles on this page, kept in the order they were set.
     */
    private List<ArticleEntity> dataset;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<ArticleEntity> getDataset() {
        return dataset;
    }

    public void setDataset(List<ArticleEntity> dataset) {
        this.dataset = dataset;
    }

    /**
     * Declared as an inner, non-static class, so creating one with new from Java code needs an
     * enclosing instance, as in outer.new ArticleEntity().
     */
    public class ArticleEntity extends BaseEntity {

        /**
         * Every field is a String, including counters and flags such as view and is_collect, so
         * callers must parse them before arithmetic or tests.
         */
        private String id;
        private String title;
        private String description;
        /**
         * front_img and front_img_path are separate fields with separate setters; neither is
         * derived from the other, and the same holds for author_img and author_img_path.
         */
        private String front_img;
        private String add_time;
        private String view;
        private String uname;
        private String author_img;
        private String position;
        private String front_img_path;//图片地址
        private String url;
        private String author_img_path;
        private String is_collect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFront_img() {
            return front_img;
        }

        public void setFront_img(String front_img) {
            this.front_img = front_img;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getAuthor_img() {
            return author_img;
        }

        public void setAuthor_img(String author_img) {
            this.author_img = author_img;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getFront_img_path() {
            return front_img_path;
        }

        public void setFront_img_path(String front_img_path) {
            this.front_img_path = front_img_path;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        public String getAuthor_img_path() {
            return author_img_path;
        }

        public void setAuthor_img_path(String author_img_path) {
            this.author_img_path = author_img_path;
        }

        /**
         * Returns the flag text as stored; no mapping to a boolean is done.
         */
        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }
    }
}
