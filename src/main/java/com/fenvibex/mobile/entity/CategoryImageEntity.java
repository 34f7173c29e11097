/*
 * Models a category banner as a list of image URLs plus a list of advert entries. Each entry is a
 * nested BgType carrying its type code, its target, its texts and its images. The outer class and
 * BgType share the field name image_url but not its type: here it is a list, in BgType a single
 * string.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * Category banner: its images and the advert targets (type_list).
 */
public class CategoryImageEntity extends BaseEntity {

    private String id;
    /**
     * Nothing checks that this list and type_list have the same length. Code that pairs them by
     * index must guard against a length mismatch or a null list.
     */
    private List<String> image_url;
    /**
     * The advert entries of the banner. The list is null until set, and no entry is filtered out
     * by its status here.
     */
    private List<BgType> type_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImage_url() {
        return image_url;
    }

    public void setImage_url(List<String> image_url) {
        this.image_url = image_url;
    }

    public List<BgType> getType_list() {
        return type_list;
    }

    public void setType_list(List<BgType> type_list) {
        this.type_list = type_list;
    }

    /**
     * One advert: type "1" designer, "2" article, "3" web link, "4" series; activity is the target
     * id or link.
     */
    public static class BgType extends BaseEntity {

        private String type;
        private String status;
        /**
         * Per the class comment, activity holds either a target id or a link. Its meaning
         * therefore depends on type, and it should be read only after type has been checked.
         */
        private String activity;
        private String image_url;
        private String url;
        private String title;
        private String description;
        private String front_img_path;
        /**
         * The is_collect flag is held as a string rather than a boolean, so callers compare it as
         * text.
         */
        private String is_collect;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public String getFront_img_path() {
            return front_img_path;
        }

        public void setFront_img_path(String front_img_path) {
            this.front_img_path = front_img_path;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }
    }
}
