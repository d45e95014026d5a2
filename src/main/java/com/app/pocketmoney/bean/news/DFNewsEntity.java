/*
 * Models a news list response: a stat code plus a list of Detail items, each with a date, source,
 * counts and a list of MiniImg entries holding one src string. All three classes implement
 * Serializable. Detail and MiniImg are non-static inner classes, so serializing one of them also
 * writes its enclosing DFNewsEntity. All counts, flags and the image size are Strings and none is
 * parsed here.
 */
package com.app.pocketmoney.bean.news;

import java.io.Serializable;
import java.util.List;

public class DFNewsEntity implements Serializable {

    /**
     * data is null until set, so callers must tell a missing list apart from an empty one.
     */
    public List<Detail> data;
    /**
     * stat is a plain int that defaults to 0; this class does not check what it means.
     */
    public int stat;

    /**
     * Each Detail carries a hidden reference to the DFNewsEntity it was created from, which is
     * also written out when the Detail is serialized.
     */
    public class Detail implements Serializable {
        public String date;

        public String getDate() {
            return date;
        }

        public String getHotnews() {
            return hotnews;
        }

        public String getIspicnews() {
            return ispicnews;
        }

        /**
         * The list itself is returned, not a copy, so a caller that changes it also changes this
         * item.
         */
        public List<MiniImg> getMiniimg() {
            return miniimg;
        }

        public String getMiniimg_size() {
            return miniimg_size;
        }

        public String getPicnums() {
            return picnums;
        }

        public String getPk() {
            return pk;
        }

        public String getPraisecnt() {
            return praisecnt;
        }

        public String getRowkey() {
            return rowkey;
        }

        public String getSource() {
            return source;
        }

        public String getSourceurl() {
            return sourceurl;
        }

        public String getTopic() {
            return topic;
        }

        public String getTramplecnt() {
            return tramplecnt;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlpv() {
            return urlpv;
        }


        public void setDate(String date) {
            this.date = date;
        }

        public void setHotnews(String hotnews) {
            this.hotnews = hotnews;
        }

        public void setIspicnews(String ispicnews) {
            this.ispicnews = ispicnews;
        }

        public void setMiniimg(List<MiniImg> miniimg) {
            this.miniimg = miniimg;
        }

        public void setMiniimg_size(String miniimg_size) {
            this.miniimg_size = miniimg_size;
        }

        public void setPicnums(String picnums) {
            this.picnums = picnums;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public void setPraisecnt(String praisecnt) {
            this.praisecnt = praisecnt;
        }

        public void setRowkey(String rowkey) {
            this.rowkey = rowkey;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceurl(String sourceurl) {
            this.sourceurl = sourceurl;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setTramplecnt(String tramplecnt) {
            this.tramplecnt = tramplecnt;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlpv(String urlpv) {
            this.urlpv = urlpv;
        }

        public String hotnews, ispicnews;
        public List<MiniImg> miniimg;
        /**
         * These counts and flags are Strings, like hotnews and ispicnews, so a caller that needs a
         * number must parse them and handle null or non-numeric text.
         */
        public String miniimg_size, picnums, pk, praisecnt, rowkey, source, sourceurl, topic, tramplecnt, type, url, urlpv;
    }

    /**
     * MiniImg wraps one image src, and as an inner class it also needs an enclosing DFNewsEntity
     * to be created.
     */
    public class MiniImg implements Serializable {

        public String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    public List<Detail> getData() {
        return data;
    }

    public int getStat() {
        return stat;
    }

    public void setData(List<Detail> data) {
        this.data = data;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
