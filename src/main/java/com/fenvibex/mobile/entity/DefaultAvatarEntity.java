/*
 * Lists the default avatars to choose from as ImageListEntity pairs of an image id and an image
 * path.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * The default avatars a user can pick from.
 */
public class DefaultAvatarEntity extends BaseEntity {

    private List<ImageListEntity> image_list;

    public List<ImageListEntity> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<ImageListEntity> image_list) {
        this.image_list = image_list;
    }

    public static class ImageListEntity extends BaseEntity {

        /**
         * The id and the path are kept together, so a picked entry yields both at once. Both are
         * strings and stay null until set.
         */
        private String image_id;
        private String image_path;

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }
    }
}
