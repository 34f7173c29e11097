/*
 * Holds one page of product comments as a dataset list of nested CommentEntity records. Each
 * record carries the author's nickname and avatar path, the text, a display time, the colour and
 * size, and a list of picture paths. No paging state is kept here, so the caller tracks which page
 * this is.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * One page of product comments.
 */
public class CommentListEntity extends BaseEntity {

    private List<CommentEntity> dataset;

    public List<CommentEntity> getDataset() {
        return dataset;
    }

    public void setDataset(List<CommentEntity> dataset) {
        this.dataset = dataset;
    }

    public static class CommentEntity extends BaseEntity {

        private String nickname;
        private String head_pic_path;
        private String contents;
        /**
         * The creation time exists only as display text, so comments can't be sorted by it without
         * parsing.
         */
        private String create_time_text;
        /**
         * Colour and size come as names rather than ids and can be shown directly; either may be
         * null.
         */
        private String color_name;
        private String size_name;
        /**
         * The picture paths may be null until set or may be empty, so check the list before
         * indexing into it.
         */
        private List<String> pic_ids_path;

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

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getCreate_time_text() {
            return create_time_text;
        }

        public void setCreate_time_text(String create_time_text) {
            this.create_time_text = create_time_text;
        }

        public String getColor_name() {
            return color_name;
        }

        public void setColor_name(String color_name) {
            this.color_name = color_name;
        }

        public String getSize_name() {
            return size_name;
        }

        public void setSize_name(String size_name) {
            this.size_name = size_name;
        }

        public List<String> getPic_ids_path() {
            return pic_ids_path;
        }

        public void setPic_ids_path(List<String> pic_ids_path) {
            this.pic_ids_path = pic_ids_path;
        }
    }
}
