/*
 * Holds share data as public fields with plain accessors, and its two predicates decide which kind
 * of share the object can drive. isQuestionShare needs questionId and questionUrl to be non-empty,
 * and isDidiShare needs content, title and url to be non-empty. The two checks read separate
 * fields, so one object may pass both checks or neither. Every field is also public, so callers
 * can assign it directly without the setters.
 */
package com.app.pocketmoney.bean.entity;

public class MixShareEntity {

    public String content;

    public String title;

    public String url;

    /**
     * questionUrl and questionId are tested together by isQuestionShare, so setting only one of
     * them leaves that check false.
     */
    public String questionUrl;


    public String questionId;

    public String getContent() {
        return content;
    }

    public String picUrl;

    public String getPicUrl() {
        return picUrl;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }


    public int getReadRewardTime() {
        return readRewardTime;
    }

    public void setReadRewardTime(int readRewardTime) {
        this.readRewardTime = readRewardTime;
    }

    /**
     * readRewardTime is a primitive int, so it reads 0 until it is set.
     */
    public int readRewardTime;

    public String getReadRewardUrl() {
        return readRewardUrl;
    }

    public void setReadRewardUrl(String readRewardUrl) {
        this.readRewardUrl = readRewardUrl;
    }

    public String readRewardUrl;

    public String getTitle() {
        return title;
    }

    /**
     * Each field is tested for null before isEmpty, so an unset field returns false instead of
     * throwing; for example, questionId "5" with questionUrl "" gives false.
     */
    public boolean isQuestionShare()
    {
        if (questionId == null || questionUrl == null || questionId.isEmpty() || questionUrl.isEmpty())
        {
            return false;
        }
        return true;
    }

    /**
     * picUrl is not checked, so a share with no picture still passes as long as content, title and
     * url are all non-empty.
     */
    public boolean isDidiShare()
    {
        if (content == null || title == null || url == null || content.isEmpty() || title.isEmpty() || url.isEmpty())
        {
            return false;
        }
        return true;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    /**
     * read_count is a String, so no numeric check is made on it here.
     */
    public String read_count;
}
