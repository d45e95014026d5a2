package com.app.pocketmoney.bean.news;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the news list. Serializable, because it travels to the article screen as an intent
 * extra; news must then hold a Serializable object too (or null).
 */
public class NewsEntity implements Serializable {

    public String id;
    /**
     * 1 article, 2 video, 3 custom ad, 401/402 native ads. An int, so an unset type reads as 0.
     */
    public int type;
    public String title;
    public String source;
    public String url;
    public String channel;
    public String category;
    /**
     * Cover image urls. May be null or empty, and nothing here checks it.
     */
    public List<String> miniImg;
    /**
     * Kept as a string, as the source sends it.
     */
    public String commentNum;
    /**
     * Creation time as the source sends it, a string of milliseconds.
     */
    public String time;
    public boolean read;
    /**
     * The raw item this entity was built from, e.g. a XiguaNewsEntity.Article.
     */
    public Object news;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<String> getMiniImg() {
        return miniImg;
    }

    public void setMiniImg(List<String> miniImg) {
        this.miniImg = miniImg;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Object getNews() {
        return news;
    }

    public void setNews(Object news) {
        this.news = news;
    }

    /**
     * Format "id:type", e.g. "123:2", the same as the sources' read-list keys.
     */
    public String getKey() {
        return id + ":" + type;
    }

    /**
     * Same rule as XiguaNewsEntity.Article: the same object, or both ids non-null and equal with
     * the same type. An entity with a null id is equal only to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewsEntity)) {
            return false;
        }
        NewsEntity other = (NewsEntity) obj;
        return id != null && id.equals(other.id) && type == other.type;
    }

    @Override
    public int hashCode() {
        return id == null ? System.identityHashCode(this) : 31 * id.hashCode() + type;
    }
}
