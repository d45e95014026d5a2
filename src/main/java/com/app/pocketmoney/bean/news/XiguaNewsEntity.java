/*
 * Models an article list: a list of Article items, each carrying ids, titles, links, cover images
 * and a type code. Article is a non-static inner Serializable class, so serializing an Article
 * also writes its enclosing XiguaNewsEntity. Article equality and hashing use only id and type.
 * Two entries with the same id and type therefore count as one in sets and in lookups such as
 * contains, whatever their other fields hold.
 */
package com.app.pocketmoney.bean.news;

import java.io.Serializable;
import java.util.List;

public class XiguaNewsEntity implements Serializable {

    public List<Article> article;

    public List<Article> getArticle() {
        return article;
    }

    public void setArticle(List<Article> article) {
        this.article = article;
    }

    public class Article implements Serializable {

        public String action;
        public String id;               // 文章 id
        /**
         * type starts at 1 unless it is set, and it joins id in equality and hashing.
         */
        public int type = 1;                  // 表示列表 item 类型
        public String title;  // 文章或视频标题
        public String source;  // 文章或视频提供方
        public String url;  // 文章跳转链接
        public String video_url;  //  视频播放链接
        public String adKey;
        public String category;
        public String comment_num;
        public int height;
        public String created_at;
        /**
         * cover holds image URLs as a list and stays null when none are given.
         */
        public List<String> cover;
        public String duration;

        public String getAction() {
            return action;
        }

        public String getAdKey() {
            return adKey;
        }

        public String getCategory() {
            return category;
        }

        public String getComment_num() {
            return comment_num;
        }

        public List<String> getCover() {
            return cover;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDuration() {
            return duration;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public void setCover(List<String> cover) {
            this.cover = cover;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        @Override
        public boolean equals(Object obj) {
            // The identity check comes first, so an object always equals itself, even when its id
            // is null.
            if(this == obj){
                return true;
            }
            if(!(obj instanceof Article)){
                return false;
            }
            // A null id on either side makes the two unequal, so two distinct articles that both
            // lack an id are never equal. For example, id "7" with type 1 equals another id "7"
            // with type 1, but not id "7" with type 2.
            if(id != null && ((Article) obj).getId() != null && id.equals(((Article) obj).getId()) && type == ((Article) obj).getType()){
                return true;
            }

            return false;
        }

        /**
         * The ternary covers the whole expression, so a non-null id gives id.hashCode()·31 + type;
         * for id "7" with type 1 that is 55·31 + 1 = 1706. A null id gives 0 whatever the type,
         * which stays consistent with equals because such objects only equal themselves.
         */
        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode() * 31 + type;
        }
    }
}
