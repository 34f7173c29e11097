/*
 * Holds one page of fans or of followed users as a dataset list of DatasetEntity rows. Each row
 * carries two user ids, an aim id and name, the user's nickname, avatar path and description, and
 * a type flag. The same row type serves both lists, so the caller must know which list it
 * requested.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * One page of fans or follows.
 */
public class FansFollowsEntity extends BaseEntity {

    private List<DatasetEntity> dataset;

    public List<DatasetEntity> getDataset() {
        return dataset;
    }

    public void setDataset(List<DatasetEntity> dataset) {
        this.dataset = dataset;
    }

    /**
     * One fan or followed user; type "1" when followed back, "0" when not.
     */
    public static class DatasetEntity extends BaseEntity {

        /**
         * uid and f_uid are two user ids of one relation. This class does not fix which side is
         * which, so read them as they are delivered.
         */
        private String uid;
        private String f_uid;
        private String aim_id;
        private String aim_name;
        private String nickname;
        private String head_pic_path;
        private String description;
        /**
         * The follow-back flag is a string, so test it with equals("1") rather than parsing it. A
         * null value is neither "1" nor "0", so code that branches on it needs a default case.
         */
        private String type;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getF_uid() {
            return f_uid;
        }

        public void setF_uid(String f_uid) {
            this.f_uid = f_uid;
        }

        public String getAim_id() {
            return aim_id;
        }

        public void setAim_id(String aim_id) {
            this.aim_id = aim_id;
        }

        public String getAim_name() {
            return aim_name;
        }

        public void setAim_name(String aim_name) {
            this.aim_name = aim_name;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
